/*
 * Connects the task list view to `WorkOrderManager` for the work order currently held by
 * `detailPresenter`. `subscribe` registers a work-order listener and a task listener, and it
 * ignores events for any other work order. `unsubscribe` detaches the view and disposes both
 * listeners. Completion toggles and duplication share the `isLoading` flag, so only one of them
 * runs at a time. Delete and rename are not guarded by this flag.
 */
package com.norrorix.atom.features.workorder.detail.task

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetElementUpdate
import com.norrorix.atom.models.WorkAssetTree
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.deleteTask
import com.norrorix.atom.repository.domain.workorder.usecase.duplicateTask
import com.norrorix.atom.repository.domain.workorder.usecase.renameTask
import com.norrorix.atom.repository.domain.workorder.usecase.toggleTaskCompletion
import io.reactivex.disposables.CompositeDisposable

class TaskFragmentPresenter(val detailPresenter: WorkOrderDetailPresenter) : TaskFragmentPresenterContract.Presenter {

  /**
   * `clear()` disposes the registrations but leaves the container usable, so `subscribe` can run
   * again after `unsubscribe`.
   */
  private val disposable = CompositeDisposable()
  private var view: TaskFragmentPresenterContract.View? = null
  private var isLoading = false

  override fun subscribe(view: TaskFragmentPresenterContract.View) {
    this.view = view

    disposable.addAll(
      WorkOrderManager.shared.addOnWorkOrderChangeListener {
        if (detailPresenter.workOrder?.isEqual(it.workOrder) == true) {
          when (it.action) {
            // The event item is a `WorkTask` for AddTask and a row index for DeleteTask and
            // UpdateTask.
            WorkOrderUpdateAction.AddTask -> this.view?.onTaskAdded(it.item as WorkTask)
            WorkOrderUpdateAction.DeleteTask -> this.view?.onTaskDeleted(it.item as Int)
            WorkOrderUpdateAction.UpdateTask -> this.view?.onTaskUpdated(it.item as Int)
            WorkOrderUpdateAction.WorkAssetElementsChanged,
            WorkOrderUpdateAction.ApproveWorkAssetChanges,
            WorkOrderUpdateAction.WorkAssetPendingStatusChanged -> {
              // Ids of the changed asset, its changed elements or the changed tree
              val affectedAssetIds: List<String>? = (it.item as? WorkAsset)?.let { asset -> listOf(asset.id) } ?:
                (it.item as? WorkAssetElementUpdate)?.elements?.map { element ->
                  element.id
                } ?: (it.item as? WorkAssetTree)?.let { tree ->
                  listOf(tree.id)
                }

              // Refresh every task holding an asset that is, or descends from, an affected id
              affectedAssetIds?.forEach { affectedAssetId ->
                detailPresenter.workOrder?.let { workOrder ->
                  workOrder.tasks?.forEachIndexed { index, task ->
                    if (workOrder.assets?.filter { asset ->
                        task.assetIds?.contains(asset.key) == true
                      }?.values?.firstOrNull { assetOfTask ->
                        assetOfTask.ancestors?.any { it.id == affectedAssetId } == true || affectedAssetId == assetOfTask.id
                      } != null) {
                      // This fires once per matching affected id. For example, with affected ids
                      // [A, B] and a task whose asset descends from both, the same index is
                      // updated twice.
                      this.view?.onTaskUpdated(index)
                    }
                  }
                }
              }
            }
            else -> {}
          }
        }
      },
      WorkOrderManager.shared.addOnTaskChangeListener {
        if (detailPresenter.workOrder?.isEqual(it.workOrderId, it.workOrderLocalId) == true) {
          when (it.action) {
            TaskUpdateAction.AddUsers,
            TaskUpdateAction.AddUserGroups,
            TaskUpdateAction.UserGroupRemove,
            TaskUpdateAction.DeleteTeamMember -> {
              // Membership changes only redraw the one task row, found by its ids rather than by
              // position.
              this.view?.onTaskMemberListUpdated(it.task.id, it.task.localId)
            }
            else -> {}
          }
        }
      }
    )
  }

  override fun unsubscribe() {
    // The view is cleared first, so listener callbacks that are still in flight reach no view.
    this.view = null
    disposable.clear()
  }

  override fun deleteTask(workOrder: WorkOrder, task: WorkTask) {
    view?.onProgress()
    // The callback reports only failures. No success signal is handled here.
    WorkOrderManager.shared.deleteTask(workOrder, task) { throwable ->
      view?.onError(throwable)
    }
  }

  override fun renameTask(workOrder: WorkOrder, task: WorkTask, newName: String) {
    view?.onProgress()
    WorkOrderManager.shared.renameTask(workOrder, task, newName) { throwable ->
      view?.onError(throwable)
    }
  }

  override fun toggleTaskCompletion(task: WorkTask) {
    val workOrder = detailPresenter.workOrder
    // Calls are dropped silently when there is no work order or while another toggle or duplicate
    // is running.
    if (workOrder != null && !isLoading) {
      isLoading = true
      view?.onProgress()
      WorkOrderManager.shared.toggleTaskCompletion(
        workOrder,
        task
      ) { e, success ->
        isLoading = false
        if (!success) {
          view?.onError(
            TaskFragmentPresenterContract.Route.TaskCompletion, task, e!!
          )
        }
      }
    }
  }

  override fun duplicate(task: WorkTask) {
    val workOrder = detailPresenter.workOrder
    if (workOrder != null && !isLoading) {
      isLoading = true
      view?.onProgress()
      WorkOrderManager.shared.duplicateTask(workOrder, task) { e, pair ->
        isLoading = false
        // The pair is passed as (id, name) to `onTaskDuplicated`.
        if (e == null && pair != null) {
          view?.onTaskDuplicated(pair.first, pair.second)
        } else {
          // This branch also runs when `e` is null but the pair is missing, and `e!!` then throws.
          view?.onError(e!!)
        }
      }
    }
  }
}
