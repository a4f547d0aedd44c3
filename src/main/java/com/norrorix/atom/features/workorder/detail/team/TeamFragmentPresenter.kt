/*
 * Keeps the team list in step with the work order shown by the detail presenter. It rebuilds the
 * users and groups when that presenter loads the order, and when the shared WorkOrderManager
 * reports a task or membership change for the same order. All listeners and rebuilds share one
 * CompositeDisposable, so each subscribe must be paired with unsubscribe. There is no success
 * callback for a lead change: onTeamLeadUpdated is only reached through an UpdateTeamLeader change
 * event.
 */
package com.norrorix.atom.features.workorder.detail.team

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.updateTeamLead
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class TeamFragmentPresenter(val detailPresenter: WorkOrderDetailPresenter) : TeamFragmentPresenterContract.Presenter {

    /**
     * The view is nullable so results arriving after unsubscribe reach nothing.
     */
    private var view: TeamFragmentPresenterContract.View? = null

    /**
     * clear() rather than dispose() keeps the container usable, so subscribe can run again after
     * unsubscribe.
     */
    private val disposable = CompositeDisposable()

    override fun subscribe(view: TeamFragmentPresenterContract.View) {
        this.view = view
        disposable.addAll(
            detailPresenter.addOnWorkOrderLoadListener { workOrder ->
                extractUsersFromTasks(workOrder)
            },
            WorkOrderManager.shared.addOnWorkOrderChangeListener { update ->
                detailPresenter.workOrder?.let {
                    // Events for other work orders are ignored. The list is then rebuilt from the
                    // order carried by the event, not from the presenter's copy.
                    if (it.isEqual(update.workOrder)) {
                        if (update.action == WorkOrderUpdateAction.UpdateTeamLeader) {
                            // For this action the new lead id travels in update.item and is cast
                            // to String.
                            this.view?.onTeamLeadUpdated(update.item as String)
                        } else if (update.action == WorkOrderUpdateAction.DeleteTask || update.action == WorkOrderUpdateAction.UpdateTask || update.action == WorkOrderUpdateAction.RejectAcceptTask) {
                            extractUsersFromTasks(update.workOrder)
                        }
                    }
                }
            },
            WorkOrderManager.shared.addOnTaskChangeListener { update ->
                val isWorkOrderUpdated = detailPresenter.workOrder?.isEqual(update.workOrderId, update.workOrderLocalId) ?: false
                // Only actions that add or remove users or groups trigger a rebuild. Other task
                // actions leave the list as it is.
                if (isWorkOrderUpdated && (update.action == TaskUpdateAction.AddUsers || update.action == TaskUpdateAction.AddUserGroups || update.action == TaskUpdateAction.DeleteTeamMember || update.action == TaskUpdateAction.UserGroupRemove)) {
                    extractUsersFromTasks(detailPresenter.workOrder!!)
                }
            }
        )
    }

    override fun unsubscribe() {
        this.view = null
        disposable.clear()
    }

    private fun extractUsersFromTasks(workOrder: WorkOrder) {
        // Collecting users and groups runs on an io thread and is delivered on the main thread.
        // Each call adds a subscription, and unsubscribe cancels any still pending.
        disposable.add(
            Single.just(workOrder)
                .map { workOrder.allUsersAndGroups }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    view?.onUserListLoaded(workOrder, list)
                }, { e ->
                    Timber.e(e)
                })
        )
    }

    override fun updateTeamLead(user: AtomUser, markAsLead: Boolean) {
        // Without a loaded work order nothing happens and no progress is shown.
        detailPresenter.workOrder?.let { workOrder ->
            view?.onProgress()
            WorkOrderManager.shared.updateTeamLead(workOrder, user.id, user.fullName, markAsLead) { error ->
                view?.onError(error)
            }
        }
    }
}
