/*
 * Carries the new due date for a due-date update.
 */
package com.norrorix.atom.repository.domain.workorder.models

import java.util.Date

data class DueDateUpdateRequest (
    val dueDate: Date
)
