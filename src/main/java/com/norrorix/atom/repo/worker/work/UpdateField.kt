package com.norrorix.atom.repo.worker.work

/**
 * Queued work stores these values by ordinal, so add new values only at the end.
 */
enum class UpdateField {
    LinkedInventory,
    PlannedStartDate,  // startDate and dueDate
}
