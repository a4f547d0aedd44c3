/*
 * Extension functions on WorkOrderManager that change a work order's team: its lead assignee, a
 * task's members, and a task's user groups and their budgets. Each one subscribes to a
 * combined-repository observable on the io scheduler and handles the result on the main thread. On
 * success it updates the in-memory WorkOrder or WorkTask, publishes the change through
 * workOrderPublisher or taskPublisher, and enqueues a background worker only when the emitted flag
 * is true. Failures go to the caller's callback instead of being thrown, and the in-memory model
 * changes only in the success path.
 */
package com.norrorix.atom.repository.domain.workorder.usecase

import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.workers.UpdateWorkOrderWorker
import com.norrorix.atom.repository.domain.workorder.workers.WorkUpdateField
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskRemoveTeamMemberWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskRemoveUserGroupWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskUpdateUserGroupBudgetWorker
import com.norrorix.atom.repository.repo.combined.TaskTeamCombinedRepository
import com.norrorix.atom.repository.repo.combined.WorkOrderCombinedRepository

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Sets or clears the work order's lead, and returns nothing, so the caller cannot dispose the
 * subscription.
 */
fun WorkOrderManager.updateTeamLead(
    workOrder: WorkOrder,
    userId: String,
    userName: String,
    markAsLead: Boolean,
    errorCallback: (Throwable) -> Unit,
) {
    // When markAsLead is false, both the id and the name are sent blank instead of the user's
    // values.
    val leaderId = if (markAsLead) userId else ""
    val leaderName = if (markAsLead) userName else ""

    WorkOrderCombinedRepository.updateTeamLeaderObservable(
        dao,
        api,
        workOrder,
        leaderId,
        leaderName,
        markAsLead,
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                // These fields are set only after the repository emits, so a failed call leaves
                // the work order unchanged.
                workOrder.leadAssigneeId = leaderId
                workOrder.leadAssigneeName = leaderName
                // The worker runs only on a true emission, but the publisher below is notified
                // either way.
                if (it)
                    UpdateWorkOrderWorker.enqueue(
                        workOrder,
                        WorkUpdateField.TeamLead,
                        "Update team lead"
                    )
                // Subscribers get the new leader id, which is blank when the lead was cleared.
                workOrderPublisher.onNext(
                    WorkOrderManager.WorkOrderUpdateResult(
                        WorkOrderUpdateAction.UpdateTeamLeader,
                        workOrder,
                        leaderId
                    )
                )
            },
            {
                // Only this function logs a failure before passing it to the caller.
                Timber.e(it)
                errorCallback(it)
            }
        )
}

/**
 * The repository emits a pair: the second element is the task's completion state after the
 * removal, and the first decides whether the removal worker is enqueued.
 */
fun WorkOrderManager.deleteTeamMemberFromTask(
    workOrder: WorkOrder,
    task: WorkTask,
    userLocalId: Long,
    userId: String,
    errorCallback: (Throwable) -> Unit,
) {
    TaskTeamCombinedRepository.deleteTeamMemberFromTaskObservable(
        dao,
        api,
        workOrder,
        task,
        userLocalId,
        userId,
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                // A change of the completion state requires the due date to be recalculated
                val recalculateRequired = (task.completed == true) != it.second
                // recalculateRequired has to be computed before this line because it compares
                // against the old state; for example, old true and new false gives true.
                task.completed = it.second
                // A task that is not complete keeps no completion date or completer.
                if (!it.second) {
                    task.completionDate = null
                    task.completedBy = null
                    task.completedByName = null
                }

                // If the user is not in task.users, no task event is published and no material
                // recalculation runs, but the completion and worker steps still run.
                if (task.users?.any { it.id == userId } == true) {
                    val index = task.users!!.indexOfFirst { it.id == userId }
                    if (index >= 0) {
                        val user = task.users!!.removeAt(index)
                        // The user's time entries are removed together with the user, keyed by the
                        // user's id.
                        task.timeEntries?.remove(user.id)

                        taskPublisher.onNext(
                            WorkOrderManager.TaskUpdateResult(
                                TaskUpdateAction.DeleteTeamMember,
                                workOrder.localId,
                                workOrder.id,
                                task,
                                workOrder.allUsersAndGroups,
                            ),
                        )

                        // Runs after the user has been removed from task.users.
                        recalculateMaterialQuantityAndCostWhenUserRemoved(workOrder, task)
                    }
                }

                if (recalculateRequired) {
                    notifyDueDateRecalculation(workOrder)
                }
                // Enqueued only when the pair's first element is true, after all local updates.
                if (it.first)
                    WorkOrderTaskRemoveTeamMemberWorker.enqueue(workOrder, task, userId)
            },
            {
                errorCallback(it)
            }
        )
}

/**
 * Uses graphQL instead of api and returns the Disposable. The callback gets (true, null) on
 * success and (null, error) on failure.
 */
fun WorkOrderManager.updateTaskUserGroupBudget(
    workOrder: WorkOrder,
    task: WorkTask,
    userGroupId:String,
    userGroupName:String,
    budget: Budget?,
    quantity: Int,
    workTime:Long?,
    callback: (Boolean?, Throwable?) -> Unit,
): Disposable =
    TaskTeamCombinedRepository.taskUserGroupUpdateObservable(
        dao,
        graphQL,
        workOrder,
        task,
        userGroupId,
        budget,
        quantity,
        workTime,
    ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                // If no group matches, nothing changes locally, but the event, the estimate update
                // and the callback still run.
                task.userGroups?.find { it.id == userGroupId }?.let {
                    it.budget = budget
                    it.quantity = quantity
                    it.workTime = workTime
                }
                // userGroupName is passed only to the worker, never to the repository.
                if (it)
                    WorkOrderTaskUpdateUserGroupBudgetWorker.enqueue(
                        workOrder,
                        task,
                        userGroupId,
                        userGroupName
                    )
                // This event carries the group id, while the removal events carry
                // workOrder.allUsersAndGroups.
                taskPublisher.onNext(
                    WorkOrderManager.TaskUpdateResult(
                        TaskUpdateAction.UserGroupBudgetUpdate,
                        workOrder.localId,
                        workOrder.id,
                        task,
                        userGroupId,
                    ),
                )

                // Runs after the new values are set on the group.
                updateTaskEstimateCostLocallyIfNeed(workOrder, task)
                callback(true, null)
            },
            {
                callback(null, it)
            }
        )

/**
 * Unlike the budget update, this returns nothing, so the caller cannot cancel it.
 */
fun WorkOrderManager.deleteUserGroup(
    workOrder: WorkOrder,
    task: WorkTask,
    userGroupId: String,
    userGroupName: String,
    callback: (Boolean?, Throwable?) -> Unit,
) {
    TaskTeamCombinedRepository.taskUserGroupRemoveObservable(
        dao,
        graphQL,
        workOrder,
        task,
        userGroupId,
    ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                // removeIf drops every group with this id, and a null list is skipped.
                task.userGroups?.removeIf { it.id == userGroupId }


                taskPublisher.onNext(
                    WorkOrderManager.TaskUpdateResult(
                        TaskUpdateAction.UserGroupRemove,
                        workOrder.localId,
                        workOrder.id,
                        task,
                        workOrder.allUsersAndGroups,
                    ),
                )
                // Here the event is published before the worker is enqueued, which is the reverse
                // of the budget update.
                if (it)
                    WorkOrderTaskRemoveUserGroupWorker.enqueue(
                        workOrder,
                        task,
                        userGroupId,
                        userGroupName
                    )
                // Reports success even if no local group matched.
                callback(true, null)
            },
            {
                callback(null, it)
            }
        )
}
