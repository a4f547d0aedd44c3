/*
 * Loads the approver groups of the signed-in user when a view attaches and sends the result both
 * to the view and to the shared data provider's publisher. subscribe must come before any result
 * can reach a view, and unsubscribe drops the view and cancels pending work.
 */
package com.norrorix.atom.features.timesheet

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.network.NetworkStatusProvider
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

class TimesheetHomeFragmentPresenter(
    private val networkStatusProvider: NetworkStatusProvider?,
    private val repository: Repository?,
    private val dataManager: TimesheetDataProvider,
) : TimesheetHomeFragmentPresenterContract.Presenter {

    private var view: TimesheetHomeFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()


    override fun subscribe(view: TimesheetHomeFragmentPresenterContract.View) {
        this.view = view
        loadApproverGroups()
    }

    override fun unsubscribe() {
        this.view = null
        // clear, unlike dispose, leaves the container usable, so a later subscribe can add new
        // work.
        disposable.clear()
    }

    private fun loadApproverGroups() {
        // With no repository or no reported network, nothing is sent to the view, not even
        // onProgress.
        if (repository != null && networkStatusProvider?.isAvailable == true) {
            val session = SessionManager.shared.currentSession
            // If the session has no user id, the load is skipped silently.
            session.user?.id?.let { userId ->
                view?.onProgress()
                disposable.add(
                    repository.timesheetUseCases.timesheetUserGroupsOfApprover(userId) { error, groups ->
                        if (error == null) {
                            view?.onLoaded(groups!!)
                            // Other screens can read the same groups from this publisher as a
                            // mutable list.
                            dataManager.approverGroupListPublisher.onNext(groups!!.toMutableList())
                        } else {
                            view?.onNetworkError(error)
                        }
                    }
                )
            }
        }
    }
}
