/*
 * Sets the contract between the timesheet home presenter and its view: attach, detach, then
 * progress, loaded groups or an error.
 */
package com.norrorix.atom.features.timesheet

import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup

class TimesheetHomeFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
    }

    interface View {
        fun onProgress()
        fun onLoaded(list: List<TimesheetApproverGroup>)
        fun onNetworkError(error: Throwable)
    }
}
