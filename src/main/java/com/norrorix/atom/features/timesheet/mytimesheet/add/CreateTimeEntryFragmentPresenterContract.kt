/*
 * Defines how the time-entry screen and its presenter talk. The presenter loads the user, checks
 * timesheet statuses and saves entries, and it reports each outcome through the view callbacks.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.add

import com.norrorix.atom.models.User
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import java.util.Date

class CreateTimeEntryFragmentPresenterContract {

    interface View {
        fun onUserLoaded(user: User)
        fun onSaved()
        fun onNetworkError(error: Throwable)
        fun onProgress()
        /**
         * Receives each checked date paired with its status. During save, it is called only when
         * at least one date is approved.
         */
        fun onTimesheetStatusCheckResult(timesheetStatuses: List<Pair<Date, TimeEntryStatus>>)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun save(workOrderId: String, workName: String, task: WorkOrderSearchQuery.Task, groupId: String,
                 wageType: String?, budgetId: String?, hours: List<Pair<Date, Long?>>)
        fun checkTimesheetStatus(groupId: String, dates: List<Date>)
    }
}
