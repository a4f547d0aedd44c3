/*
 * Models one time entry: local and server ids, duration in milliseconds, approval status and
 * budget data. cost() applies the budget's hourly rate when a budget is set and otherwise sums the
 * computed budgets via the companion helper; isEqual matches on a positive localId first, then a
 * non-empty id.
 */
package com.norrorix.atom.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

data class TimeEntry(
    var localId: Long = 0,
    var id: String? = null,
    var parentLocalId: Long = 0,
    var taskId: String? = null,
    var userId: String,
    var duration: Long = 0,
    var date: Date? = null,
    var status: Status? = null,
    var budget: Budget? = null,
    var type: String? = null,
    var userGroup: TimeEntryUserGroup? = null,
    var computedBudgets: List<ComputedBudget>? = null
) {
    enum class Status(val rawValue: String) {
        @SerializedName("draft") Draft("draft"),
        @SerializedName("pending") Pending("pending"),
        @SerializedName("approved") Approved("approved"),
        @SerializedName("rejected") Rejected("rejected");

        companion object {
            // Unknown raw values fall back to Draft
            fun safeValueOf(rawValue: String): Status {
                // Matching is on rawValue with exact case, so any other string, such as
                // "Approved", yields Draft instead of an exception.
                return values().firstOrNull { it.rawValue == rawValue } ?: Draft
            }
        }
    }

    /**
     * Leaves parentLocalId, taskId and userId unchanged; budget, userGroup and computedBudgets end
     * up referring to the source's objects.
     */
    fun copyValue(timeEntry: TimeEntry) {
        this.localId = timeEntry.localId
        this.id = timeEntry.id
        this.date = timeEntry.date
        this.duration = timeEntry.duration
        this.budget = timeEntry.budget
        this.userGroup = timeEntry.userGroup
        this.type = timeEntry.type
        this.status = timeEntry.status
        this.computedBudgets = timeEntry.computedBudgets
    }

    fun isEqual(timeEntry: TimeEntry): Boolean {
        return isEqual(timeEntry.localId, timeEntry.id)
    }

    fun isEqual(localId: Long, id: String?): Boolean {
        // A localId of 0 or below never matches, nor does a null or empty id, so two unsaved
        // entries are never equal.
        if (this.localId > 0 && this.localId == localId) {
            return true
        } else if (this.id?.isNotEmpty() == true && this.id == id) {
            return true
        }
        return false
    }

    // Duration is in milliseconds; the rate applies per hour
    fun cost(): Double {
        if (budget != null) {
            val d = BigDecimal.valueOf(3600000.0)
            // Hours are duration divided by 3,600,000 at 20 decimal places, HALF_UP: 5,400,000 ms
            // is 1.5 hours, times rate 40.0 gives 60.0; a null rate gives 0.0.
            return BigDecimal.valueOf(duration).divide(d, 20, RoundingMode.HALF_UP).toDouble() * (budget?.rate ?: 0.0)
        }

        return calculateCostByComputedBudgets(computedBudgets)
    }

    val isNotSaved: Boolean
        get() = localId == 0L && id.isNullOrEmpty()

    val isEditable: Boolean
        get() = status != Status.Approved

    companion object {
        fun calculateCostByComputedBudgets(computedBudgets: List<ComputedBudget>?): Double {
            val d = BigDecimal.valueOf(3600000.0)

            var cost = 0.0

            // A null list adds nothing, giving 0.0; budgets of 1,800,000 ms at 20.0 and 3,600,000
            // ms at 10.0 sum to 20.0.
            computedBudgets?.forEach {
                cost += BigDecimal.valueOf(it.duration).divide(d, 20, RoundingMode.HALF_UP).toDouble() * it.rate
            }

            return cost
        }
    }
}
