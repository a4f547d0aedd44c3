/*
 * Turns GraphQL time entry data into display values and edit rules. isEditable builds on the work
 * order lookup done by status().
 */
package com.norrorix.atom.foundation.extension

import com.norrorix.atom.R
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus

import java.util.Locale

fun TimeEntryStatus.icon() = when (this) {
    TimeEntryStatus.approved -> R.drawable.timesheet_approved
    TimeEntryStatus.rejected -> R.drawable.timesheet_rejected
    TimeEntryStatus.pending -> R.drawable.timesheet_pending
    else -> R.drawable.timesheet_draft
}
/**
 * Capitalises only the first letter and lowercases the rest, e.g. "pending" becomes "Pending".
 */
fun TimeEntryStatus.name() = name.take(1).uppercase(Locale.getDefault()) + name.takeLast(
    name.length - 1
).lowercase(Locale.getDefault())
/**
 * toIntOrNull turns a non-numeric statusId into null instead of throwing. When no status matches,
 * the result is null.
 */
fun GetTimeEntriesQuery.WorkOrder.status() = WorkOrderStatus.entries.firstOrNull { status -> status.value == statusId.toIntOrNull() }
fun GetTimeEntriesQuery.TimeEntry.isEditable(): Boolean {
    // A missing work order or an unknown work order status does not count as Closed, so such an
    // entry stays editable.
    return listOf(TimeEntryStatus.rejected, TimeEntryStatus.pending, TimeEntryStatus.draft).contains(status) && workOrder?.status() != WorkOrderStatus.Closed
}
fun GetTimeEntriesQuery.WorkOrder.isAllTaskCompleted() : Boolean{
    // An empty task list counts as all completed.
    if (tasks.isNotEmpty()){
        return tasks.firstOrNull { !it.isCompleted } == null
    }
    return true
}
