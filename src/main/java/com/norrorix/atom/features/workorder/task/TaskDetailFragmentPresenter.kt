/*
 * Presenter for a single task's detail screen. It finds the task inside the work order that
 * WorkOrderDetailPresenter loads, fetches the task's locations online when needed, and stores the
 * outcome in taskResponse. Each assignment to taskResponse rebuilds the asset and material list
 * for the view and re-emits to a BehaviorSubject. Edits go through WorkOrderManager.shared or
 * repository use cases, share one isLoading busy flag and report failures to the view. subscribe
 * must run first: it attaches the view, starts loading and registers global change listeners.
 * unsubscribe drops them, while the onTaskLocation* and onTaskAsset* methods patch the in-memory
 * task and work order directly.
 */
package com.norrorix.atom.features.workorder.task

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.WorkRequiredFieldsTriggerViewModel
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.FormInstanceHeader
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetElementUpdate
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkAssetTree
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.models.WorkTaskType
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.deleteMaterialAssetFromTask
import com.norrorix.atom.repository.domain.workorder.usecase.deleteTask as deleteTaskUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.duplicateTask
import com.norrorix.atom.repository.domain.workorder.usecase.removeInventoryShortcut
import com.norrorix.atom.repository.domain.workorder.usecase.renameTask as renameTaskUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.toggleTaskCompletion as toggleTaskCompletionUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.updateTask as updateTaskUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.updateTaskEstimateCost
import com.norrorix.atom.repository.domain.workorder.usecase.updateTaskField
import com.norrorix.atom.repository.domain.workorder.usecase.updateTaskFieldNested
import com.norrorix.atom.repository.domain.workorder.usecase.updateUserStatus
import com.norrorix.atom.repository.domain.workorder.usecase.deleteTeamMemberFromTask
import com.norrorix.atom.repository.domain.workorder.usecase.deleteUserGroup
import com.norrorix.atom.repository.domain.workorder.usecase.updateWorkOrderStatusAndCompleted
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskField
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskUpdateField
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Date

import timber.log.Timber

/**
 * taskId and taskLocalId are passed together to WorkTask.isEqual to pick this task out of the
 * loaded work order's tasks. When workOrderPresenter is null, load registers nothing and
 * taskResponse is never set by loading. When repository is null, the online operations that need
 * it return early.
 */
class TaskDetailFragmentPresenter(
    val repository: Repository?,
    val workOrderPresenter: WorkOrderDetailPresenter?,
    val requiredFieldsTriggerViewModel: WorkRequiredFieldsTriggerViewModel,
    val taskLocalId: Long,
    val taskId: String?,
    val isDirectOpen: Boolean
) :
    TaskDetailFragmentPresenterContract.Presenter {

    /**
     * Busy flag shared by the operations that check it: set before a request starts, cleared in
     * that request's callback, and any checking call made while it is true returns without doing
     * anything.
     */
    var isLoading: Boolean = false
    /**
     * Nullable so that callbacks arriving after unsubscribe reach no view; every use goes through
     * ?. for that reason.
     */
    private var view: TaskDetailFragmentPresenterContract.View? = null
    /**
     * Owns the listener registrations and request subscriptions; unsubscribe clears it so one
     * presenter can be subscribed again.
     */
    private val disposable = CompositeDisposable()
    /**
     * Central state holding the work order, the task and the task's full locations. Assigning null
     * only stores it and triggers nothing.
     */
    var taskResponse: TaskResponse? = null
        set(value) {
            field = value
            // The order matters: the view's asset list is rebuilt first, then the value is pushed
            // to listeners registered through addOnTaskLoadListener.
            if (value != null) {
                extractFormsAndInventory(value)
                publisher.onNext(value)
            }
        }


    /**
     * A BehaviorSubject replays the latest TaskResponse, so a listener added after loading still
     * receives the current task at once.
     */
    private val publisher = BehaviorSubject.create<TaskResponse>()

    /**
     * The view is attached before load so that onProgress and later results reach it.
     */
    override fun subscribe(view: TaskDetailFragmentPresenterContract.View) {
        this.view = view
        // Loading starts before the listeners below are registered, but its result arrives
        // asynchronously through the work order presenter.
        load()

        // Three global listeners are added. Each one ignores events that do not concern this
        // screen, then turns the rest into view callbacks.
        disposable.addAll(
            /**
             * Work Order change listener
             */
            WorkOrderManager.shared.addOnWorkOrderChangeListener { workOrderUpdate ->
                workOrderPresenter?.workOrder?.run {

                    // Only events for the work order shown by workOrderPresenter are handled;
                    // events for other work orders are ignored.
                    if (this.isEqual(workOrderUpdate.workOrder)) {

                        // UpdateTask only re-runs extractFormsAndInventory on the current
                        // taskResponse. It does not reload the task or re-emit to the publisher.
                        when (workOrderUpdate.action) {
                            WorkOrderUpdateAction.UpdateTask -> {
                                taskResponse?.run {
                                    extractFormsAndInventory(this)
                                }
                            }
                            WorkOrderUpdateAction.WorkAssetPendingStatusChanged,
                            WorkOrderUpdateAction.WorkAssetElementsChanged,
                            WorkOrderUpdateAction.ApproveWorkAssetChanges -> {
                                // The changed ids depend on the item type: a WorkAsset or
                                // WorkAssetTree gives its own id, and a WorkAssetElementUpdate
                                // gives the ids of all its elements. Any other item type leaves
                                // ids null, so nothing happens.
                                var ids: List<String>? = (workOrderUpdate.item as? WorkAsset)?.id?.let { listOf(it) }
                                if (ids == null)
                                    ids = (workOrderUpdate.item as? WorkAssetElementUpdate)?.elements?.map { it.id }
                                if (ids == null)
                                    ids = (workOrderUpdate.item as? WorkAssetTree)?.id?.let { listOf(it) }
                                // Example: the task has assetIds [A, B], and asset B lists A among
                                // its ancestors. A change to id A then notifies the view for both
                                // A and B. An asset matched by two changed ids is notified twice.
                                ids?.forEach { id ->
                                    taskResponse?.workOrder?.assets?.run {
                                        // Filtering the work order's asset map by the task's
                                        // assetIds keeps only assets attached to this task. The
                                        // pairs are then reduced to their values.
                                        filter { entry -> taskResponse?.task?.assetIds?.contains(entry.key) == true }
                                            .toList()
                                            .map { it.second }.filter {
                                                // An asset matches if it is the changed item itself
                                                // or lies beneath it, meaning the changed id appears
                                                // in its ancestors list.
                                                it.ancestors?.any { ancestor -> ancestor.id == id } == true
                                                        || it.id == id
                                            }
                                            .forEach {
                                                view?.onWorkAssetPendingStatusChanged(it.id)
                                            }
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            },
            /**
             * Task change listener
             */
            WorkOrderManager.shared.addOnTaskChangeListener { taskUpdate ->
                taskResponse?.task?.run {
                    // Task events are matched against the task held in taskResponse, so nothing is
                    // handled before loading has set it.
                    if (this.isEqual(taskUpdate.task)) {
                        when (taskUpdate.action) {
                            TaskUpdateAction.UpdateMaterialAsset -> {
                                (taskUpdate.item as? MaterialAsset)?.let { view?.onMaterialUpdated(it) }
                            }
                            TaskUpdateAction.DeleteMaterialAsset -> {
                                // The item for this action is cast directly to String, so an item
                                // of any other type throws ClassCastException here.
                                view?.onMaterialDeleted(taskUpdate.item as String)
                            }
                            // The item is cast, without a check, to a list of MaterialAsset and
                            // passed to the view as it stands.
                            TaskUpdateAction.AddMaterialAssets ->
                                view?.onMaterialAdded(taskUpdate.item as List<MaterialAsset>)
                            TaskUpdateAction.RenameWorkAsset,
                            TaskUpdateAction.RenameWorkAssetElement -> {
                                // Rename events may carry either a whole WorkAsset or a single
                                // WorkAssetElement; both only need id and name. Other item types
                                // are ignored.
                                when (val item = taskUpdate.item) {
                                    is WorkAsset -> view?.onAssetRenamed(item.id, item.name)
                                    is WorkAssetElement -> view?.onAssetRenamed(item.id, item.name)
                                }
                            }
                            // Every team-member and user-group change leads to the same full list
                            // refresh; the item itself is not examined.
                            TaskUpdateAction.AddUsers,
                            TaskUpdateAction.UpdateTeamMembers,
                            TaskUpdateAction.DeleteTeamMember,
                            TaskUpdateAction.AddUserGroups,
                            TaskUpdateAction.UserGroupRemove,
                            TaskUpdateAction.UserGroupBudgetUpdate -> {
                                view?.onTeamMemberListUpdated()
                            }

                            TaskUpdateAction.EstimateCostUpdated -> {
                                // A missing cost is shown as 0.0. The boolean tells the view
                                // whether the figure is the estimated cost (true) or the actual
                                // cost (false).
                                view?.onCostUpdated(taskUpdate.task.estimatedCost ?: 0.0, true)
                            }
                            TaskUpdateAction.ActualCostUpdated -> {
                                view?.onCostUpdated(taskUpdate.task.actualCost ?: 0.0, false)
                            }

                            // This action must carry a user id String. Without one, the listener
                            // throws RuntimeException instead of ignoring the event.
                            TaskUpdateAction.TimeEntryUpdated -> {
                                (taskUpdate.item as? String)?.let {
                                    view?.onTimeEntryChanged(it)
                                } ?: throw RuntimeException("user id required")
                            }

                            // Shortcut changes carry no data; the view is only told to refresh.
                            TaskUpdateAction.InventoryFolderShortcutChanged -> {
                                view?.onInventoryFolderShortcutChanged()
                            }
                            else -> {
                            }
                        }
                    }
                }
            },
            /**
             * Inventory asset change listener
             */
            InventoryManager.shared.addOnAssetChangeListener { inventoryUpdate ->
                if (inventoryUpdate.action != Action.Delete) {
                    // Every non-delete inventory event reaches the view, whether or not the asset
                    // belongs to this task. The item is cast directly to InventoryAsset.
                    view?.onInventoryAssetChanged(inventoryUpdate.item as InventoryAsset)
                }
            }
        )
    }

    /**
     * The view is detached before the disposables are cleared, so a callback that fires during
     * clearing finds no view.
     */
    override fun unsubscribe() {
        view = null
        // clear, unlike dispose, leaves the CompositeDisposable usable, so a later subscribe can
        // add new subscriptions.
        disposable.clear()
    }

    /**
     * The task is resolved every time the work order presenter reports a load, so reloading the
     * work order also refreshes taskResponse.
     */
    private fun load() {
        view?.onProgress()

        workOrderPresenter?.let { presenter ->
            disposable.add(
                presenter.addOnWorkOrderLoadListener { workOrder ->
                    workOrder.tasks?.firstOrNull { it.isEqual(taskId, taskLocalId) }?.let { task ->
                        task.locations?.run {
                            // A task with taskLocalId 0 and at least one location reference has
                            // its full location objects fetched online first. Other tasks are
                            // published right away, with null taskLocations.
                            if (taskLocalId == 0L && this.isNotEmpty()) {
                                loadTaskLocations(workOrder, task)
                                // Returning here defers taskResponse until loadTaskLocations
                                // finishes. If that fetch is skipped or fails, this load sets no
                                // taskResponse.
                                return@addOnWorkOrderLoadListener
                            }
                        }
                        // If the task is no longer in the work order's tasks, this line is not
                        // reached and the previous taskResponse is kept.
                        taskResponse = TaskResponse(workOrder, task, null)
                    }
                })
        }

    }

    /**
     * Fetches the full WorkTaskLocation objects for the task's location ids and then publishes
     * taskResponse with them.
     */
    private fun loadTaskLocations(workOrder: WorkOrder, task: WorkTask) {
        repository ?: return
        // While another operation holds isLoading, the fetch is skipped entirely; it is not queued
        // for later.
        if (isLoading) return
        isLoading = true

        // A task whose locations list is null asks for an empty id list.
        disposable.add(
            repository.workTaskUseCases.getTaskLocationsOnline(
                task.locations?.map { it.id }
                    ?: emptyList()) { error, remoteTaskLocations ->
                isLoading = false
                // On failure the view receives the error and taskResponse stays unchanged. On
                // success the result is copied into a mutable list so later location edits can
                // change it in place.
                if (error != null) {
                    view?.onNetworkError(error)
                } else {
                    taskResponse = TaskResponse(workOrder, task, remoteTaskLocations?.toMutableList())
                }
            })
    }

    /**
     * Callers own the returned Disposable. Emissions are delivered on the Android main thread.
     */
    override fun addOnTaskLoadListener(listener: (task: TaskResponse) -> Unit): Disposable {
        return publisher.observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener.invoke(it) }
    }

    /**
     * Changes only the current session user's own status on the task; if that user is not among
     * the task's users, nothing happens.
     */
    override fun toggleUserStatusCompletion(
        targetStatus: UserStatus?,
        callback: ((Throwable?) -> Unit)?
    ) {
        // The busy check comes before the session lookup, so a call made while busy does nothing
        // and never invokes the callback.
        if (isLoading) return
        taskResponse?.run {
            val session = SessionManager.shared.currentSession
            session.user?.let { user ->
                this.task.users?.firstOrNull { it.id == user.id }
                    ?.let { taskUser ->
                        isLoading = true
                        view?.onProgress()
                        // With no explicit target the status toggles: InProgress becomes
                        // Completed, and any other status, Completed included, becomes InProgress.
                        val changedStatus = targetStatus ?: when (taskUser.status) {
                            UserStatus.InProgress -> UserStatus.Completed
                            else -> UserStatus.InProgress
                        }
                        disposable.add(
                            WorkOrderManager.shared.updateUserStatus(workOrder,
                                task,
                                taskUser.id,
                                taskUser.fullName,
                                changedStatus
                            ) { isSuccess, error ->
                                isLoading = false
                                if (!isSuccess)
                                    view?.onNetworkError(
                                        TaskDetailFragmentPresenterContract.Route.UserStatus,
                                        error
                                    )
                                // The callback runs after any error has been reported, on success
                                // and on failure alike, and receives whatever error the use case
                                // passed.
                                callback?.invoke(error)
                            }
                        )
                    }
            }
        }

    }

    /**
     * Builds the mixed list the view shows for the task: first the work order assets referenced by
     * task.assetIds, in assetIds order, then every material. Example: with assetIds [A, X], only A
     * present in workOrder.assets, and materials [m1], the list is [asset A, m1].
     */
    private fun extractFormsAndInventory(taskResponse: TaskResponse) {
        disposable.add(Single.create<List<Any>> { emitter ->
            val list = arrayListOf<Any>()
            // Ids that have no entry in workOrder.assets are skipped without error.
            taskResponse.task.assetIds?.forEach { id ->
                val asset = taskResponse.workOrder.assets?.get(id)
                asset?.let { list.add(it) }
            }

            // Material assets
            taskResponse.task.materials?.forEach {
                list.add(it)
            }
            // A subscription disposed before the list is ready gets no emission. The list is built
            // on the io scheduler and delivered on the main thread.
            if (!emitter.isDisposed) {
                emitter.onSuccess(list)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                view?.onTaskLoaded(
                    taskResponse.workOrder,
                    taskResponse.task,
                    taskResponse.taskLocations,
                    list
                )
            }) { t: Throwable -> Timber.e(t) })
    }

    /**
     * Removes the form from a copy of the task and sends that copy through updateTask with the
     * Form field.
     */
    override fun removeForm(form: FormInstanceHeader) {
        view?.onProgress()
        taskResponse?.run {
            val task = this.task.copy()
            // Every entry equal to the form's id is removed, so duplicates go as well. A null
            // formInstanceIds list is left as it is.
            task.formInstanceIds?.removeAll { it == form.id }
            updateTask(
                workOrder,
                task,
                TaskUpdateField.Form,
                "Remove Form from ”${task.name}” task"
            )
        }
    }

    /**
     * Only WorkAssetHeader and MaterialAsset items are handled. Headers go through the
     * repository's work asset use cases, and materials go through WorkOrderManager.
     */
    override fun removeInventory(asset: Any) {
        taskResponse ?: return
        if (isLoading) return

        isLoading = true
        view?.onProgress()

        // The header's id and name are both passed. The request's disposable is kept only when the
        // repository and its use cases are present.
        if (asset is WorkAssetHeader) {
            repository?.workAssetUseCases?.removeWorkAssetFromTask(
                taskResponse!!.workOrder,
                taskResponse!!.task,
                asset.id,
                asset.name
            ) { error, _ ->
                isLoading = false
                if (error != null) {
                    view?.onNetworkError(error)
                }
            }?.let { disposable.add(it) }

        } else if (asset is MaterialAsset) {
            // On success nothing is reported here; the view learns of the removal through the task
            // listener's DeleteMaterialAsset event.
            disposable.add(
                WorkOrderManager.shared.deleteMaterialAssetFromTask(taskResponse!!.workOrder,
                    taskResponse!!.task,
                    asset
                ) { error, _ ->
                    isLoading = false
                    if (error != null) {
                        view?.onNetworkError(error)
                    }
                })
        }
    }

    /**
     * Unlike removeForm, this sets the due date on the held task itself rather than on a copy.
     */
    override fun updateDueDate(date: Date) {
        view?.onProgress()
        taskResponse?.run {
            val task = this.task
            // The date is assigned before updateTask checks isLoading, so it stays on the local
            // task even when no request is sent.
            task.dueDate = date
            updateTask(
                workOrder,
                task,
                TaskUpdateField.DueDate,
                "Update due date of ”${task.name}” task"
            )
        }
    }

    /**
     * Common path for single-field task edits. The caller has already set the field on the task,
     * and the action names which field to send along with an event description.
     */
    private fun updateTask(
        workOrder: WorkOrder,
        task: WorkTask,
        action: TaskUpdateField,
        eventDescription: String,
        callback: ((Throwable?) -> Unit)? = null
    ) {
        // A call made while busy returns silently, so neither the callback nor the view hears of
        // it.
        if (isLoading) return
        isLoading = true
        view?.onProgress()
        WorkOrderManager.shared.updateTaskUseCase(workOrder,
            task,
            action,
            eventDescription
        ) { error, _ ->
            isLoading = false
            // The optional callback runs before the view sees any error, receiving null on
            // success, so callers can chain follow-up work.
            callback?.invoke(error)
            if (error != null) {
                Timber.e(error)
                view?.onNetworkError(error)
            }
        }
    }

    /**
     * The description is written to the held task first and then sent as a Description field
     * update.
     */
    override fun updateDescription(text: String) {
        taskResponse?.run {
            task.description = text
            updateTask(
                workOrder,
                task,
                TaskUpdateField.Description,
                "Update description of ”${task.name}” task"
            )
        }
    }

    /**
     * cost may be null and is passed through as it is, together with isOverride. Success is not
     * reported here; the task listener's EstimateCostUpdated event updates the view.
     */
    override fun updateEstimateCost(cost: Double?, isOverride: Boolean) {
        taskResponse?.run {
            if (isLoading) return
            isLoading = true
            view?.onProgress()

            disposable.add(
                WorkOrderManager.shared.updateTaskEstimateCost(workOrder,
                    task,
                    cost,
                    isOverride
                ) { _, error ->
                    isLoading = false
                    if (error != null) {
                        view?.onNetworkError(error)
                    }
                }
            )
        }
    }

    /**
     * Dispatches on the runtime type of field: CustomField and CustomFieldNested each have their
     * own update path, and any other type throws IllegalArgumentException.
     */
    override fun updateCustomField(parents: List<Any>?, field: Any, newValue: Any?) {
        taskResponse?.run {
            if (isLoading) return
            isLoading = true
            view?.onProgress()
            when (field) {
                is CustomField -> {
                    updateCustomField(this, field, newValue)
                }

                is CustomFieldNested -> {
                    updateCustomNestedField(this, parents, field, newValue)
                }

                else -> throw IllegalArgumentException(
                    "field should be CustomField or CustomFieldNested only"
                )
            }
        }
    }

    private fun updateCustomField(response: TaskResponse, field: CustomField, newValue: Any?) {
        repository ?: return
        // The new value is wrapped with the field's own data type. Success triggers a
        // required-fields check before the view is told; any result other than true is reported as
        // an error.
        disposable.add(
            WorkOrderManager.shared.updateTaskField(repository.customFieldUseCases,
                response.workOrder,
                response.task,
                field,
                CustomFieldValue(field.dataType, newValue)
            ) { result, throwable ->
                isLoading = false
                if (result == true) {
                    requiredFieldsTriggerViewModel.check(response.workOrder, response.task)
                    view?.onCustomFieldUpdated(field)
                } else {
                    view?.onNetworkError(throwable)
                }
            }
        )
    }

    private fun updateCustomNestedField(
        response: TaskResponse,
        parents: List<Any>?,
        field: CustomFieldNested,
        newValue: Any?
    ) {
        repository ?: return
        // The value takes the data type of nestedField, which must be non-null or this throws.
        // Parents are passed back to the view unchanged so it can locate the nested field.
        disposable.add(
            WorkOrderManager.shared.updateTaskFieldNested(repository.customFieldUseCases,
                response.workOrder,
                response.task,
                field,
                CustomFieldValue(field.nestedField!!.dataType, newValue)
            ) { result, throwable ->
                isLoading = false
                if (result == true) {
                    requiredFieldsTriggerViewModel.check(response.workOrder, response.task)
                    view?.onCustomFieldNestedUpdated(
                        parents,
                        field
                    )
                } else {
                    view?.onNetworkError(throwable)
                }
            }
        )
    }

    /**
     * Users are removed by local id and server id, and groups by id and name. Any other item type
     * only shows progress. This path does not check or set isLoading.
     */
    override fun deleteMember(item: Any) {
        taskResponse?.run {
            view?.onProgress()
            if (item is AtomUser) {
                WorkOrderManager.shared.deleteTeamMemberFromTask(workOrder,
                    task,
                    item.localId,
                    item.id
                ) { error ->
                    view?.onNetworkError(error)
                }
            } else if (item is UserGroup) {
                WorkOrderManager.shared.deleteUserGroup(workOrder,
                    task,
                    item.id,
                    item.name
                ) { result, error ->
                    if (result != true) {
                        view?.onNetworkError(error)
                    }
                }
            }
        }
    }

    override fun updateStartTime(date: Date?) {
        taskResponse?.run {
            task.startTime = date
            updateTask(
                workOrder,
                task,
                TaskUpdateField.StartTime,
                "Update start time of ”${task.name}” task"
            )
        }
    }

    /**
     * After the completion date is saved without error, the work order's status and completion
     * state are updated too, with false as the second argument.
     */
    override fun updateCompletedDate(date: Date) {
        taskResponse?.run {
            task.completionDate = date
            updateTask(
                workOrder,
                task,
                TaskUpdateField.CompletedTime,
                "Update completion date of ”${task.name}” task"
            ) { error ->
                if (error == null) {
                    WorkOrderManager.shared.updateWorkOrderStatusAndCompleted(workOrder,
                        false
                    )
                }
            }
        }
    }

    /**
     * The trailing comma after id is legal Kotlin syntax. On failure the error goes both to the
     * view and to the log.
     */
    override fun deleteInventoryFolderShortcut(id: String) {
        taskResponse ?: return
        if (isLoading) return

        isLoading = true
        view?.onProgress()

        disposable.add(
            WorkOrderManager.shared.removeInventoryShortcut(taskResponse!!.workOrder,
                taskResponse!!.task,
                id,
            ) { isSuccess, error ->
                isLoading = false
                if (isSuccess) {
                    view?.onInventoryFolderShortcutChanged()
                } else {
                    view?.onNetworkError(error)
                    Timber.e(error)
                }
            }
        )
    }

    /**
     * No busy check or progress is shown here. The lambda only reports to the view whatever error
     * the rename use case gives it.
     */
    override fun renameTask(newName: String) {
        taskResponse?.run {
            WorkOrderManager.shared.renameTaskUseCase(workOrder,
                task,
                newName
            )
            {
                view?.onNetworkError(it)
            }
        }
    }

    /**
     * The view is told onDeleted right after the delete use case is called, in the same call,
     * without waiting for its callback.
     */
    override fun deleteTask() {
        taskResponse?.run {
            WorkOrderManager.shared.deleteTaskUseCase(workOrder,
                task
            )
            {
                view?.onNetworkError(it)
            }
            view?.onDeleted()
        }
    }

    /**
     * The result is a pair whose two parts are handed to onTaskDuplicated. A null result counts as
     * failure even when error is null.
     */
    override fun duplicate() {
        taskResponse ?: return
        if (isLoading) return
        isLoading = true
        view?.onProgress()

        WorkOrderManager.shared.duplicateTask(taskResponse!!.workOrder,
            taskResponse!!.task
        ) { error, result ->
            isLoading = false
            // Both conditions must hold for success; otherwise the view may receive a null error.
            if (error == null && result != null) {
                view?.onTaskDuplicated(result.first, result.second)
            } else {
                view?.onNetworkError(error)
            }
        }
    }

    /**
     * On success the view receives the completed flag read from the held task, with null treated
     * as false. The callback then runs in both cases.
     */
    override fun toggleTaskCompletion(callback: ((Throwable?) -> Unit)?) {
        taskResponse?.run {
            if (isLoading) return
            isLoading = true
            view?.onProgress()
            WorkOrderManager.shared.toggleTaskCompletionUseCase(workOrder,
                task
            ) { error, isSuccess ->
                isLoading = false
                if (!isSuccess) {
                    view?.onNetworkError(TaskDetailFragmentPresenterContract.Route.TaskComplete, error)
                } else {
                    view?.onTaskCompletionChanged(task.completed ?: false)
                }
                callback?.invoke(error)
            }
        }
    }

    /**
     * Changes the task's template through a direct online task update, then reloads the whole work
     * order on success.
     */
    override fun replaceTaskTemplate(taskType: WorkTaskType) {
        val workOrder = workOrderPresenter?.workOrder ?: return
        // This check runs before the busy check. A work order or task without a server id throws,
        // and so does a null taskResponse, because its task id counts as empty.
        if (workOrder.id.isNullOrEmpty() || taskResponse?.task?.id.isNullOrEmpty()) {
            // Work order and task have to exist on the server
            throw RuntimeException("Support online only")
        }
        if (isLoading) return
        repository ?: return
        repository.workTaskUseCases ?: return
        isLoading = true
        view?.onProgress()
        disposable.add(
            repository.workTaskUseCases.updateTaskOnline(
                workOrder.id!!,
                taskResponse!!.task.id!!,
                TaskField.TemplateId,
                taskType.id
            ) { error, _ ->
                isLoading = false
                // The work order reload then flows back through load and sets taskResponse again.
                // The view receives the boolean result whether or not the call succeeded.
                if (error == null) {
                    workOrderPresenter.load(true)
                }
                view?.onTaskTemplateReplaceResult(error == null)
            }
        )
    }

    /**
     * Removes the location from both the task's id and name references and the full taskLocations
     * list. Where a list cannot be cast to MutableList, that removal is skipped.
     */
    fun onTaskLocationRemoved(location: WorkTaskLocation) {
        taskResponse?.run {
            (task.locations as? MutableList)?.removeAll { it.id == location.id }
            (taskLocations as? MutableList)?.run {
                // The required-field recheck and the view update happen only when taskLocations
                // actually contained the id.
                if (removeAll { it.id == location.id }) {
                    requiredFieldsTriggerViewModel.recheckTaskLocation(workOrder, task)
                    view?.onTaskLocationChanged(taskResponse?.taskLocations)
                }
            }
        }
    }


    /**
     * Adds the location to both lists, creating each one when it is null, then rechecks required
     * fields and refreshes the view.
     */
    fun onTaskLocationAdded(taskLocation: WorkTaskLocation) {
        taskResponse?.run {
            // id and name must both be non-null here, otherwise this throws NullPointerException.
            val location = IdName(taskLocation.id!!, taskLocation.name!!)
            if (task.locations != null) {
                (task.locations as MutableList).add(location)
            } else {
                task.locations = mutableListOf(location)
            }
            // An existing taskLocations list that cannot be cast to MutableList is left without
            // the new location, although the view is still refreshed.
            if (this.taskLocations != null) {
                (this.taskLocations as? MutableList)?.add(taskLocation)
            } else {
                this.taskLocations = mutableListOf(taskLocation)
            }
            requiredFieldsTriggerViewModel.recheckTaskLocation(workOrder, task)
            view?.onTaskLocationChanged(taskResponse!!.taskLocations)
        }
    }

    /**
     * Updates an existing location in place and refreshes the view. Unlike add and remove, this
     * does not recheck required fields.
     */
    fun onTaskLocationUpdated(taskLocation: WorkTaskLocation) {
        taskResponse?.run {
            // task.locations is replaced by a new list in which the matching entry is copied with
            // the new name. A null name becomes an empty string.
            task.locations = task.locations?.map { if (it.id == taskLocation.id) it.copy(name = taskLocation.name ?: "") else it }
            // Only the first taskLocations entry with this id is updated, and its name, data and
            // geometry are overwritten in place.
            this.taskLocations?.firstOrNull { it.id == taskLocation.id }?.run {
                this.name = taskLocation.name
                this.data = taskLocation.data
                this.geometry = taskLocation.geometry
            }
            view?.onTaskLocationChanged(taskResponse!!.taskLocations)
        }
    }

    /**
     * Attaches the assets to the task and registers each one in the work order's multiAssets map
     * before rechecking required fields.
     */
    fun onTaskAssetsAdded(list: List<TaskAsset>) {
        taskResponse?.run {
            if (task.assetIds != null) {
                // Ids are appended without removing duplicates. Adding A and B to [A] gives [A, A,
                // B], while multiAssets keeps one entry per id.
                task.assetIds!!.addAll(list.map { it.id })
            } else {
                task.assetIds = list.map { it.id }.toMutableList()
            }
            // A missing map is created as a LinkedHashMap, so assets keep their insertion order.
            // An entry with an existing id replaces the old one.
            if (workOrder.multiAssets == null)
                workOrder.multiAssets = linkedMapOf()
            list.forEach { taskAsset ->
                workOrder.multiAssets!![taskAsset.id] = taskAsset
            }
            // The required-field recheck runs before the view refresh, so the view sees the
            // updated state.
            requiredFieldsTriggerViewModel.recheckTaskAsset(workOrder, task)
            view?.onTaskAssetsChanged(taskResponse!!.task.assetIds)
        }
    }

    /**
     * Detaches one asset id from the task and drops its multiAssets entry.
     */
    fun onTaskAssetRemoved(id: String) {
        taskResponse?.run {
            // The multiAssets entry is removed even when the task did not reference this id.
            workOrder.multiAssets?.remove(id)
            task.assetIds?.run {
                // removeAll drops every occurrence of the id. The recheck and view update run only
                // if at least one occurrence was found.
                if (removeAll { it == id }) {
                    requiredFieldsTriggerViewModel.recheckTaskAsset(workOrder, task)
                    view?.onTaskAssetsChanged(taskResponse!!.task.assetIds)
                }
            }
        }
    }
}
