/*
 * Fields UpdateWorkOrderWorker can send; declaration order fixes the stored ordinals.
 */
package com.norrorix.atom.repository.domain.workorder.workers

enum class WorkUpdateField {
    DueDate, Priority, Name, TeamLead, Location
}
