/*
 * Sets the contract between the time entry detail screen and its presenter. View lists the
 * callbacks the presenter sends: loaded data, progress, errors, save done, not found and
 * status-check failure. Presenter lists what the screen calls, with subscribe before any other
 * call and unsubscribe to detach.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.detail

import com.norrorix.atom.models.TaskValidationError
import com.norrorix.atom.models.User
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.type.TimeEntryType

import java.util.Date

class TimeEntryDetailFragmentPresenterContract {
    interface View {
        fun onLoaded(user: User, timeEntry: GetTimeEntriesQuery.TimeEntry)
        fun onProgress()
        fun onNetworkError(error: Throwable)
        fun onSaved()
        fun onNotFound()
        fun onMissingTaskRequiredField(workId: String, taskValidationError: TaskValidationError)
        fun onTimesheetStatusCheckFailed()
        fun onWorkStatusChangeError(timeEntry: GetTimeEntriesQuery.TimeEntry, error: Throwable)

    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        /**
         * Null startDate, duration, type or budgetId are left out of the update.
         */
        fun save(startDate: Long?, duration: Long?, userGroup: GetTimeEntriesQuery.UserGroup, type: TimeEntryType?, budgetId: String?)
        fun onWorkUpdated()
        fun updateWorkStatus(
            fromStatus: WorkOrderStatus?,
            status: WorkOrderStatus,
            completedDate: Date?
        )
    }
}
