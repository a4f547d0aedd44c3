/*
 * Drives a work-order detail screen. It loads one work order through WorkOrderManager, keeps the
 * result and its media in memory and republishes them on two BehaviorSubjects that listeners read
 * on the main thread. While subscribed, it listens to download, work-order, task and media change
 * events and patches the cached WorkOrder in place, reloading only for some events. It also
 * watches WorkManager upload jobs so it can take over server ids and time-entry totals once
 * uploads finish. A single isLoading flag lets only one load, rename, delete or status change run
 * at a time, and subscribe must precede any events that should be handled.
 */
package com.norrorix.atom.features.workorder.detail

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.hasKeyWithValueOfType

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.common.CustomErrorCode
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.DownloadStatus
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.features.workorder.WorkRequiredFieldsTriggerViewModel
import com.norrorix.atom.foundation.exception.AtomNetworkErrorException
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.models.AtomID
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetElementUpdate
import com.norrorix.atom.models.WorkAssetTree
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.showsDateTime
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.deleteWorkOrder
import com.norrorix.atom.repository.domain.workorder.usecase.loadInfo
import com.norrorix.atom.repository.domain.workorder.usecase.loadMedias
import com.norrorix.atom.repository.domain.workorder.usecase.rename
import com.norrorix.atom.repository.domain.workorder.usecase.updateWorkOrderStatus
import com.norrorix.atom.repository.domain.workorder.workers.CreateWorkOrderWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.WorkOrderTaskAddWorker
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.Calendar
import java.util.Date

import timber.log.Timber

/**
 * localId and workOrderId are vars because they get rewritten at runtime: the load result sets
 * localId, the download listener sets localId, and the create-upload worker sets workOrderId.
 * Later loads and event filters use the new values.
 */
class WorkOrderDetailPresenter(
    var lifecycleOwner: LifecycleOwner,
    val repository: Repository?,
    val workListToNavigate: List<Pair<Long, String>>?,
    val workOrderDownloadManager: WorkOrderDownloadManager?,
    var requiredFieldsTriggerViewModel: WorkRequiredFieldsTriggerViewModel,
    var localId: Long,
    var workOrderId: String?
) : WorkOrderDetailPresenterContract.Presenter, LifecycleObserver {

    /**
     * This is a shared busy guard for loadInfo, renameWorkOrder, deleteWorkOrder and
     * updateWorkStatus. It is cleared in their callbacks, and for rename and delete also by the
     * matching work-order change event.
     */
    var isLoading: Boolean = false
    // Set when a recalculated-due-date reload is requested while a load is in flight;
    // drained once that load succeeds.
    private var recalculatedReloadPending: Boolean = false
    /**
     * It is set in subscribe and nulled in unsubscribe. Every call goes through ?., so callbacks
     * that arrive after unsubscribe reach no view.
     */
    private var view: WorkOrderDetailPresenterContract.View? = null
    /**
     * It stays null until the first successful load. Most listeners return early until then, so
     * events that arrive before a load are dropped.
     */
    var workOrder: WorkOrder? = null
    /**
     * It holds the listener registrations and the load subscriptions. clear() in unsubscribe
     * disposes them but keeps the container usable, so a later subscribe can add again.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * This is kept apart so that reloadTaskUserAndTimeEntry can cancel its own previous reload
     * without touching the listeners or the loads.
     */
    private val taskUserReloadDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * A BehaviorSubject replays the latest work order, so a listener added after a load gets it at
     * once.
     */
    private val workInfoPublisher: BehaviorSubject<WorkOrder> = BehaviorSubject.create()
    private val mediaPublisher: BehaviorSubject<WorkOrderDetailResponse> = BehaviorSubject.create()
    /**
     * loadMedias replaces this list wholesale, while the media listener edits it in place. Those
     * in-place edits are not pushed to mediaPublisher.
     */
    var medias: MutableList<AtomMedia> = mutableListOf()

    override fun subscribe(view: WorkOrderDetailPresenterContract.View) {
        this.view = view
        // observeForever is not tied to a lifecycle, which is why unsubscribe must remove this
        // observer explicitly.
        requiredFieldsTriggerViewModel.publisher.observeForever(requiredFieldsObserver)

        // With no server id, the work order was created locally, so the presenter follows its
        // create-upload worker to learn the id it is given.
        if (workOrderId.isNullOrEmpty()) {
            observeUploadWorker(localId)
        }
        observeTaskTimeEntryUploader()

        disposable.addAll(
            workOrderDownloadManager?.addOnChangeListener { updatedWorkOrder ->
                if ((workOrderId.isNullOrEmpty() || updatedWorkOrder.id != workOrderId) && (localId <= 0 || updatedWorkOrder.localId != localId)) return@addOnChangeListener
                val status = workOrderDownloadManager?.getDownloadStatus(
                    workLocalId = updatedWorkOrder.localId,
                    workOrderId = workOrderId
                )
                val wo = workOrder ?: return@addOnChangeListener
                // It only acts while the cached work order still has local id 0. After the
                // download finishes, it takes the new local id and reloads so that loadInfo can
                // use it.
                if (wo.localId != 0L) return@addOnChangeListener
                if (status == DownloadStatus.Downloaded) {
                    localId = updatedWorkOrder.localId
                    load(true)
                }
            },
            WorkOrderManager.shared.addOnWorkOrderChangeListener { result ->
                val wo = workOrder ?: return@addOnWorkOrderChangeListener
                // Events for other work orders are filtered out by WorkOrder.isEqual.
                if (!wo.isEqual(result.workOrder)) return@addOnWorkOrderChangeListener
                when (result.action) {
                    WorkOrderUpdateAction.RenameWorkOrder -> {
                        // This closes the rename started in renameWorkOrder, whose own callback
                        // only reports errors and does not hide the progress indicator.
                        view?.onProgressChanged(false)
                        isLoading = false
                    }
                    WorkOrderUpdateAction.DeleteWorkOrder -> {
                        view?.onWorkOrderDeleted()
                        isLoading = false
                    }
                    WorkOrderUpdateAction.AddTask -> {
                        // This bare cast smart-casts result.item to WorkTask for the lines below.
                        // Any other item type throws ClassCastException here.
                        result.item as WorkTask
                        // follow the upload of the new task
                        if((workOrder?.localId ?: 0L) > 0) {
                            // The upload worker's unique id is built from the work order's local
                            // id, so this is only tracked when that id is positive.
                            observeTaskAddUploader(workOrder!!.localId, result.item.localId)
                        }
                        // reload when the task was created from a template
                        if (result.item.templateId.isNullOrEmpty().not()) {
                            load(true)
                        }
                    }
                    WorkOrderUpdateAction.ApproveWorkAssetChanges -> {
                        val workAsset = result.item as? WorkAsset
                        workAsset ?: return@addOnWorkOrderChangeListener

                        // update hasPendingChanges of the asset and of the assets below it
                        wo.assets?.filter { (key, child) ->
                            val ancestors = child.ancestors?.map { it.id }
                            (ancestors?.contains(workAsset.id) ?: false)
                                    || key == workAsset.id
                        }?.map {
                            // A non-null changeType marks pending changes. A null changeType,
                            // which means approved with nothing left, clears the flag on the whole
                            // subtree.
                            it.value.hasPendingChanges = workAsset.changeType != null
                        }
                        view?.onWorkAssetChanged(workOrder!!)
                    }

                    WorkOrderUpdateAction.WorkAssetPendingStatusChanged -> {
                        val workAssetTree = result.item as? WorkAssetTree
                        workAssetTree ?: return@addOnWorkOrderChangeListener

                        // mark the asset's pending state
                        wo.assets?.let {
                            // Unlike ApproveWorkAssetChanges, only this one node is updated and
                            // its descendants are left alone.
                            it[workAssetTree.id]?.hasPendingChanges = workAssetTree.changeType != null
                        }
                        view?.onWorkAssetChanged(workOrder!!)
                    }

                    WorkOrderUpdateAction.WorkAssetElementsChanged -> {
                        val updatedWorkAssetElements = result.item as? WorkAssetElementUpdate

                        // Each element's flag is set from its own changeType. Ids missing from
                        // assets are skipped silently.
                        updatedWorkAssetElements?.elements?.forEach {
                            wo.assets?.let { list ->
                                list[it.id]?.hasPendingChanges = it.changeType != null
                            }
                        }
                        // If the cast failed, nothing has changed, so the view is not notified and
                        // an error is logged instead.
                        updatedWorkAssetElements?.let {
                            view?.onWorkAssetChanged(workOrder!!)
                        } ?: Timber.e("Invalid type casting")
                    }

                    WorkOrderUpdateAction.UpdateCustomField -> {
                        // A quiet reload without media, done only when the preferences show date
                        // and time. forRecalculatedDueDate makes loadInfo broadcast UpdateDueDate,
                        // or queue the reload if a load is running.
                        if (wo.preferences.showsDateTime()) {
                            loadInfo(showProgress = false, includeMedia = false, isRefresh = true, forRecalculatedDueDate = true)
                        }
                    }
                    WorkOrderUpdateAction.RecalculateDueDate -> {
                        if (wo.preferences.showsDateTime()) {
                            loadInfo(showProgress = false, includeMedia = false, isRefresh = true, forRecalculatedDueDate = true)
                        }
                    }
                    WorkOrderUpdateAction.DuplicateTask -> {
                        // This reload is quiet and skips media, and if a load is already running
                        // the request is simply dropped.
                        loadInfo(showProgress = false, includeMedia = false, isRefresh = true)
                    }
                    else -> {
                        // no-op
                    }
                }
            },
            WorkOrderManager.shared.addOnTaskChangeListener {
                val wo = workOrder ?: return@addOnTaskChangeListener
                if (!wo.isEqual(it.workOrderId, it.workOrderLocalId)) return@addOnTaskChangeListener
                // Only the four team-membership actions pass. Every other task action is ignored
                // here.
                val isTeamMemberUpdate = setOf(
                    TaskUpdateAction.AddUsers,
                    TaskUpdateAction.DeleteTeamMember,
                    TaskUpdateAction.AddUserGroups,
                    TaskUpdateAction.UserGroupRemove
                ).contains(it.action)
                if (!isTeamMemberUpdate) return@addOnTaskChangeListener
                // The task is matched by id or local id. If it is not found, or tasks is null, the
                // list is unchanged, but the current work order is still published.
                val updateTaskIndex = wo.tasks?.indexOfFirst { task ->
                    task.isEqual(it.task.id, it.task.localId)
                } ?: -1
                if (updateTaskIndex >= 0) {
                    wo.tasks?.set(updateTaskIndex, it.task)
                }
                // Load listeners hear of team changes through workInfoPublisher, since no view
                // method is called for them.
                workInfoPublisher.onNext(workOrder!!)
            },
            WorkOrderManager.shared.addOnMediaChangeListener { result ->
                when (result.action) {
                    Action.Add -> {
                        // Only Add checks ownership, using isBelongTo with a workOrder that may
                        // still be null, and inserts at index 0. Rename and Delete match any
                        // cached media with isSame.
                        if (result.media.isBelongTo(workOrder)) {
                            medias.add(0, result.media)
                        }
                    }
                    Action.Rename -> {
                        medias.firstOrNull { it.isSame(result.media) }?.let {
                            it.name = result.media.name
                        }
                    }
                    Action.Delete -> {
                        medias.removeAll { it.isSame(result.media) }
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        )
    }

    /**
     * This undoes subscribe. The WorkManager LiveData observers are bound to lifecycleOwner and
     * are not removed here.
     */
    override fun unsubscribe() {
        requiredFieldsTriggerViewModel.publisher.removeObserver(requiredFieldsObserver)
        this.view = null
        disposable.clear()
        taskUserReloadDisposable.clear()
    }

    override fun load(isRefresh: Boolean) {
        // A user-driven load shows progress and loads media after the work order.
        loadInfo(true, true, isRefresh)
    }

    private fun loadInfo(
        showProgress: Boolean,
        includeMedia: Boolean,
        isRefresh: Boolean,
        forRecalculatedDueDate: Boolean = false
    ) {
        // While a load runs, repeated calls are dropped. Only a due-date request is remembered.
        // For example, if UpdateCustomField arrives during the first load, the flag is set and one
        // more quiet load runs after that load succeeds.
        if (isLoading) {
            if (forRecalculatedDueDate) recalculatedReloadPending = true
            return
        }
        // A missing session user is treated as a non-admin.
        val user = SessionManager.shared.currentSession.user
        if (showProgress) {
            view?.onDataLoading()
        }
        isLoading = true
        disposable.add(
            WorkOrderManager.shared.loadInfo(localId, id = workOrderId, user?.isAdmin() ?: false)
                .subscribe({
                    // isLoading must be cleared first so that reloadIfRecalculatedPending, at the
                    // end of this callback, can start the follow-up load.
                    isLoading = false
                    localId = it.localId
                    workOrder = it
                    view?.onWorkOrderLoaded(it, isRefresh)
                    workInfoPublisher.onNext(it)
                    if (forRecalculatedDueDate) {
                        // The work order's new dueDate is sent on the shared publisher so that
                        // other observers of this work order learn of the recalculated date.
                        WorkOrderManager.shared.workOrderPublisher.onNext(
                            WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateDueDate, it, it.dueDate)
                        )
                    }
                    if (includeMedia) loadMedias(it)
                    // This must stay after isLoading = false, or the queued reload would be
                    // dropped by the busy guard.
                    reloadIfRecalculatedPending()
                }, {
                    isLoading = false
                    // A failed load also drops a queued due-date reload, so it is not retried.
                    recalculatedReloadPending = false
                    Timber.e(it)
                    view?.onWorkOrderLoadingFailed(ResponseException(it))
                })
        )
    }

    private fun reloadIfRecalculatedPending() {
        if (!recalculatedReloadPending) return
        recalculatedReloadPending = false
        loadInfo(showProgress = false, includeMedia = false, isRefresh = true, forRecalculatedDueDate = true)
    }

    /**
     * Media loading sits outside the isLoading guard. A failure here is reported through the same
     * callback as a work-order load failure.
     */
    private fun loadMedias(workOrder: WorkOrder) {
        disposable.add(
            WorkOrderManager.shared.loadMedias(workOrder)
                .subscribe({ medias ->
                    this.medias = medias.toMutableList()
                    mediaPublisher.onNext(WorkOrderDetailResponse(workOrder, this.medias))
                }, {
                    view?.onWorkOrderLoadingFailed(ResponseException(it))
                })
        )
    }

    /**
     * The returned Disposable is not added to disposable, so the caller owns it and must dispose
     * it itself.
     */
    override fun addOnWorkOrderLoadListener(listener: (WorkOrder) -> Unit): Disposable {
        return workInfoPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                listener(it)
            }
    }

    override fun addOnWorkOrderMediaLoadListener(listener: (WorkOrderDetailResponse) -> Unit): Disposable {
        return mediaPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                listener(it)
            }
    }

    /**
     * This returns silently when nothing is loaded or another operation is busy. On success, the
     * RenameWorkOrder event hides progress, not this callback.
     */
    override fun renameWorkOrder(newName: String) {
        val workOrder = this.workOrder ?: return
        if (isLoading) return

        isLoading = true
        view?.onProgressChanged(true)
        WorkOrderManager.shared.rename(workOrder, newName) {
            it?.let { error ->
                view?.onNetworkError(error)
            }
            isLoading = false
        }
    }

    /**
     * Without a download manager, deletion is not attempted. As with rename, the DeleteWorkOrder
     * event reports completion to the view.
     */
    override fun deleteWorkOrder() {
        workOrderDownloadManager ?: return
        val workOrder = this.workOrder ?: return

        if (isLoading) return

        isLoading = true
        view?.onProgressChanged(true)
        WorkOrderManager.shared.deleteWorkOrder(workOrderDownloadManager, workOrder) {
            it?.let { e ->
                view?.onNetworkError(e)
            }
            isLoading = false
        }
    }

    /**
     * onFailed runs before the error reaches the view. On success, only the progress indicator is
     * hidden and the work order is not reloaded.
     */
    fun updateWorkStatus(
        status: WorkOrderStatus,
        completedDate: Date?,
        onFailed: (() -> Unit)? = null
    ) {
        val workOrder = this.workOrder ?: return

        if (isLoading) return

        isLoading = true
        view?.onProgressChanged(true)

        // The status request's Disposable is kept in disposable, so unsubscribe cancels it.
        disposable.add(
            WorkOrderManager.shared.updateWorkOrderStatus(workOrder, status, completedDate) {
                isLoading = false

                it?.let { error ->
                    onFailed?.invoke()

                    // 423: reopening a closed work order is locked
                    val finalError = if (
                        error.getStatusCode() == 423 &&
                        workOrder.status == WorkOrderStatus.Closed
                    ) {
                        // The status checked is that of the work order captured before the
                        // request. So a 423 while the order was Closed becomes the
                        // WorkReopenLocked error, and any other error is passed on unchanged.
                        AtomNetworkErrorException(CustomErrorCode.WorkReopenLocked.code, "reopen locked")
                    } else error

                    view?.onNetworkError(finalError)
                } ?: run {
                    view?.onProgressChanged(false)
                }
            }
        )
    }

    private fun observeUploadWorker(localId: Long) {
        // The observer is bound to lifecycleOwner and follows the unique work for this local work
        // order's creation.
        WorkManager.getInstance(AtomApplication.context())
            .getWorkInfosForUniqueWorkLiveData(CreateWorkOrderWorker.uniqueId(localId))
            .observe(lifecycleOwner) { info ->
                info?.forEach {
                    if (it.state == WorkInfo.State.SUCCEEDED) {
                        // take over the id assigned by the finished upload
                        val workId = it.outputData.getString("workId")!!
                        val newName = it.outputData.getString("newName")
                        workOrder?.id = workId
                        workOrderId = workId
                        newName?.let {
                            workOrder?.name = newName
                        }
                    }
                }
            }
    }

    /**
     * This is the same pattern as observeUploadWorker, but for one task added offline. The task is
     * located by local id only, because it has no server id yet.
     */
    private fun observeTaskAddUploader(workLocalId: Long, taskLocalId: Long) {
        WorkManager.getInstance(AtomApplication.context())
            .getWorkInfosForUniqueWorkLiveData(WorkOrderTaskAddWorker.uniqueId(workLocalId, taskLocalId))
            .observe(lifecycleOwner, { info ->
                info?.forEach {
                    if (it.state == WorkInfo.State.SUCCEEDED) {
                        val taskPosition = workOrder?.tasks?.indexOfFirst { task ->
                            task.isEqual(null, taskLocalId)
                        }?.takeIf { index -> index >= 0 } ?: return@forEach
                        val task = workOrder!!.tasks!![taskPosition]

                        val taskId = it.outputData.getString("taskId")!!
                        task.id = taskId

                        val taskName = it.outputData.getString("taskName")
                        taskName?.let {
                            task.name = it
                        }
                        // The task's position is published with UpdateTask so that other observers
                        // refresh that row.
                        WorkOrderManager.shared.workOrderPublisher.onNext(
                            WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateTask, workOrder!!, taskPosition)
                        )
                    }
                }
            })
    }

    private fun observeTaskTimeEntryUploader() {
        // The time is captured once, when subscribe registers the observer, and is used as the
        // cutoff for the workers below.
        val currentTimeMillis = Calendar.getInstance().time.time
        WorkManager.getInstance(AtomApplication.context())
            .getWorkInfosByTagLiveData("EditTimeEntryWorker")
            .observe(lifecycleOwner, { info ->
                if (workOrder == null) return@observe
                info?.forEach {
                    if (it.state == WorkInfo.State.SUCCEEDED) {
                        val workerAddedTime =
                            UploadManager.shared.getAddedTime(workInfo = it) ?: 0L
                        // A missing added time counts as 0 and is always skipped. With a cutoff of
                        // 1000, a worker added at 900 or at 1000 is ignored, and one added at 1200
                        // is handled.
                        if (currentTimeMillis >= workerAddedTime) {
                            // only react to workers added after this observer started
                            return@forEach
                        }

                        val outputData = it.outputData
                        // Both ids must be present as Long values. Because of this check, the -1
                        // defaults below are never used.
                        if (!outputData.hasKeyWithValueOfType<Long>("paramWorkLocalId") ||
                            !outputData.hasKeyWithValueOfType<Long>("paramTaskLocalId")
                        ) {
                            return@forEach
                        }
                        val workLocalId = outputData.getLong("paramWorkLocalId", -1)
                        val taskLocalId = outputData.getLong("paramTaskLocalId", -1)

                        // Results for other work orders, or a result arriving while this one has
                        // no positive local id, are ignored.
                        if (localId <= 0 || localId != workLocalId) {
                            return@forEach
                        }
                        workOrder?.tasks?.firstOrNull { task ->
                            task.localId == taskLocalId
                        }?.also { task ->
                            onTimeEntryUpdatedFromBackgroundTask(task, outputData)
                        }
                    }
                }
            })
    }

    private fun onTimeEntryUpdatedFromBackgroundTask(
        task: WorkTask,
        outputData: Data
    ) {
        // A missing time-entry id reads as 0. Without a user id, no reload happens.
        val timeEntryLocalId = outputData.getLong("paramTimeEntryLocalId", 0)
        val userId = outputData.getString("paramTimeEntryUserId")

        userId?.also {
            reloadTaskUserAndTimeEntry(task, userId, timeEntryLocalId)
        }
    }

    /**
     * Reloads the task user and its time entries from the offline store and copies the user's
     * totals and the time entry's budgets into the given task.
     * */
    private fun reloadTaskUserAndTimeEntry(task: WorkTask, userId: String, timeEntryLocalId: Long) {
        // Without a repository, the totals are not refreshed.
        val taskUseCases = repository?.workTaskUseCases ?: return
        // Clearing first cancels any reload still pending, so only the latest worker result is
        // applied.
        taskUserReloadDisposable.clear()
        taskUserReloadDisposable.add(
            taskUseCases.getTaskUserWithTimeEntriesOffline(
                workLocalId = localId,
                taskLocalId = task.localId,
                userId = userId,
                delay = 100
            ) { _, it ->
                it ?: return@getTaskUserWithTimeEntriesOffline
                val user = it.first
                val timeEntries = it.second
                // This may be null, and then the matching cached entry's computedBudgets are set
                // to null.
                val timeEntry = timeEntries.firstOrNull { entry ->
                    entry.localId == timeEntryLocalId
                }
                // Nothing is copied unless the user is in task.users. The matching time entry is
                // searched across all users' lists.
                task.users?.firstOrNull { u ->
                    u.id == userId
                }?.also {
                    Timber.d("update user: ${user.workTime}, ${user.actualCost}")
                    it.workTime = user.workTime
                    it.actualCost = user.actualCost
                    // sync time entry budget
                    task.timeEntries?.values?.flatten()?.firstOrNull { entry ->
                        entry.localId == timeEntryLocalId
                    }?.also { entry ->
                        entry.computedBudgets = timeEntry?.computedBudgets
                    }
                    // Other observers are told that this task's time entry changed for this user.
                    WorkOrderManager.shared.taskPublisher.onNext(
                        WorkOrderManager.TaskUpdateResult(TaskUpdateAction.TimeEntryUpdated, workOrder!!.localId, workOrder!!.id, task, userId)
                    )
                }
            }
        )
    }

    /**
     * This fires only when the emitted id's equals accepts the cached work order. A null id or a
     * null work order does nothing.
     */
    private val requiredFieldsObserver = Observer<AtomID?> { workAtomId ->
        workOrder?.takeIf { workAtomId?.equals(workOrder) == true }?.also {
            view?.onRequiredFieldsChanged(it)
        }
    }
}
