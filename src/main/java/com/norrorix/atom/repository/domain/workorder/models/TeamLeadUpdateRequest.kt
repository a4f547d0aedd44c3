/*
 * Carries the one assignee id to set as lead.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class TeamLeadUpdateRequest(
    val leadAssigneeId: String
)
