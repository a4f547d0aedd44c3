/*
 * Defines the two-way interface between a user-budget dialog and its presenter: subscribe attaches
 * the view, unsubscribe detaches it, and the presenter takes status changes, time-entry saves,
 * lead changes and removals. It answers only through the View callbacks, with onDataLoaded handing
 * over the work order, task, user, status, flags and time entries in one call.
 */
package com.norrorix.atom.features.workorder.task.budget.user

import androidx.annotation.StringRes
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask

object UserBudgetDialogFragmentPresenterContract {

    interface View {

        fun onDataLoaded(
            workOrder: WorkOrder,
            userStatus: UserStatus?,
            isEditable: Boolean,
            canEditUserStatus: Boolean,
            isOffline: Boolean,
            task: WorkTask,
            user: User,
            isLead: Boolean,
            timeEntries: List<TimeEntry>?
        )
        fun onFailedRequiredFieldValidation(@StringRes message: Int)
        fun onNetworkError(route: Route?, error: Throwable)
        fun onProgress(enable: Boolean)
        fun onUserStatusUpdated(status: UserStatus)
        fun onTimesheetStatusCheckFailed()
        fun onRemovedFromTask()
        fun onTimeEntryRemoved(timeEntry: TimeEntry)
        fun onSaved()
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun updateUserStatus(from: UserStatus, to: UserStatus)
        fun saveTimeEntries(timeEntries: List<TimeEntry>?)
        fun updateLead(isLead: Boolean)
        fun removeFromTask()
        fun removeTimeEntry(timeEntry: TimeEntry)
    }

    /**
     * Tags the request behind a network error passed to onNetworkError; that parameter is
     * nullable, so an error can also arrive with no route.
     */
    enum class Route {
        UserDetail,
        UserStatus
    }
}
