/*
 * Loads approver groups for the fragment in two ways. subscribe waits for the first list from the
 * provider's user group listener. load asks the repository's timesheet use cases for the signed-in
 * user's groups. Both paths set isLoading, keep their disposables in one CompositeDisposable and
 * report to the stored view; unsubscribe drops the view and disposes everything.
 */
package com.norrorix.atom.features.timesheet.teamtimesheet

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.timesheet.TimesheetDataProvider
import io.reactivex.disposables.CompositeDisposable

class TeamTimesheetFragmentPresenter(val timesheetDataManager: TimesheetDataProvider?): TeamTimesheetFragmentPresenterContract.Presenter {
    private var view: TeamTimesheetFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()

    // MARK: - TeamTimesheetFragmentPresenterContract

    override fun subscribe(view: TeamTimesheetFragmentPresenterContract.View) {
        this.view = view
        timesheetDataManager?.let {
            isLoading = true
            disposable.add(it.addOnUserGroupListListener {
                isLoading = false
                // Clearing disposes this listener, so only the first list is delivered; it also
                // disposes any load request still pending.
                disposable.clear()
                this.view?.onLoaded(it)
            })
        }
    }

    override fun unsubscribe() {
        view = null
        disposable.clear()
    }

    override fun load(isRefresh: Boolean) {
        // Only one request runs at a time; a running load or a pending first listener delivery
        // makes this return at once.
        if (isLoading) {
            return
        }

        timesheetDataManager?.let {
            it.repository?.timesheetUseCases?.let {
                // Without a provider, repository, use cases or signed-in user id, nothing happens,
                // and onProgress is not called.
                SessionManager.shared.currentSession.user?.id?.let { userId ->
                    view?.onProgress(isRefresh)
                    isLoading = true
                    disposable.add(it.timesheetUserGroupsOfApprover(userId
                    ) { err, resp ->
                        isLoading = false
                        if (err == null) {
                            // resp is required to be non-null whenever err is null.
                            view?.onLoaded(resp!!)
                        }
                        else {
                            view?.onNetworkError(err)
                        }
                    })
                }
            }
        }
    }

    /**
     * Public so the fragment can ignore row taps while loading.
     */
    var isLoading = false
}
