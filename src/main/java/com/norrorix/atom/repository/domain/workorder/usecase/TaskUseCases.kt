/*
 * Extension functions on WorkOrderManager that apply task-level edits to a work order: deleting,
 * renaming, checking in, rejecting, completing and creating tasks, managing team members, costs,
 * custom fields, materials and inventory shortcuts. Most functions run a TaskCombinedRepository or
 * TaskTeamCombinedRepository request on the io scheduler, then on the main thread change the
 * in-memory WorkOrder and WorkTask and emit WorkOrderUpdateResult or TaskUpdateResult events on
 * workOrderPublisher and taskPublisher. When the repository's Boolean flag comes back true, the
 * matching worker is started or enqueued. Material changes end by recomputing task costs through
 * updateTaskActualCost and updateTaskEstimateCostLocallyIfNeed, and status-affecting edits call
 * updateWorkOrderStatusAndCompleted and sometimes notifyDueDateRecalculation.
 */
package com.norrorix.atom.repository.domain.workorder.usecase

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.toAtomFormat
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.FormTemplate
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.models.showsDateTime
import com.norrorix.atom.repo.domain.usecases.CustomFieldUseCases
import com.norrorix.atom.repo.domain.usecases.WorkTaskUseCases
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.workers.checkin.WorkOrderTaskCheckInHelpWorker
import com.norrorix.atom.repository.domain.workorder.workers.checkin.WorkOrderTaskRejectWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskField
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskUpdateField
import com.norrorix.atom.repository.domain.workorder.workers.task.UpdateTaskGraphqlWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.UpdateTaskWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskAddUserGroupsWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskAddUsersWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskAddWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskDeleteWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskTemplateDeleteWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskUpdateCustomFieldNestedWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskUpdateCustomFieldWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskUpdateEstimatedCostWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskUserStatusWorker
import com.norrorix.atom.repository.domain.workorder.workers.workasset.AddMaterialAssetWorker
import com.norrorix.atom.repository.domain.workorder.workers.workasset.DeleteMaterialAssetWorker
import com.norrorix.atom.repository.domain.workorder.workers.workasset.MaterialAssetEntryAddWorker
import com.norrorix.atom.repository.domain.workorder.workers.workasset.MaterialAssetEntryDeleteWorker
import com.norrorix.atom.repository.domain.workorder.workers.workasset.MaterialAssetEntryUpdateWorker
import com.norrorix.atom.repository.domain.workorder.workers.workasset.UpdateMaterialAssetWorker
import com.norrorix.atom.repository.repo.UserRepository
import com.norrorix.atom.repository.repo.combined.TaskCombinedRepository
import com.norrorix.atom.repository.repo.combined.TaskTeamCombinedRepository
import com.norrorix.atom.repository.repo.graphql.TaskRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import timber.log.Timber

/**
 * Removes a task through the repository, then drops it from workOrder.tasks and re-evaluates the
 * work order's status; errors are logged and forwarded, and there is no success callback.
 */
internal fun WorkOrderManager.deleteTask(workOrder: WorkOrder, task: WorkTask, errorCallback: (Throwable) -> Unit) {
    TaskCombinedRepository.deleteTaskObservable(dao, api, workOrder, task)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The repository's Boolean decides whether the delete worker is started; the local
            // list is updated either way.
            if (it) WorkOrderTaskDeleteWorker.start(workOrder, task)
            workOrder.tasks?.let { tasks ->
                val index = tasks.indexOfFirst { it.isEqual(task.id, task.localId) }
                // If the task is not in the list, no DeleteTask event is emitted, but the status
                // update below still runs.
                if (index >= 0) {
                    workOrder.tasks?.removeAt(index)
                    // The index sent with the event is the position the task held before removal,
                    // so listeners can remove that same row.
                    workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.DeleteTask, workOrder, index))
                }
            }

            // Runs even when the task was not found in the list.
            updateWorkOrderStatusAndCompleted(workOrder, false)
        }, {
            Timber.e(it)
            errorCallback(it)
        })
}

/**
 * Renames a task. The repository returns a Pair whose second value becomes task.name, while
 * originalName keeps the name the caller asked for.
 */
internal fun WorkOrderManager.renameTask(
    workOrder: WorkOrder,
    task: WorkTask,
    newName: String,
    errorCallback: (ResponseException) -> Unit
) {
    TaskCombinedRepository.renameTaskObservable(
        dao,
        api,
        workOrder,
        task,
        newName,
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The stored name comes from the repository result, not directly from newName, so the
            // two can differ.
            task.name = it.second
            task.originalName = newName
            // When the flag is true, a GraphQL update for the Name field is enqueued, and its
            // description quotes the name now on the task.
            if (it.first) UpdateTaskGraphqlWorker.enqueue(workOrder, task, TaskField.Name, "Rename \u201d${task.name}\u201d task")
            // An index of -1 from a null task list or a missing task suppresses the UpdateTask
            // event.
            val index = workOrder.tasks?.indexOfFirst { it.isEqual(task.id, task.localId) } ?: -1
            if (index >= 0) workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateTask, workOrder, index))
        }, {
            Timber.d("delete task: error")
            // The raw Throwable is wrapped in a ResponseException before it reaches the caller.
            errorCallback(ResponseException(it))
        })
}

/**
 * Checks the given user in to a task, optionally saving time entries afterwards. callback receives
 * null on full success or the first error.
 */
internal fun WorkOrderManager.checkInTask(workOrder: WorkOrder, task: WorkTask, user: AtomUser, timeEntries: List<TimeEntry>?, callback: (Throwable?) -> Unit) {
    // A copy of the user is marked InProgress and linked to the task's localId, so the caller's
    // user object is not changed.
    val newUser = user.copy()
    newUser.status = UserStatus.InProgress
    newUser.parentLocalId = task.localId
    // Completion is captured before the map step below clears it, so it can be checked after the
    // request.
    val taskCompleted = task.completed == true
    TaskCombinedRepository.checkInObservable(
        dao,
        graphQL,
        workOrder,
        task,
        newUser
    )
        .map { t ->
            task.completed = false
            // This map step sits upstream of subscribeOn, so the task is mutated on the io
            // scheduler, before the main-thread handler runs.
            task.onCheckIn(newUser)
            t
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The worker gets the original user's id and name together with the InProgress status.
            if (it) WorkOrderTaskUserStatusWorker.enqueue(workOrder, task, user.id, user.fullName, UserStatus.InProgress)
            val index = workOrder.tasks?.indexOfFirst { it.isEqual(task.id, task.localId) } ?: -1
            if (index >= 0) workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateTask, workOrder, index))
            // The event carries the task instance stored in workOrder.tasks at that index, which
            // the !! relies on being present once index >= 0.
            if (index >= 0) taskPublisher.onNext(WorkOrderManager.TaskUpdateResult(TaskUpdateAction.CheckedInOrReject, workOrder.localId, workOrder.id, workOrder.tasks!![index], null))
            updateWorkOrderStatusAndCompleted(workOrder, false)
            // Checking in reopens a task that was completed, so a task that had been completed
            // triggers a due-date recalculation.
            if (taskCompleted) notifyDueDateRecalculation(workOrder)
            // A non-null list, even an empty one, is passed to saveTimeEntries, which then owns
            // the callback. With null, the callback is invoked with null right away.
            timeEntries?.let {
                saveTimeEntries(workOrder, task, user.id, timeEntries, callback)
            } ?: run { callback(null) }
        }, {
            // On failure the map step may not have run, but callback gets the error and time
            // entries are not saved.
            callback(it)
        })
}

/**
 * Lets the current session user reject a task they are assigned to. Evaluates to null without any
 * request when there is no session user or that user is not among task.users.
 */
internal fun WorkOrderManager.rejectTask(
    workOrder: WorkOrder,
    task: WorkTask,
    message: String,
    errorCallback: (Throwable) -> Unit
) =
    SessionManager.shared.currentSession.user?.let { currentUser ->
        task.users?.firstOrNull { it.id == currentUser.id }?.let { user ->
            TaskCombinedRepository.rejectObservable(
                dao,
                api,
                workOrder,
                task,
                user,
                message
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The user leaves the task and their time entries are dropped, since time
                    // entries are keyed by user id.
                    task.users?.removeAll { it.id == user.id }
                    task.timeEntries?.remove(user.id)
                    val taskCompleted = task.completed == true
                    // The task stays completed only if it was completed and someone is still
                    // assigned. With users A and B on a completed task, A rejecting leaves B, so
                    // it stays completed. If A was alone, it becomes uncompleted.
                    task.completed = taskCompleted && !task.users.isNullOrEmpty()
                    // Once the task is no longer completed, its completion metadata is cleared so
                    // no stale completer or date remains.
                    if (task.completed != true) {
                        task.completedBy = null
                        task.completedByName = null
                        task.completionDate = null
                    }
                    // The reject worker is started only when the repository flag is true, and it
                    // receives the rejection message.
                    if (it) WorkOrderTaskRejectWorker.start(workOrder, task, message)
                    val index = workOrder.tasks?.indexOfFirst { it.isEqual(task.id, task.localId) } ?: -1
                    if (index >= 0) workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateTask, workOrder, index))
                    if (index >= 0) taskPublisher.onNext(WorkOrderManager.TaskUpdateResult(TaskUpdateAction.CheckedInOrReject, workOrder.localId, workOrder.id, workOrder.tasks!![index], null))
                    updateWorkOrderStatusAndCompleted(workOrder, false)
                    // A due-date recalculation happens only when the rejection actually flipped
                    // the task from completed to not completed.
                    if (taskCompleted && task.completed != true) notifyDueDateRecalculation(workOrder)
                    // Actual cost is recomputed after the user's time entries were removed from
                    // the task.
                    updateTaskActualCost(workOrder, task)
                }, {
                    Timber.e(it)
                    errorCallback(it)
                })
        }
    }


/**
 * Asks for help on a task on behalf of the current session user. Evaluates to null without a
 * request when there is no session user.
 */
internal fun WorkOrderManager.taskCheckInHelp(
    workOrder: WorkOrder,
    task: WorkTask,
    message: String,
    success: () -> Unit,
    errorCallback: (Throwable) -> Unit
) =
    SessionManager.shared.currentSession.user?.let { currentUser ->
        TaskCombinedRepository.taskCheckInHelpObservable(
            api,
            workOrder,
            task,
            currentUser.id,
            message
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // No local state changes here. The worker start and the success callback are the
                // only effects.
                if (it) WorkOrderTaskCheckInHelpWorker.start(workOrder, task, message)
                success()
            }, {
                Timber.e(it)
                errorCallback(it)
            })
    }


/**
 * Delegates creation to WorkTaskUseCases. A null error (res) means success, and then newTask must
 * be non-null, since it is inserted at the front of a non-null workOrder.tasks.
 */
internal fun WorkOrderManager.createNewTask(
    taskUseCases: WorkTaskUseCases,
    workOrder: WorkOrder,
    name: String,
    templateId: String?,
    callback: (Throwable?, WorkTask?) -> Unit,
) = taskUseCases.createNewTask(workOrder, name, templateId) { res, online, newTask ->
    if (res == null) {
        workOrder.tasks!!.add(0, newTask!!)
        // online is nullable, so only an explicit true starts the add worker.
        if (online == true) WorkOrderTaskAddWorker.start(workOrder, newTask)
        // AddTask events carry the new task itself rather than an index.
        workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.AddTask, workOrder, newTask))

        updateWorkOrderStatusAndCompleted(workOrder, false)
    }
    // The callback runs on both paths, with newTask possibly null on failure.
    callback(res, newTask)
}

/**
 * Updates one task field over the REST api path. The request body is built before the call from
 * the task as it is at that moment, after updatedBy is set to the current user. Evaluates to null
 * when no user is signed in.
 */
internal fun WorkOrderManager.updateTask(
    workOrder: WorkOrder,
    task: WorkTask,
    field: TaskUpdateField,
    reason: String,
    callback: (ResponseException?, Boolean) -> Unit,
) =
    SessionManager.shared.currentSession.user?.let { user ->
        task.updatedBy = user.id
        // The body reflects the task's current values, so callers must apply the new field value
        // to the task before calling.
        val body = UpdateTaskWorker.buildRequestBody(field, task)
        TaskCombinedRepository.updateTask(
            dao,
            api,
            workOrder,
            task,
            field,
            body
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (field == TaskUpdateField.Completed)
                    // For completion changes, the completion metadata is refreshed with the
                    // current user, while the completion date already on the task is kept.
                    task.updateCompletion(task.completed == true, true, user.id, user.fullName, task.completionDate)

                if (it) UpdateTaskWorker.enqueue(workOrder, task, field, reason)
                // Uses the task-based isEqual overload, unlike the id/localId lookups elsewhere in
                // this file.
                val index = workOrder.tasks?.indexOfFirst { it.isEqual(task) } ?: -1
                if (index >= 0) workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateTask, workOrder, index))
                // Only this REST variant triggers due-date recalculation, and only when the
                // DueDate field changed.
                if (field == TaskUpdateField.DueDate) notifyDueDateRecalculation(workOrder)

                callback(null, true)
            }, {
                Timber.e(it)
                // Errors are logged and wrapped in ResponseException, with success reported as
                // false.
                callback(ResponseException(it), false)
            })
    }

/**
 * The GraphQL counterpart of the overload above. It sends the task's current state for a TaskField
 * and passes errors through unwrapped. It never triggers due-date recalculation itself.
 */
internal fun WorkOrderManager.updateTask(
    workOrder: WorkOrder,
    task: WorkTask,
    field: TaskField,
    reason: String,
    callback: (Throwable?, Boolean) -> Unit,
) =
    SessionManager.shared.currentSession.user?.let { user ->
        task.updatedBy = user.id
        TaskCombinedRepository.updateTask(
            dao,
            graphQL,
            workOrder,
            task,
            field
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (field == TaskField.Completion)
                    // Completion metadata is refreshed with the current user's id and name, just
                    // as in the REST variant.
                    task.updateCompletion(task.completed == true, true, user.id, user.fullName, task.completionDate)

                // The enqueued GraphQL worker receives the same field and human-readable reason.
                if (it) UpdateTaskGraphqlWorker.enqueue(workOrder, task, field, reason)
                val index = workOrder.tasks?.indexOfFirst { it.isEqual(task) } ?: -1
                if (index >= 0) workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateTask, workOrder, index))

                callback(null, true)
            }, {
                Timber.e(it)
                callback(it, false)
            })
    }

// Full timestamp when the work order shows times, otherwise the date in the app's format
private fun WorkOrder.completionDateNow(): Date =
    if (preferences.showsDateTime()) {
        Date()
    } else {
        // Used when the work order's preferences do not show times, so only the formatted current
        // calendar date is kept.
        Calendar.getInstance().toAtomFormat()
    }

/**
 * Flips a task's completion through the GraphQL updateTask overload. A copy carries the change, so
 * the original task is modified only after the update succeeds. Evaluates to null with no session
 * user.
 */
internal fun WorkOrderManager.toggleTaskCompletion(
    workOrder: WorkOrder,
    task: WorkTask,
    callback: (Throwable?, Boolean) -> Unit
) =
    SessionManager.shared.currentSession.user?.let { user ->
        val sb = StringBuilder()
        // A null completed counts as not completed, so the message says the task is being marked
        // completed.
        if (task.completed != true)
            sb.append("Marked Task '").append(task.name).append("' completed")
        else
            sb.append("Marked task '").append(task.name).append("' uncompleted")
        // Working on a copy means a failed update leaves the original task's completion fields
        // untouched.
        val newTask = task.copy()
        newTask.completed = !(newTask.completed ?: false)
        // The completion date, completer id and completer name are set only when the copy becomes
        // completed, and nulled otherwise.
        newTask.completionDate = if (newTask.completed == true) workOrder.completionDateNow() else null
        newTask.completedBy = if (newTask.completed == true) user.id else null
        newTask.completedByName = if (newTask.completed == true) user.fullName else null

        // Goes through WorkOrderManager.shared rather than the receiver, so the shared instance
        // handles the request and its publishers.
        WorkOrderManager.shared.updateTask(
            workOrder,
            newTask,
            TaskField.Completion,
            sb.toString()
        ) { err, success ->
            if (success) {
                task.completed = newTask.completed
                task.completionDate = newTask.completionDate
                task.completedBy = newTask.completedBy
                task.completedByName = newTask.completedByName
                // map is used only for its side effect: each user on the original task takes the
                // status of the user with the same id on the copy. Users missing from the copy
                // keep their status.
                task.users?.map { user ->
                    newTask.users?.firstOrNull { it.id == user.id }?.let { newUser ->
                        user.status = newUser.status
                    }
                }
                WorkOrderManager.shared.updateWorkOrderStatusAndCompleted(workOrder, false)
                // Due dates are recalculated on every successful toggle, in either direction.
                WorkOrderManager.shared.notifyDueDateRecalculation(workOrder)
                callback(null, true)
            } else {
                callback(err, false)
                // The error is reported to the callback first and logged afterwards.
                Timber.e(err)
            }
        }
    }

/**
 * Attaches a form created from a template to a task. The repository returns a Pair of an updated
 * task-like object and the new form instance. Returns the Disposable so the caller can cancel it.
 */
internal fun WorkOrderManager.addFormOnTask(
    workOrder: WorkOrder,
    task: WorkTask,
    template: FormTemplate,
    errorCallback: (Throwable) -> Unit
): Disposable =
    TaskCombinedRepository.getAddFormObservable(dao, api, workOrder, task, template)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The form header is added to the work order's formInstances map under the form's id,
            // and the map is created when it is still null.
            val formInstances = workOrder.formInstances
            if (formInstances != null) {
                formInstances[it.second.id] = it.second.toFormInstanceHeader()
            } else {
                workOrder.formInstances = mutableMapOf(it.second.id to it.second.toFormInstanceHeader())
            }

            // The task's form list is replaced by the list from the repository result, not
            // appended to locally.
            task.formInstanceIds = it.first.formInstanceIds
            val index = workOrder.tasks?.indexOfFirst { it.isEqual(task.id, task.localId) } ?: -1
            // No worker is enqueued here. The only follow-ups are the map update and the
            // UpdateTask event.
            if (index >= 0) workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateTask, workOrder, index))
        }, {
            Timber.e(it)
            errorCallback(it)
        })

/**
 * Saves a changed material asset on a task and then recomputes the task's actual cost, plus the
 * estimate when it is not overridden.
 */
internal fun WorkOrderManager.updateMaterialAsset(
    workOrder: WorkOrder,
    task: WorkTask,
    materialAsset: MaterialAsset,
    error: (Throwable) -> Unit,
): Disposable =
    TaskCombinedRepository.updateMaterialAssetObservable(
        dao,
        api,
        workOrder,
        task,
        materialAsset
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The worker receives the same materialAsset object that was passed in.
            if (it) UpdateMaterialAssetWorker.enqueue(workOrder, task, materialAsset)
            taskPublisher.onNext(
                WorkOrderManager.TaskUpdateResult(
                    TaskUpdateAction.UpdateMaterialAsset,
                    workOrder.localId,
                    workOrder.id,
                    task,
                    materialAsset
                )
            )

            updateTaskActualCost(workOrder, task)
            updateTaskEstimateCostLocallyIfNeed(workOrder, task)
        }, {
            // Errors go to the error lambda only. Nothing is logged here.
            error(it!!)
        })

/**
 * Removes a material asset from a task. Every material sharing its assetId is removed locally, not
 * just the first one.
 */
internal fun WorkOrderManager.deleteMaterialAssetFromTask(
    workOrder: WorkOrder,
    task: WorkTask,
    materialAsset: MaterialAsset,
    callback: (Throwable?, Boolean) -> Unit
): Disposable =
    TaskCombinedRepository.removeMaterialAssetFromTaskObservable(dao, api, workOrder, task, materialAsset)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            task.materials?.removeAll { it.assetId == materialAsset.assetId }

            if (it) DeleteMaterialAssetWorker.enqueue(workOrder, task, materialAsset)
            // The DeleteMaterialAsset event carries only the removed assetId as its payload.
            taskPublisher.onNext(
                WorkOrderManager.TaskUpdateResult(
                    TaskUpdateAction.DeleteMaterialAsset,
                    workOrder.localId,
                    workOrder.id,
                    task,
                    materialAsset.assetId
                )
            )

            // Costs are recomputed after the removal so that they no longer include the asset.
            updateTaskActualCost(workOrder, task)
            updateTaskEstimateCostLocallyIfNeed(workOrder, task)
            callback(null, true)

        }, {
            callback(it, false)
        })

/**
 * Adds user groups to a task through GraphQL. count defaults to an empty map. The repository
 * returns the groups that were actually added as Pair.second.
 */
internal fun WorkOrderManager.addUserGroups(
    workOrder: WorkOrder,
    task: WorkTask,
    list: List<UserGroupTree>,
    count: Map<String, Int> = emptyMap(),
    callback: (Boolean, Throwable?) -> Unit
): Disposable =
    TaskTeamCombinedRepository.taskAddUserGroupsObservable(dao, graphQL, AtomGson.instance, workOrder.id, task, list, count)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // Groups from the result are appended, and a new list is created when the task has
            // none. addAll does not remove duplicates.
            task.userGroups?.addAll(it.second)
                ?: kotlin.run { task.userGroups = it.second.toMutableList() }

            // The event carries workOrder.allUsersAndGroups rather than only the added groups.
            taskPublisher.onNext(
                WorkOrderManager.TaskUpdateResult(
                    TaskUpdateAction.AddUserGroups,
                    workOrder.localId,
                    workOrder.id,
                    task,
                    workOrder.allUsersAndGroups
                )
            )

            // The worker is enqueued after the event and receives the groups returned by the
            // repository. Unlike addUsers, the work order status is not re-evaluated here.
            if (it.first) WorkOrderTaskAddUserGroupsWorker.enqueue(workOrder, task, it.second)
            callback(true, null)
        }, {
            Timber.e(it)
            callback(false, it)
        })

/**
 * Adds users to a task. The local list grows by the list that was passed in, since the repository
 * result is only the worker flag. callback is optional.
 */
internal fun WorkOrderManager.addUsers(
    userRepository: UserRepository,
    workOrder: WorkOrder,
    task: WorkTask,
    list: List<AtomUser>,
    callback: ((Boolean, Throwable?) -> Unit)?
): Disposable =
    TaskTeamCombinedRepository.taskAddUsersObservable(
        userRepository,
        dao,
        workOrder.id,
        task.id,
        task.localId,
        list
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // Existing users are not deduplicated, so adding a user already on the task lists them
            // twice.
            task.users?.addAll(list)
                ?: kotlin.run { task.users = list.toMutableList() }

            // Status is re-evaluated before the AddUsers event is emitted, so listeners see the
            // updated work order status.
            updateWorkOrderStatusAndCompleted(workOrder, false)

            taskPublisher.onNext(
                WorkOrderManager.TaskUpdateResult(
                    TaskUpdateAction.AddUsers,
                    workOrder.localId,
                    workOrder.id,
                    task,
                    workOrder.allUsersAndGroups
                )
            )

            if (it) WorkOrderTaskAddUsersWorker.enqueue(workOrder, task, list)

            callback?.invoke(true, null)
        }, {
            Timber.e(it)
            callback?.invoke(false, it)
        })

/**
 * Sets one user's status on a task. The repository result is a Pair: first is the worker flag and
 * second is whether the task counts as completed afterwards.
 */
internal fun WorkOrderManager.updateUserStatus(
    workOrder: WorkOrder,
    task: WorkTask,
    userId: String,
    userName: String,
    userStatus: UserStatus,
    callback: (Boolean, Throwable?) -> Unit
): Disposable =
    TaskTeamCombinedRepository.updateTaskUserStatusObservable(
        dao,
        graphQL,
        workOrder,
        task,
        SessionManager.shared.currentSession.user,
        userId,
        userStatus
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            val user = task.users?.firstOrNull { it.id == userId }
            // If the user is not on the task, nothing is changed locally, but the completion
            // handling below still runs.
            user?.status = userStatus

            // Compares the old and new completion. For example, a completed task whose new state
            // is false gives true != false, so due dates are recalculated.
            val needRecalculateDueDate = (task.completed == true) != it.second
            task.completed = it.second
            // Uncompleting clears the date and completer name. completedBy is left unchanged here.
            if (!it.second) {
                task.completionDate = null
                task.completedByName = null
            } else if (userStatus == UserStatus.Completed) {
                task.completionDate = workOrder.completionDateNow()
                task.completedByName = SessionManager.shared.currentSession.user?.fullName
            }
            // The worker gets the target user's id and name, which may differ from the session
            // user.
            if (it.first) WorkOrderTaskUserStatusWorker.enqueue(workOrder, task, userId, userName, userStatus)
            updateWorkOrderStatusAndCompleted(workOrder, false)
            taskPublisher.onNext(
                WorkOrderManager.TaskUpdateResult(
                    TaskUpdateAction.UpdateTeamMembers,
                    workOrder.localId,
                    workOrder.id,
                    task,
                    userId
                )
            )
            if (needRecalculateDueDate) notifyDueDateRecalculation(workOrder)
            callback(true, null)
        }, {
            callback(false, it)
        })

/**
 * Recomputes a task's actual cost, saves it through the repository and then stores and announces
 * it. No error handler is passed to subscribe.
 */
internal fun WorkOrderManager.updateTaskActualCost(workOrder: WorkOrder, task: WorkTask) {
    // The cost is computed on the calling thread before the save, so later task changes are not
    // reflected in this value.
    val actualCost = task.calculateActualCost()
    TaskCombinedRepository.updateTaskActualCost(dao, task, actualCost)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The task value is assigned only after the save completes.
            task.actualCost = actualCost
            taskPublisher.onNext(
                WorkOrderManager.TaskUpdateResult(
                    TaskUpdateAction.ActualCostUpdated,
                    workOrder.localId,
                    workOrder.id,
                    task,
                    task.actualCost
                )
            )
            // The work-order event carries workOrder.actualCost as it reads after the task's cost
            // was set.
            workOrderPublisher.onNext(
                WorkOrderManager.WorkOrderUpdateResult(
                    WorkOrderUpdateAction.ActualCostUpdated,
                    workOrder,
                    workOrder.actualCost
                )
            )
        })

}

/**
 * Recomputes the estimated cost from usage unless the estimate was manually overridden.
 */
internal fun WorkOrderManager.updateTaskEstimateCostLocallyIfNeed(workOrder: WorkOrder, task: WorkTask) {
    // An overridden estimate is never replaced by a computed one.
    if (task.estimatedCostOverridden == true) return
    TaskCombinedRepository.updateTaskEstimateCostLocallyIfNeed(dao, task)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // Unlike actual cost, the estimate is computed after the repository call, on the main
            // thread.
            task.estimatedCost = task.calculateEstimatedCost()
            taskPublisher.onNext(
                WorkOrderManager.TaskUpdateResult(
                    TaskUpdateAction.EstimateCostUpdated,
                    workOrder.localId,
                    workOrder.id,
                    task,
                    task.estimatedCost
                )
            )
            workOrderPublisher.onNext(
                WorkOrderManager.WorkOrderUpdateResult(
                    WorkOrderUpdateAction.EstimateCostUpdated,
                    workOrder,
                    workOrder.estimatedCost
                )
            )
        })

}

/**
 * Sets or clears a manual estimated-cost override. Throws RuntimeException synchronously, before
 * any request, when an override is requested without a cost.
 */
internal fun WorkOrderManager.updateTaskEstimateCost(
    workOrder: WorkOrder,
    task: WorkTask,
    cost: Double?,
    isEstimateCostOverride: Boolean,
    callback: (Boolean, Throwable?) -> Unit
): Disposable {
    if (isEstimateCostOverride && (cost == null)) {
        throw RuntimeException("Estimated cost need if override")
    }

    return TaskCombinedRepository.updateTaskEstimatedCostObservable(
        dao,
        graphQL,
        workOrder.id,
        task,
        cost,
        isEstimateCostOverride
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // Without an override, the estimate is recomputed from the task. With one, the given
            // cost is stored. For example, a cost of 250.0 with the override set stores 250.0.
            // Clearing the override ignores cost and recalculates.
            task.estimatedCost = if (isEstimateCostOverride.not()) {
                task.calculateEstimatedCost()
            } else {
                cost
            }
            // The override flag stored here is what later makes
            // updateTaskEstimateCostLocallyIfNeed skip this task.
            task.estimatedCostOverridden = isEstimateCostOverride

            if (it) WorkOrderTaskUpdateEstimatedCostWorker.enqueue(workOrder, task)

            taskPublisher.onNext(
                WorkOrderManager.TaskUpdateResult(
                    TaskUpdateAction.EstimateCostUpdated,
                    workOrder.localId,
                    workOrder.id,
                    task,
                    task.estimatedCost
                )
            )
            workOrderPublisher.onNext(
                WorkOrderManager.WorkOrderUpdateResult(
                    WorkOrderUpdateAction.EstimateCostUpdated,
                    workOrder,
                    workOrder.estimatedCost
                )
            )

            callback(true, null)
        }, {
            callback(false, it)
        })
}

/**
 * Updates a task custom field through CustomFieldUseCases. A non-null error reports failure and
 * leaves the local field unchanged. The third callback value is unused.
 */
internal fun WorkOrderManager.updateTaskField(
    customFieldUseCases: CustomFieldUseCases,
    workOrder: WorkOrder,
    task: WorkTask,
    field: CustomField,
    newValue: CustomFieldValue?,
    callback: (Boolean, Throwable?) -> Unit
) =
    customFieldUseCases.updateTaskCustomField(workOrder.id, task.id, task.localId, field, newValue) { online, error, _ ->
        error?.let {
            callback(false, error)
        } ?: run {
            // online decides whether the custom-field worker is enqueued. The local field value is
            // assigned right after.
            if (online) WorkOrderTaskUpdateCustomFieldWorker.enqueue(workOrder, task, field)
            field.fieldValue = newValue
            callback(true, null)
        }
    }

internal fun WorkOrderManager.updateTaskFieldNested(
    customFieldUseCases: CustomFieldUseCases,
    workOrder: WorkOrder,
    task: WorkTask,
    field: CustomFieldNested,
    newValue: CustomFieldValue?,
    callback: (Boolean, Throwable?) -> Unit
) =
    customFieldUseCases.updateTaskNestedCustomField(workOrder.id, task.id, task.localId, field, newValue) { online, error, _ ->
        error?.let {
            callback(false, error)
        } ?: run {
            if (online) WorkOrderTaskUpdateCustomFieldNestedWorker.enqueue(workOrder, task, field)
            // When the nested field is null, no value is stored locally, but success is still
            // reported.
            field.nestedField?.fieldValue = newValue
            callback(true, null)
        }
    }

/**
 * Removes an inventory folder shortcut from a task by id and removes every local shortcut with
 * that id. No task event is emitted.
 */
internal fun WorkOrderManager.removeInventoryShortcut(
    workOrder: WorkOrder,
    task: WorkTask,
    id: String,
    callback: (Boolean, Throwable?) -> Unit
): Disposable =
    TaskCombinedRepository.removeInventoryFolderShortcut(dao, graphQL, workOrder.id, task, id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            task.inventoryFolderShortcuts?.removeIf { it.id == id }
            // Shortcut changes are synced as a Category field update through the GraphQL worker.
            if (it) UpdateTaskGraphqlWorker.enqueue(workOrder, task, TaskField.Category, "Remove inventory folder shortcuts from \u201d${task.name}\u201d task")
            callback(true, null)
        }, {
            callback(false, it)
        })

/**
 * Adds inventory folder shortcuts, material assets or both to a task. Each part is its own
 * request, and the callback fires once after all of them finish.
 */
internal fun WorkOrderManager.addInventoryFolderShortcutsAndMaterialAssets(
    workOrder: WorkOrder,
    task: WorkTask,
    folders: List<InventoryTreeFolder>?,
    assets: List<InventoryTreeAsset>?,
    callback: (Boolean, Throwable?) -> Unit
): Disposable {
    // Throws IllegalArgumentException synchronously when both lists are null or empty.
    if (folders.isNullOrEmpty() && assets.isNullOrEmpty()) {
        throw IllegalArgumentException("folders or assets required")
    }

    val addRequests = mutableListOf<Completable>()

    if (!folders.isNullOrEmpty()) {
        // doAfterSuccess follows observeOn, so the local changes run on the main thread.
        addRequests.add(
        TaskCombinedRepository.addInventoryFolderShortcuts(dao, graphQL, workOrder.id, task, folders.toMutableList())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterSuccess {
                if (it.first) UpdateTaskGraphqlWorker.enqueue(
                    workOrder,
                    task,
                    TaskField.Category,
                    "Edit inventory folder shortcuts in \u201d${task.name}\u201d"
                )

                // The returned list replaces the task's shortcuts and is sorted by id.
                task.inventoryFolderShortcuts = it.second.sortedBy { it.id }.toMutableList()

                taskPublisher.onNext(
                    WorkOrderManager.TaskUpdateResult(
                        TaskUpdateAction.InventoryFolderShortcutChanged,
                        workOrder.localId,
                        workOrder.id,
                        task,
                        task.inventoryFolderShortcuts
                    )
                )
            }
            .ignoreElement()
        )
    }

    if (!assets.isNullOrEmpty()) {
        addRequests.add(
        TaskCombinedRepository.addMaterialAssetsObservable(dao, workAssetDao, graphQL, workOrder.id, task, assets)
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterSuccess {
                // Returned assets are appended to the existing materials, and the list is created
                // when absent.
                task.materials?.addAll(it.second)
                    ?: run { task.materials = it.second.toMutableList() }
                // Sorting is skipped for lists of zero or one item, where it would change nothing.
                if ((task.materials?.size ?: 0) > 1) {
                    task.materials?.sortBy { it.assetId }
                }

                // One AddMaterialAssetWorker is enqueued per returned asset.
                if (it.first) it.second.forEach { AddMaterialAssetWorker.enqueue(workOrder, task, it) }

                taskPublisher.onNext(
                    WorkOrderManager.TaskUpdateResult(
                        TaskUpdateAction.AddMaterialAssets,
                        workOrder.localId,
                        workOrder.id,
                        task,
                        it.second
                    )
                )

                // Costs are recomputed after the assets are added, within this request's own
                // success step.
                updateTaskActualCost(workOrder, task)
                updateTaskEstimateCostLocallyIfNeed(workOrder, task)
            }
            .ignoreElement()
        )
    }

    // Run the requests together and report once all of them completed
    return Observable.fromIterable(addRequests).flatMapCompletable { it }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // flatMapCompletable subscribes to all the requests at once, so folders and assets run
            // in parallel, and this runs only after every one has completed.
            callback(true, null)
        }, {
            // The first failing request ends the whole call with this single failure callback.
            callback(false, it)
        })
}


/**
 * Duplicates a task on the server for a work order that has a server id and a localId of 0 or
 * less. Otherwise it throws RuntimeException before any request. task.id must be non-null.
 */
internal fun WorkOrderManager.duplicateTask(
    workOrder: WorkOrder,
    task: WorkTask,
    callback: (Throwable?, Pair<String, String>?) -> Unit
): Disposable {
    if (workOrder.id == null || workOrder.localId > 0) {
        throw RuntimeException("can't duplicate downloaded work task")
    }

    return TaskRepository.duplicateTask(graphQL, workOrder.id!!, task.id!!)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The task is not inserted locally. Listeners receive the first string of the returned
            // Pair and must reload.
            workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.DuplicateTask, workOrder, it.first))
            callback(null, it)
        }, {
            callback(it, null)
        })
}

/**
 * Adds a usage entry to a material asset. currentEntries must be the asset's entries before this
 * one, since the asset quantity is rebuilt from them plus the new entry.
 */
internal fun WorkOrderManager.addMaterialEntry(
    workOrder: WorkOrder,
    task: WorkTask,
    asset: MaterialAsset,
    currentEntries: List<MaterialAssetEntry>,
    entry: MaterialAssetEntry,
    callback: (Throwable?, Boolean) -> Unit
): Disposable = TaskCombinedRepository.addMaterialEntryObservable(
    dao,
    graphQL,
    gson,
    workOrder.localId,
    workOrder.id,
    task,
    asset,
    entry
).subscribeOn(Schedulers.io())
.observeOn(AndroidSchedulers.mainThread())
.subscribe({
    // The worker identifies the entry by its localId.
    if (it.first) MaterialAssetEntryAddWorker.enqueue(workOrder, task, asset, entry.localId)

    var addedQuantity = 0.0
    currentEntries.forEach { addedQuantity += it.amount }
    // For example, existing amounts 2.0 and 1.5 plus a new entry of 3.0 set the quantity to 6.5.
    // Including the new entry in currentEntries would count it twice.
    asset.quantity = addedQuantity + entry.amount

    // Quantity changes can change the task's costs, so both cost updates run before the events
    // below.
    recalculateCostByUsage(workOrder, task)

    taskPublisher.onNext(
        WorkOrderManager.TaskUpdateResult(
            TaskUpdateAction.UpdateMaterialAsset,
            workOrder.localId,
            workOrder.id,
            task,
            asset
        )
    )

    // A second event carries the saved entry from the repository result, separate from the asset
    // update.
    taskPublisher.onNext(
        WorkOrderManager.TaskUpdateResult(
            TaskUpdateAction.MaterialEntryAdded,
            workOrder.localId,
            workOrder.id,
            task,
            it.second
        )
    )

    callback(null, true)
}, {
    Timber.e(it)
    callback(it, false)
})

/**
 * Updates an existing material entry and shifts the asset quantity by the change in the entry's
 * amount.
 */
internal fun WorkOrderManager.updateMaterialEntry(
    workOrder: WorkOrder,
    task: WorkTask,
    asset: MaterialAsset,
    currentEntry: MaterialAssetEntry?,
    entry: MaterialAssetEntry,
    callback: (Throwable?, Boolean) -> Unit
): Disposable = TaskCombinedRepository.updateMaterialEntryObservable(
    dao,
    graphQL,
    gson,
    asset,
    entry
).subscribeOn(Schedulers.io())
.observeOn(AndroidSchedulers.mainThread())
.subscribe({
    if (it.first) MaterialAssetEntryUpdateWorker.enqueue(workOrder, task, asset, entry.localId)

    // For example, quantity 6.5 with the entry changing from 1.5 to 4.0 gives 6.5 - 1.5 + 4.0 =
    // 9.0. A null currentEntry counts as 0, so the full new amount is added.
    asset.quantity = asset.quantity - (currentEntry?.amount ?: 0.0) + entry.amount

    recalculateCostByUsage(workOrder, task)

    taskPublisher.onNext(
        WorkOrderManager.TaskUpdateResult(
            TaskUpdateAction.UpdateMaterialAsset,
            workOrder.localId,
            workOrder.id,
            task,
            asset
        )
    )

    // Listeners get the updated entry from the repository result.
    taskPublisher.onNext(
        WorkOrderManager.TaskUpdateResult(
            TaskUpdateAction.MaterialEntryUpdated,
            workOrder.localId,
            workOrder.id,
            task,
            it.second
        )
    )

    callback(null, true)
}, {
    Timber.e(it)
    callback(it, false)
})

/**
 * Deletes a material entry, looked up by localId and id, and subtracts its amount from the asset
 * quantity.
 */
internal fun WorkOrderManager.removeMaterialEntry(
    workOrder: WorkOrder,
    task: WorkTask,
    materialAsset: MaterialAsset,
    entry: MaterialAssetEntry,
    callback: (Throwable?, Boolean) -> Unit
): Disposable = TaskCombinedRepository.removeMaterialEntryObservable(
    dao,
    graphQL,
    materialAsset,
    entry.localId,
    entry.id
).subscribeOn(Schedulers.io())
.observeOn(AndroidSchedulers.mainThread())
.subscribe({
    // This worker receives the task's name, or an empty one when it is null, rather than the task
    // itself.
    if (it) MaterialAssetEntryDeleteWorker.enqueue(workOrder, task.name.orEmpty(), materialAsset, entry.localId)

    // For example, quantity 9.0 minus an entry of 4.0 leaves 5.0.
    materialAsset.quantity = materialAsset.quantity - entry.amount

    recalculateCostByUsage(workOrder, task)

    taskPublisher.onNext(
        WorkOrderManager.TaskUpdateResult(
            TaskUpdateAction.UpdateMaterialAsset,
            workOrder.localId,
            workOrder.id,
            task,
            materialAsset
        )
    )

    // The removed entry itself is the event payload.
    taskPublisher.onNext(
        WorkOrderManager.TaskUpdateResult(
            TaskUpdateAction.MaterialEntryRemoved,
            workOrder.localId,
            workOrder.id,
            task,
            entry
        )
    )

    callback(null, true)
}, {
    Timber.e(it)
    callback(it, false)
})

/**
 * Reconciles each material's quantity with the sum of all its entries fetched from the repository,
 * and recomputes costs only when some quantity changed. Errors are only logged.
 */
internal fun WorkOrderManager.recalculateMaterialQuantityAndCostWhenUserRemoved(workOrder: WorkOrder, task: WorkTask) {
    TaskCombinedRepository.getAllMaterialEntriesOfTask(dao, api, graphQL, gson, workOrder.id, task)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ allEntries ->
            var needRecalculateCost = false
            task.materials?.forEach { asset ->
                val assetQuantity = asset.quantity
                val allEntriesOfAsset = allEntries.filter {
                    // && binds tighter than ||, so an entry matches either by a non-empty equal
                    // assetId, or by a positive localId whose parentLocalId is the asset's
                    // localId.
                    it.assetId.isNullOrEmpty().not() && (it.assetId == asset.assetId) || (it.localId > 0 && it.parentLocalId == asset.localId)
                }
                var totalAmountOfEntries = 0.0
                allEntriesOfAsset.forEach { totalAmountOfEntries += it.amount }
                // Doubles are compared exactly. For example, quantity 5.0 with matching entries of
                // 2.0 and 1.0 becomes 3.0 and triggers an UpdateMaterialAsset event.
                if (assetQuantity != totalAmountOfEntries) {
                    asset.quantity = totalAmountOfEntries
                    taskPublisher.onNext(
                        WorkOrderManager.TaskUpdateResult(
                            TaskUpdateAction.UpdateMaterialAsset,
                            workOrder.localId,
                            workOrder.id,
                            task,
                            asset
                        )
                    )
                    needRecalculateCost = true
                }
            }
            // Costs are recomputed once after all materials are checked, not once per changed
            // asset.
            if (needRecalculateCost) {
                recalculateCostByUsage(workOrder, task)
            }
        }, {
            Timber.e(it)
        })
}

/**
 * Starts the actual-cost and estimated-cost updates as two separate subscriptions, so their events
 * can arrive in either order.
 */
internal fun WorkOrderManager.recalculateCostByUsage(workOrder: WorkOrder, task: WorkTask) {
    updateTaskActualCost(workOrder, task)
    updateTaskEstimateCostLocallyIfNeed(workOrder, task)
}

/**
 * Deletes a task template by id using syncDao. workOrder.localId > 0 is passed to the repository
 * as a Boolean argument.
 */
internal fun WorkOrderManager.removeTaskTemplate(
    workOrder: WorkOrder,
    templateId: String,
    templateName: String,
    callback: (Throwable?, Boolean) -> Unit
): Disposable =
    TaskCombinedRepository.removeTaskTemplateObservable(
        syncDao,
        api,
        workOrder.localId > 0,
        templateId
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // templateName is used only for the worker, which is enqueued when the repository flag
            // is true.
            if (it) WorkOrderTaskTemplateDeleteWorker.enqueue(workOrder, templateId, templateName)
            callback(null, true)
        }, {
            callback(it, false)
        })
