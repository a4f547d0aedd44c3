/*
 * Saves edited user-group counts for one task of a work order. subscribe registers with the
 * WorkOrderDetailPresenter load listener to cache the latest work order and the task matching
 * taskId or taskLocalId, so save does nothing until a load has delivered both. save sends the
 * groups and counts through addUserGroups on WorkOrderManager.shared and reports progress, success
 * or error to the attached view. isLoading blocks a second save until the callback arrives, and
 * unsubscribe detaches the view and drops subscriptions.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.edit

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.addUserGroups
import io.reactivex.disposables.CompositeDisposable

class EditSelectedUserGroupsFragmentPresenter(
    private val taskLocalId: Long,
    private val taskId: String?,
    private val workDetailPresenter: WorkOrderDetailPresenter)
    : EditSelectedUserGroupsFragmentPresenterContract.Presenter {
    private var view: EditSelectedUserGroupsFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()
    private var workOrder: WorkOrder? = null
    private var task: WorkTask? = null
    private var isLoading: Boolean = false

    override fun subscribe(view: EditSelectedUserGroupsFragmentPresenterContract.View) {
        this.view = view
        disposable.addAll(workDetailPresenter.addOnWorkOrderLoadListener { workOrder ->
            this.workOrder = workOrder
            // task becomes null when tasks is null or no task matches, which disables save.
            this.task = workOrder.tasks?.firstOrNull { it.isEqual(taskId, taskLocalId) }
        })

    }

    override fun unsubscribe() {
        this.view = null
        // clear disposes the current subscriptions but keeps the container usable for a later
        // subscribe.
        disposable.clear()
    }

    override fun save(list: List<UserGroupTree>, count: Map<String, Int>) {
        // Returns silently, with no view callback, before any work order or task is known.
        if (workOrder == null || task == null) return
        if (isLoading) return
        isLoading = true
        view?.onProgress()

        val manager = WorkOrderManager.shared
        disposable.add(manager.addUserGroups(
            workOrder = this.workOrder!!,
            task = this.task!!,
            list = list,
            count = count) { success, error ->
            isLoading = false
            // When success is not true and error is null, isLoading is reset but the view receives
            // no callback.
            when {
                success == true -> {
                    view?.onSaved()
                }
                error != null -> {
                    view?.onNetworkError(error)
                }
            }
        })
    }

}
