/*
 * Names a new task type and ties it to a work order and task.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class CreateTaskTypeRequest (
    val name: String,
    val workOrderId: String,
    val taskId: String
)
