/*
 * Holds the optional fields of a work order update. Every field defaults to null, and Gson
 * serializes the priority under the key priorityId.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.Summary
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.google.gson.annotations.SerializedName

data class WorkOrderUpdateRequest(
    val name: String? = null,
    val leadAssigneeId: String? = null,
    @SerializedName("priorityId")
    val priority: WorkOrderPriority? = null,
    val dueDate: Any? = null,
    val location: AtomLocation? = null,
    val summary: List<Summary>? = null,
    val mainPhotoId: String? = null
)
