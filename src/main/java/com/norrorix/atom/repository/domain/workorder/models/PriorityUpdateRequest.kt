/*
 * Gson request body setting a work order priority, sent under key priorityId, with the updater.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.enums.WorkOrderPriority
import com.google.gson.annotations.SerializedName

data class PriorityUpdateRequest(
    @SerializedName("priorityId") val priority: WorkOrderPriority,
    val updatedBy: String
)
