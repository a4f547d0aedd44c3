/*
 * Carries the id of whoever made the change, along with a list of assignee ids for a task.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class TaskAssigneesRequest(
    val updatedBy: String,
    val assigneeIds: List<String>
)
