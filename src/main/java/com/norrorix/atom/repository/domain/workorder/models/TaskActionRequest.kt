/*
 * Pairs a user id with a message for an action on a task.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class TaskActionRequest(
    val userId: String,
    val message: String
)
