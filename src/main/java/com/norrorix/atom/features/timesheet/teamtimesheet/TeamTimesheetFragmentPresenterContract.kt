/*
 * Pairs the callbacks the presenter makes on the team timesheet view with the calls that view
 * makes on its presenter.
 */
package com.norrorix.atom.features.timesheet.teamtimesheet

import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup

class TeamTimesheetFragmentPresenterContract {
    interface View {
        fun onProgress(isRefresh: Boolean)
        fun onLoaded(list: List<TimesheetApproverGroup>)
        fun onNetworkError(error: Throwable)
    }
    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load(isRefresh: Boolean)
    }
}
