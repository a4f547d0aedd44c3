/*
 * Runs the screen for one user group's budget within a work-order task. subscribe registers a
 * listener on the work-order detail presenter. On each load it finds the task and, if the task
 * already holds the group, passes the group's budget, quantity and work time straight to the view.
 * Otherwise it fetches the group over GraphQL. The isLoading flag is shared by the fetch, save and
 * remove calls, so none of them starts while another is running, and unsubscribe detaches the view
 * and clears the subscriptions.
 */
package com.norrorix.atom.features.workorder.task.budget.group

import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.deleteUserGroup
import com.norrorix.atom.repository.domain.workorder.usecase.updateTaskUserGroupBudget
import com.norrorix.atom.repository.graphql.GetUserGroupQuery
import com.norrorix.atom.repository.repo.graphql.UserGroupRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class UserGroupBudgetFragmentPresenter(
    private val userGroupId: String,
    private val taskLocalId: Long,
    private val taskId: String?,
    private val workDetailPresenter: WorkOrderDetailPresenter
) : UserGroupBudgetFragmentPresenterContract.Presenter {

    /**
     * Set to null on unsubscribe, and every callback reaches it through a safe call, so results
     * that arrive afterwards are dropped.
     */
    var view: UserGroupBudgetFragmentPresenterContract.View? = null

    /**
     * Set before a fetch, save or remove starts, and reset in each success and error callback.
     */
    var isLoading: Boolean = false
    var workOrder: WorkOrder? = null
    /**
     * clear() rather than dispose() is used in unsubscribe, so the same container accepts new
     * subscriptions on the next subscribe.
     */
    var disposable: CompositeDisposable = CompositeDisposable()

    private var task: WorkTask? = null
    private var userGroup: GetUserGroupQuery.UserGroup? = null

    /**
     * Filled from the task's existing assignment of the group; they stay null, 0 and null when the
     * task lacks the group, and load then passes these defaults on to the view.
     */
    private var currentBudget: Budget? = null
    private var currentQuantity: Int = 0
    private var currentWorkTime: Long? = null

    override fun subscribe(view: UserGroupBudgetFragmentPresenterContract.View) {
        this.view = view

        disposable.addAll(workDetailPresenter.addOnWorkOrderLoadListener {
            workOrder = it
            // Runs on every work-order load; a work order without the matching task throws inside
            // the listener.
            val task = it.tasks?.firstOrNull { el -> el.isEqual(taskId, taskLocalId) }
                ?: throw RuntimeException("Can't find work task")
            this.task = task

            // Turns the task's copy of the group into the query type, so the view receives the
            // same shape as from the network, with missing fields set to empty lists, 0, "" or
            // false.
            val ug = task.userGroups?.firstOrNull { group -> group.id == userGroupId }
            if (ug != null) {
                userGroup = GetUserGroupQuery.UserGroup(
                    id = ug.id,
                    name = ug.name,
                    groupPath = ug.groupPath ?: listOf(),
                    colorId = ug.colorId ?: 0,
                    description = "",
                    budgets = ug.budgets?.map { budget ->
                        GetUserGroupQuery.Budget(
                            id = budget.budgetId ?: "",
                            name = budget.name ?: "",
                            rate = budget.rate ?: 0.0,
                            restored = budget.restored ?: false,
                            reopenedWorkOrderIds = budget.reopenedWorkOrderIds ?: listOf(),
                        )
                    } ?: listOf()
                )
                currentBudget = ug.budget
                currentQuantity = ug.quantity
                currentWorkTime = ug.workTime
            }

            val loadedView = this.view
            // Falls back to a network fetch when the group is absent or no view is attached; the
            // fetch still runs with a null view.
            if (userGroup != null && loadedView != null) {
                loadedView.onDataLoaded(
                    userGroup!!,
                    currentBudget,
                    currentQuantity,
                    currentWorkTime,
                    hasEditPermission()
                )
            } else {
                load()
            }
        })
    }

    override fun unsubscribe() {
        this.view = null
        disposable.clear()
    }

    private fun load() {
        // A call made while a fetch, save or remove is running returns without effect.
        if (isLoading) return else isLoading = true

        view?.onProgress()

        disposable.add(
            UserGroupRepository.getUserGroupObservable(
                client = GraphQLProvider.shared.client,
                groupId = userGroupId,
                includeRestoredBudgets = true
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isLoading = false

                    // Storing the group is what allows updateGroupBudget and removeFromTask to
                    // proceed, since both return early while it is null.
                    this.userGroup = it

                    view?.onDataLoaded(
                        it,
                        currentBudget,
                        currentQuantity,
                        currentWorkTime,
                        hasEditPermission()
                    )
                }, {
                    // userGroup stays null on failure, so save and remove remain disabled until a
                    // later load succeeds.
                    isLoading = false
                    Timber.e(it)
                    view?.onNetworkError(it)
                })
        )
    }

    override fun updateGroupBudget(budget: Budget?, quantity: Int, workTime: Long?) {
        // Ignored silently until work order, task and group are all present, or while another
        // request is running.
        if (workOrder == null || task == null || userGroup == null || isLoading) return
        isLoading = true
        view?.onProgress()

        with(WorkOrderManager.shared) {
            updateTaskUserGroupBudget(
                workOrder = workOrder!!,
                task = task!!,
                userGroupId = userGroup!!.id,
                userGroupName = userGroup!!.name,
                budget = budget,
                quantity = quantity,
                workTime = workTime
            ) { success, error ->
                isLoading = false

                // When success is not true and error is null, neither view callback fires.
                when {
                    success == true -> view?.onSaved()
                    error != null -> view?.onNetworkError(error)
                }
            }
        }
    }

    override fun removeFromTask() {
        if (workOrder == null || task == null || userGroup == null || isLoading) return
        isLoading = true
        view?.onProgress()

        with(WorkOrderManager.shared) {
            deleteUserGroup(
                workOrder = workOrder!!,
                task = task!!,
                userGroupId = userGroup!!.id,
                userGroupName = userGroup!!.name
            ) { success, error ->
                isLoading = false

                when {
                    success == true -> view?.onRemoved()
                    error != null -> view?.onNetworkError(error)
                }
            }
        }
    }

    /**
     * Editing needs the EditTask permission and a work order that is not closed; a null work order
     * counts as not closed.
     */
    override fun hasEditPermission(): Boolean {
        if (!UserPermissionChecker.hasPermission(Permission.EditTask)) return false
        if (workOrder?.isClosed == true) return false

        return true
    }
}
