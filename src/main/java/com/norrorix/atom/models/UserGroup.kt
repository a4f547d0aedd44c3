/*
 * Represents a user group as a billed entry with a user count, work time and budget. The cost and
 * a one-line summary are derived from these on each call.
 */
package com.norrorix.atom.models

import com.norrorix.atom.foundation.extension.formatCurrency
import com.norrorix.atom.foundation.extension.toTimeFormat
import com.norrorix.atom.models.base.BaseUserGroup
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.RoundingMode

data class UserGroup(
    var localId: Long = 0,

    var parentLocalId: Long = 0,

    @SerializedName(value = "id", alternate = ["userGroupId"])
    override var id: String = "",

    override var name: String = "",

    override var colorId: Int? = null,

    override var groupPath: List<String>? = null,

    override var budgets: List<Budget>? = null,

    override var userCount: Int? = null,

    var budget: Budget? = null,

    var quantity: Int = 0,

    var workTime: Long? = null

) : BaseUserGroup() {

    val cost: Double
        get() {
            return if (budget != null && workTime != null) {
                // workTime is read as milliseconds and converted to hours at scale 20. For
                // example, 5,400,000 ms gives 1.5 h, and 2 users at rate 10.0 cost 30.0. A missing
                // budget or work time gives 0.0.
                val time = BigDecimal.valueOf(workTime!!).divide(BigDecimal.valueOf(60.0 * 60.0 * 1000), 20, RoundingMode.HALF_UP)
                quantity.toDouble() * (budget?.rate ?: 0.0) * time.toDouble()
            } else 0.0
        }

    fun summary(): String {
        // Only a count of exactly 1 takes the singular "User"; 0 reads "0 Users".
        val quantityStr = if (quantity == 1) "$quantity User" else "$quantity Users"
        val workTimeStr = workTime?.toTimeFormat() ?: "0 Minutes"
        val costStr = cost.formatCurrency()
        return listOf(quantityStr, workTimeStr, costStr).joinToString(" ・ ")
    }
}
