/*
 * Carries one work order's status, dates, and usage and cost totals; Gson fills status from the
 * JSON key "statusId".
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.models.enums.WorkOrderStatus
import com.google.gson.annotations.SerializedName
import java.util.Date

data class UsageOfWork(
    val id: String,
    var name: String,

    @SerializedName("statusId")
    var status: WorkOrderStatus,
    var dueDate: Date?,
    var completionDate: Date?,
    val totalUsage: Double?,
    val totalCost: Double?
)
