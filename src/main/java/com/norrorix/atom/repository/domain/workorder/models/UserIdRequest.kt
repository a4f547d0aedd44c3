package com.norrorix.atom.repository.domain.workorder.models

/**
 * Body naming the user a task action (check-in) is done for.
 */
data class UserIdRequest(
    val userId: String
)
