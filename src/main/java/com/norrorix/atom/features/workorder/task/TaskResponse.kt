/*
 * Bundles a work order with one task and its nullable locations. The task and locations are
 * reassignable.
 */
package com.norrorix.atom.features.workorder.task

import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTaskLocation

data class TaskResponse(
    val workOrder: WorkOrder,
    var task: WorkTask,
    var taskLocations: List<WorkTaskLocation>?
)
