/*
 * Which task attribute UpdateTaskWorker sends; queued work stores it as its ordinal.
 */
package com.norrorix.atom.repository.domain.workorder.workers.task

enum class TaskUpdateField {
    Form,
    Asset,
    Completed,
    CompletedTime,
    Description,
    DueDate,
    StartTime,
    WorkAsset,
}
