/*
 * Extension functions on WorkOrderManager that apply single edits to a WorkOrder, such as dates,
 * priority, location, summaries, custom fields, status, rejection and deletion. Most run a
 * WorkOrderCombinedRepository or use-case call on the IO scheduler and handle the result on the
 * main thread. On success they change the in-memory WorkOrder and may enqueue a WorkManager worker
 * to sync the change. They then emit a WorkOrderUpdateResult on workOrderPublisher, so listeners
 * see the object already updated. They share the manager's dao, api, graphQL and publisher, and
 * SessionManager's current user supplies completer and closer names.
 */
package com.norrorix.atom.repository.domain.workorder.usecase

import androidx.work.WorkManager

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.toAtomFormat
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.Summary
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.repo.domain.repositories.AppDataRepo
import com.norrorix.atom.repo.domain.usecases.CustomFieldUseCases
import com.norrorix.atom.repo.domain.usecases.WorkUseCases
import com.norrorix.atom.repo.worker.work.UpdateField
import com.norrorix.atom.repo.worker.work.UpdateWorkOrderGQLWorker
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.workers.AddWorkOrderFieldWorker
import com.norrorix.atom.repository.domain.workorder.workers.DeleteWorkOrderFieldWorker
import com.norrorix.atom.repository.domain.workorder.workers.DeleteWorkOrderWorker
import com.norrorix.atom.repository.domain.workorder.workers.UpdateWorkOrderCustomFieldWorker
import com.norrorix.atom.repository.domain.workorder.workers.UpdateWorkOrderCustomNestedFieldWorker
import com.norrorix.atom.repository.domain.workorder.workers.UpdateWorkOrderStatusWorker
import com.norrorix.atom.repository.domain.workorder.workers.UpdateWorkOrderSummaryWorker
import com.norrorix.atom.repository.domain.workorder.workers.UpdateWorkOrderWorker
import com.norrorix.atom.repository.domain.workorder.workers.WorkUpdateField
import com.norrorix.atom.repository.domain.workorder.workers.checkin.WorkOrderCheckInHelpWorker
import com.norrorix.atom.repository.domain.workorder.workers.checkin.WorkOrderCheckInRejectWorker
import com.norrorix.atom.repository.repo.combined.WorkOrderCombinedRepository
import com.norrorix.atom.repository.repo.graphql.WorkRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import timber.log.Timber

/**
 * Unlike the update functions, this returns the unsubscribed observable: work runs on the IO
 * scheduler and results arrive on the main thread only once the caller subscribes.
 */
fun WorkOrderManager.loadInfo(localId: Long, id: String?, showAdmin: Boolean) =
        WorkOrderCombinedRepository.loadWorkOrderObservable(
                AtomGson.instance, dao, graphQL, localId, id, showAdmin
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

/**
 * Returns an unsubscribed observable, like loadInfo, so nothing runs until the caller subscribes.
 */
fun WorkOrderManager.loadMedias(workOrder: WorkOrder) =
        WorkOrderCombinedRepository.loadWorkOrderMediaObservable(dao, mediaApi, workOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

/**
 * The repository emits a Boolean saying whether a background sync is still needed. The returned
 * Disposable lets the caller cancel before the result arrives.
 */
fun WorkOrderManager.updateDueDate(workOrder: WorkOrder, date: Date?, callback: (ResponseException?) -> Unit) =
        WorkOrderCombinedRepository.updateDueDateObservable(dao, api, workOrder, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ needUpdate ->
                    workOrder.dueDate = date
                    // The date is stored on the object in both cases; only the server sync is
                    // skipped when the repository reports no update is needed.
                    if (needUpdate) {
                        UpdateWorkOrderWorker.enqueue(workOrder, WorkUpdateField.DueDate, "Update due date")
                    }
                    // Listeners receive the action, the already-mutated work order and the new
                    // date, which may be null when the date was cleared.
                    workOrderPublisher.onNext(
                            WorkOrderManager.WorkOrderUpdateResult(
                                    WorkOrderUpdateAction.UpdateDueDate,
                                    workOrder, date
                            )
                    )
                    // A null argument signals success; failures arrive below as a
                    // ResponseException wrapping the original throwable.
                    callback(null)
                }) {
                    Timber.e(it)
                    callback(ResponseException(it))
        }

/**
 * Goes through the use-case layer rather than the combined repository. If repository or its
 * workUseCases is null, the expression is null, nothing runs and callback is never called.
 */
fun WorkOrderManager.updatePlannedStartDateOrDueDate(workOrder: WorkOrder, plannedStartDate: Date?, dueDate: Date?, isDueDate: Boolean, callback: (Throwable?) -> Unit) =
        this.repository?.workUseCases?.updatePlannedStartDate(workOrder.localId, workOrder.id, dueDate, plannedStartDate) { error ->
            if (error == null) {
                workOrder.dueDate = dueDate
                workOrder.plannedStartDate = plannedStartDate
                // Only a work order with a positive localId gets the GraphQL sync worker; one with
                // a localId of 0 or less is still updated in memory and published. The worker
                // label depends on which date the user edited.
                if (workOrder.localId > 0L) {
                    UpdateWorkOrderGQLWorker.enqueue(workOrder, UpdateField.PlannedStartDate, if (isDueDate) "Update due date" else "Update planned start date")
                }
                workOrderPublisher.onNext(
                        WorkOrderManager.WorkOrderUpdateResult(
                                WorkOrderUpdateAction.UpdatePlannedStartDate,
                                workOrder, plannedStartDate
                        )
                )
            }
            // Called on both paths, with null on success or the use-case error.
            callback(error)
        }


/**
 * Follows the same flow as updateDueDate, but only failures reach the caller, through
 * errorCallback; success is observable only through workOrderPublisher.
 */
fun WorkOrderManager.updatePriority(workOrder: WorkOrder, priority: WorkOrderPriority, errorCallback: (ResponseException) -> Unit) =
        WorkOrderCombinedRepository.updatePriorityObservable(dao, api, workOrder, priority)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ needUpdate ->
                    workOrder.priority = priority
                    // The priority is applied locally whether or not the repository asks for a
                    // server sync.
                    if (needUpdate) {
                        UpdateWorkOrderWorker.enqueue(workOrder, WorkUpdateField.Priority, "Update priority")
                    }
                    workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdatePriority, workOrder, priority))
                }) {
                    Timber.e(it)
                    errorCallback(ResponseException(it))
        }

/**
 * Same flow as updatePriority. Errors here are forwarded without being logged.
 */
fun WorkOrderManager.updateLocation(workOrder: WorkOrder, location: AtomLocation, errorCallback: (ResponseException) -> Unit) =
        WorkOrderCombinedRepository.updateLocationObservable(dao, api, workOrder, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ needUpdate ->
                    workOrder.location = location
                    // The sync worker is keyed to the Location field, so only that field is sent.
                    if (needUpdate) {
                        UpdateWorkOrderWorker.enqueue(workOrder, WorkUpdateField.Location, "Update location")
                    }
                    workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateLocation, workOrder, location))
                }) {
                    errorCallback(ResponseException(it))
        }

/**
 * A null asset or an asset with no id is passed as an empty id, which the repository receives as
 * an unlink request.
 */
fun WorkOrderManager.updateLinkedInventory(appDataRepo: AppDataRepo, workOrder: WorkOrder, asset: InventoryTreeAsset?, callback: (ResponseException?) -> Unit) =
        WorkOrderCombinedRepository.updateWorkLinkedInventory(graphQL, appDataRepo, workOrder, asset?.id.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ needUpdate ->
                    if (needUpdate && asset?.id.isNullOrEmpty()) {
                        // The GQL worker is queued only when the repository asks for an update and
                        // the asset id is null or empty, that is, on the unlink path.
                        UpdateWorkOrderGQLWorker.enqueue(workOrder, UpdateField.LinkedInventory, "Update linked inventory")
                    }
                    // Name and id are both taken from the asset, so a null asset clears both
                    // together.
                    workOrder.inventoryAssetName = asset?.name
                    workOrder.inventoryAssetId = asset?.id
                    // Material assets and unlinking clear the work location; other assets supply theirs
                    if (asset?.isMaterial == true || asset?.id.isNullOrEmpty()) workOrder.location = null else workOrder.location = asset?.location
                    Timber.d("onInventoryUpdate0:Work Location: ${workOrder.location}")

                    // The published value is the asset id, or an empty string when unlinking,
                    // never null.
                    workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.ChangeLinkedInventory, workOrder, asset?.id.orEmpty()))
                    callback(null)
                }) { callback(ResponseException(it)) }

/**
 * The repository emits the new summary's local id, which is written back onto the summary before
 * it is published.
 */
fun WorkOrderManager.addSummary(workOrder: WorkOrder, summary: Summary, errorCallback: (ResponseException) -> Unit) =
        WorkOrderCombinedRepository.addSummaryObservable(dao, api, workOrder, summary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ summaryId ->
                    summary.localId = summaryId
                    // If the work order's summary list is null, the summary is not added locally,
                    // yet it is still published.
                    workOrder.summary?.add(summary)
                    // A positive id means the summary was stored locally, so the summary sync
                    // worker is queued for the whole work order.
                    if (summaryId > 0L) {
                        UpdateWorkOrderSummaryWorker.enqueue(workOrder)
                    }

                    workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.AddSummary, workOrder, summary))
                }) {
                    Timber.e(it)
                    errorCallback(ResponseException(it))
        }

/**
 * Title and contents are copied from the summary the repository returns, not from the arguments,
 * so any changes the repository makes win.
 */
fun WorkOrderManager.updateSummary(workOrder: WorkOrder, summary: Summary, title: String, contents: String, errorCallback: (ResponseException) -> Unit) =
        WorkOrderCombinedRepository.updateSummaryObservable(dao, api, workOrder, summary, title, contents)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s ->
                    summary.title = s.title
                    summary.contents = s.contents
                    // The sync is gated on the returned summary's localId, not on the passed-in
                    // summary's.
                    if (s.localId > 0L) {
                        UpdateWorkOrderSummaryWorker.enqueue(workOrder)
                    }

                    workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateSummary, workOrder, summary))
                }) {
                    Timber.e(it)
                    errorCallback(ResponseException(it))
        }

/**
 * The position is not used by the repository; it only travels to listeners in the published
 * result.
 */
fun WorkOrderManager.deleteSummary(workOrder: WorkOrder, position: Int, summary: Summary, errorCallback: (ResponseException) -> Unit) =
        WorkOrderCombinedRepository.deleteSummaryObservable(dao, api, workOrder, summary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ summary ->
                    workOrder.summary?.remove(summary)
                    // Summaries with no positive local id are removed only from memory, with no
                    // sync queued.
                    if (summary.localId > 0L) {
                        UpdateWorkOrderSummaryWorker.enqueue(workOrder)
                    }
                    // The index is published rather than the summary, so listeners can drop the
                    // matching row by position.
                    this.workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.DeleteSummary, workOrder, position))
                }) {
                    Timber.e(it)
                    errorCallback(ResponseException(it))
        }

/**
 * The repository returns the stored field, which shadows the argument inside the success lambda,
 * so the saved version is what gets added and published.
 */
fun WorkOrderManager.addWorkCustomField(workOrder: WorkOrder, field: CustomField, callback: (CustomField?, Throwable?) -> Unit) =
        WorkOrderCombinedRepository.addWorkCustomFieldObservable(dao, graphQL, workOrder, field)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ field ->

                    workOrder.fields?.add(field) ?: run { workOrder.fields = mutableListOf(field) }

                    // The add worker runs only for fields with a positive localId.
                    // deleteCustomField later cancels this job by the same localId if the field is
                    // deleted before it gets a server id.
                    if (field.localId > 0L) {
                        AddWorkOrderFieldWorker.enqueue(workOrder, field)
                    }
                    workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.AddCustomField, workOrder, field))
                    callback(field, null)
                }) {
                    Timber.e(it)
                    callback(null, it)
        }

/**
 * The use case reports whether a server update is needed, an error, and the updated field. The
 * caller's field object is changed in place and handed back in every case.
 */
fun WorkOrderManager.updateWorkCustomField(customFieldUseCases: CustomFieldUseCases, workOrder: WorkOrder, field: CustomField, value: Any?, callback: (CustomField, ResponseException?) -> Unit) =
        customFieldUseCases.updateWorkCustomField(workOrder, field, CustomFieldValue(field.dataType, value)) { updateServer, error, updatedField ->
            if (error == null) {
                // When error is null, updatedField must be non-null, or this throws.
                field.title = updatedField!!.title
                // If fieldValue is null, the new value is not kept on the local field even though
                // the update succeeded.
                field.fieldValue?.value = value

                // The worker receives the use case's updatedField, not the caller's field.
                if (updateServer) {
                    UpdateWorkOrderCustomFieldWorker.enqueue(workOrder, updatedField)
                }
                workOrderPublisher.onNext(
                        WorkOrderManager.WorkOrderUpdateResult(
                                WorkOrderUpdateAction.UpdateCustomField,
                                workOrder, field
                        )
                )
            }
            callback(field, error)
        }

/**
 * field.nestedField must be non-null, since its dataType builds the CustomFieldValue before any
 * call is made.
 */
fun WorkOrderManager.updateWorkCustomNestedField(customFieldUseCases: CustomFieldUseCases, workOrder: WorkOrder, field: CustomFieldNested, value: Any?, callback: (CustomFieldNested, ResponseException?) -> Unit) =
        customFieldUseCases.updateWorkNestedCustomField(workOrder, field, CustomFieldValue(field.nestedField!!.dataType, value)) { updateServer, error, updatedField ->
            if (error == null) {
                // Only the nested field's value is changed locally; unlike updateWorkCustomField,
                // the title is not copied.
                field.nestedField?.fieldValue?.value = value
                if (updateServer) {
                    UpdateWorkOrderCustomNestedFieldWorker.enqueue(workOrder, updatedField!!)
                }
                workOrderPublisher.onNext(
                        WorkOrderManager.WorkOrderUpdateResult(
                                WorkOrderUpdateAction.UpdateCustomField,
                                workOrder, field
                        )
                )
            }
            callback(field, error)
        }

/**
 * Fields are removed from the list by isEqual against the repository's deleted field, so every
 * matching entry goes, not only the passed instance.
 */
fun WorkOrderManager.deleteCustomField(workOrder: WorkOrder, field: CustomField, error: (Throwable) -> Unit) =
        WorkOrderCombinedRepository.deleteWorkCustomFieldObservable(dao, graphQL, workOrder, field)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deletedField ->

                    workOrder.fields?.removeIf { it.isEqual(deletedField) }

                    // Fields without a positive local id need no background work after deletion.
                    if (deletedField.localId > 0L) {
                        // With no server id yet, the pending add job keyed by the field's localId
                        // is cancelled instead of queuing a delete.
                        if (deletedField.id.isNullOrEmpty()) {
                            val manager = WorkManager.getInstance(AtomApplication.context())
                            manager.cancelUniqueWork(AddWorkOrderFieldWorker.uniqueId(deletedField.localId))
                        } else {
                            DeleteWorkOrderFieldWorker.enqueue(workOrder, deletedField.localId, deletedField.id!!, deletedField.title)
                        }
                    }
                    workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.DeleteCustomField, workOrder, field))
                }) {
                    Timber.e(it)
                    error(it)
        }

/**
 * The repository emits a pair: whether a sync is needed, and the name to show.
 */
fun WorkOrderManager.rename(workOrder: WorkOrder, name: String, errorCallback: (ResponseException) -> Unit) =
        WorkOrderCombinedRepository.renameObservable(dao, api, workOrder, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (needUpdate, newName) ->
                    workOrder.name = newName
                    // originalName keeps the name the user typed, while name takes the
                    // repository's returned value, so the two can differ.
                    workOrder.originalName = name
                    if (needUpdate) {
                        // The label quotes the requested name, not the returned one.
                        UpdateWorkOrderWorker.enqueue(workOrder, WorkUpdateField.Name, "Rename to \u201d$name\u201d")
                    }
                    workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.RenameWorkOrder, workOrder, newName))
                }) {
                    errorCallback(ResponseException(it))
        }

/**
 * Unlike the other updates, this returns Unit and drops the Disposable, so callers cannot cancel
 * the request.
 */
fun WorkOrderManager.deleteWorkOrder(workOrderDownloadManager: WorkOrderDownloadManager, workOrder: WorkOrder, errorCallback: (ResponseException) -> Unit) {
    WorkOrderCombinedRepository.deleteObservable(dao, api, workOrderDownloadManager, workOrder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ update ->
                if (update) {
                    DeleteWorkOrderWorker.enqueue(workOrder)
                }
                workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.DeleteWorkOrder, workOrder, null))
            }) {
                errorCallback(ResponseException(it))
    }
}

/**
 * This only publishes an event; any recalculation is left to listeners on workOrderPublisher.
 */
fun WorkOrderManager.notifyDueDateRecalculation(workOrder: WorkOrder) {
    workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.RecalculateDueDate, workOrder, null))
}

/**
 * With no user in the current session the expression is null, nothing runs and the callback is
 * never called.
 */
fun WorkOrderManager.reject(workOrder: WorkOrder, message: String, callback: (Throwable?) -> Unit) =
        SessionManager.shared.currentSession.user?.let { user ->
            WorkOrderCombinedRepository.rejectWorkOrder(dao, api, workOrder, user, message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ needUpdate ->
                        var recalculateDueDate = false
                        // The rejecting user is taken off every task, and their time entries are
                        // removed by user id.
                        workOrder.tasks?.forEach { task ->
                            task.users?.removeIf { it.id == user.id }
                            task.timeEntries?.remove(user.id)
                            // A task left with no users is reset to incomplete. For example, a
                            // completed task whose only user rejects ends with no users and
                            // completed false, and sets recalculateDueDate.
                            if (task.users.isNullOrEmpty()) {
                                // Only tasks that were completed before the reset trigger a
                                // due-date recalculation.
                                if (task.completed == true) {
                                    recalculateDueDate = true
                                }
                                task.completed = false
                                task.completionDate = null
                                task.completedBy = null
                                task.completedByName = null
                            }
                        }
                        // Passing false clears completion fields when the recalculated status is
                        // neither Completed nor Closed.
                        updateWorkOrderStatusAndCompleted(workOrder, false)

                        this.workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.RejectAcceptTask, workOrder, null))
                        // The recalculation event is sent after RejectAcceptTask, so listeners
                        // handle the rejection first.
                        if (recalculateDueDate) {
                            notifyDueDateRecalculation(workOrder)
                        }
                        // The reject message reaches the server only through this worker, and only
                        // when the repository asks for it.
                        if (needUpdate) {
                            WorkOrderCheckInRejectWorker.start(workOrder, message)
                        }
                        callback(null)
                    }) {
                        Timber.e(it)
                        callback(it)
            }
        }

fun WorkOrderManager.checkInHelp(workUseCases: WorkUseCases, workOrder: WorkOrder, message: String, callback: (Throwable?) -> Unit) =
        if (workOrder.localId > 0L) {
            WorkOrderCheckInHelpWorker.start(workOrder, message)
            callback(null)
            null
        } else {
            // Otherwise the server id must be non-null, and the use case's result is returned and
            // reported through the callback.
            workUseCases.checkInHelp(workOrder.id!!, message) {
                callback(it)
            }
        }

/**
 * The let only scopes the recalculation; the result is the DAO subscription's Disposable, or null
 * when nothing is persisted.
 */
fun WorkOrderManager.updateWorkOrderStatusAndCompleted(workOrder: WorkOrder, updateByWork: Boolean) =
        workOrder.recalculateWorkOrderStatus().let {
            // Completion fields are set from the recalculated status, not from any value passed
            // in.
            if (workOrder.status == WorkOrderStatus.Completed) {
                // The completion date is the latest task completion date; for example, tasks
                // finished on the 3rd and the 7th give the 7th, and no task dates give null.
                workOrder.completionDate = workOrder.tasks?.mapNotNull { t -> t.completionDate }?.maxOrNull()
                // The completer is the current session user, not whoever completed the last task.
                workOrder.completedBy = SessionManager.shared.currentSession.user?.id
                workOrder.completedByName = SessionManager.shared.currentSession.user?.fullName
            }
            // With updateByWork true, existing completion fields are kept even for an unfinished
            // status.
            if (!updateByWork && workOrder.status != WorkOrderStatus.Completed && workOrder.status != WorkOrderStatus.Closed) {
                workOrder.completionDate = null
                workOrder.completedBy = null
                workOrder.completedByName = null
            }
            // Stored work orders publish only after the DAO write succeeds; a failed write is
            // logged and no event is sent.
            if (workOrder.localId > 0L) {
                dao.updateWorkOrderStatusAndCompleted(workOrder.localId, workOrder.status, workOrder.completionDate, workOrder.completedBy, workOrder.completedByName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateStatus, workOrder, workOrder.status)) }, {
                            Timber.e(it)
                        })
            } else {
                workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateStatus, workOrder, workOrder.status))
                // Unstored work orders publish at once and return null instead of a Disposable.
                null
            }
        }

/**
 * Fields are copied into locals and written back only on success, so a failed request leaves the
 * work order unchanged.
 */
fun WorkOrderManager.updateWorkOrderStatus(workOrder: WorkOrder, status: WorkOrderStatus, date: Date?, callback: (Throwable?) -> Unit): Disposable {
    var completedBy = workOrder.completedBy
    var completedByName = workOrder.completedByName
    var completionDate = workOrder.completionDate
    var closedByName = workOrder.closedByName
    var closedDate = workOrder.closedDate

    // Because && binds tighter than ||, Completed always takes the current user, while Closed does
    // so only when no completion date existed.
    if (status == WorkOrderStatus.Completed || status == WorkOrderStatus.Closed && completionDate == null) {
        completedBy = SessionManager.shared.currentSession.user?.id
        completedByName = SessionManager.shared.currentSession.user?.fullName
    }
    // The completion date is replaced by date for every status, including with null.
    completionDate = date

    var updateTasks = false
    // Closing records the current user's name and the current time, formatted with toAtomFormat.
    if (status == WorkOrderStatus.Closed) {
        val user = SessionManager.shared.currentSession.user
        closedByName = user?.fullName
        closedDate = Calendar.getInstance().toAtomFormat()
    }
    // Only status and completion values go to the repository; the closed fields are applied
    // locally afterwards.
    return WorkOrderCombinedRepository.updateStatusObservable(dao, graphQL, workOrder, status, completedBy, completedByName, completionDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ update ->
                workOrder.status = status
                workOrder.completedBy = completedBy
                workOrder.completedByName = completedByName
                workOrder.completionDate = completionDate
                workOrder.closedByName = closedByName
                workOrder.closedDate = closedDate

                // For Completed or Closed, every unfinished task is marked complete with the work
                // order's completer and date.
                if (status == WorkOrderStatus.Completed || status == WorkOrderStatus.Closed) {
                    workOrder.tasks?.forEach { task ->
                        if (task.completed != true) {
                            task.updateCompletion(true, true, workOrder.completedBy, workOrder.completedByName, workOrder.completionDate)
                            updateTasks = true
                        }
                    }
                }
                // The status worker is queued only when the repository's Boolean asks for a server
                // update.
                if (update) {
                    UpdateWorkOrderStatusWorker.enqueue(workOrder, status)
                }

                workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateStatus, workOrder, workOrder.status))
                // A recalculation event follows the status event only when at least one task was
                // newly completed.
                if (updateTasks) {
                    notifyDueDateRecalculation(workOrder)
                }
                callback(null)
            }) {
                Timber.e(it)
                callback(it)
    }
}

/**
 * On success the callback gets the String emitted by WorkRepository.duplicateWork; on failure it
 * gets a wrapped error and null.
 */
fun WorkOrderManager.duplicateWork(workOrder: WorkOrder, callback: (ResponseException?, String?) -> Unit) =
        WorkRepository.duplicateWork(graphQL, workOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(null, it)
                }) {
                    callback(ResponseException(it), null)
        }
