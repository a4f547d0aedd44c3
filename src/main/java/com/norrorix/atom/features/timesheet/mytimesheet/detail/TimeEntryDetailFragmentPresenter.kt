/*
 * Runs a time entry detail screen. On subscribe it waits for the work order download manager to be
 * ready, finds the entry for userId and timeEntryId in the provider's time entry list, loads that
 * entry's user, and passes both to the view. Outside edit mode it also refreshes the shown entry
 * from change events that carry the same id. save checks the timesheet status first, then sends
 * the update mutation, copies the result into the local database and publishes the changed entry.
 * Streams are held in disposableListener, one-shot calls in disposableAction, and unsubscribe
 * clears both.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.detail

import com.apollographql.apollo.api.Optional
import com.norrorix.atom.common.CustomErrorCode
import com.norrorix.atom.features.timesheet.TimesheetDataProvider
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.exception.AtomNetworkErrorException
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.TimeEntryUserGroup
import com.norrorix.atom.models.User
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.domain.usecases.UserUseCases
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.graphql.type.TimeEntryUpdate
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.graphql.TimeEntryRepository
import com.norrorix.atom.repository.repo.graphql.converter.toDaoModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date

/**
 * userUseCases and workDownloadManager may be null. With no manager, subscribe only stores the
 * view. With no use cases, no user is loaded, so the list path never reaches onLoaded.
 */
class TimeEntryDetailFragmentPresenter(
    val userUseCases: UserUseCases?,
    val userId: String,
    val timeEntryId: String,
    private val isEditMode: Boolean,
    private val dataManager: TimesheetDataProvider,
    val dao: AppDataDao,
    val workDownloadManager: WorkOrderDownloadManager?
) : TimeEntryDetailFragmentPresenterContract.Presenter {
    private var view: TimeEntryDetailFragmentPresenterContract.View? = null

    /**
     * Holds the change and list streams, which stay open while a view is attached.
     */
    private val disposableListener = CompositeDisposable()
    /**
     * Holds the one-shot user, timesheet-status, update and work-status calls, so unsubscribe can
     * cancel any still in flight.
     */
    private val disposableAction = CompositeDisposable()
    /**
     * Set each time the list stream finds the entry, from whether its work order is downloaded.
     */
    var isLocalWork = false

    var timeEntry: GetTimeEntriesQuery.TimeEntry? = null
    var user: User? = null
    /**
     * Doubles as the busy guard for save and updateWorkStatus. Only true notifies the view;
     * setting false sends nothing to it.
     */
    var isLoading = false
        set(value) {
            field = value
            if (value) {
                view?.onProgress()
            }
        }

    override fun subscribe(view: TimeEntryDetailFragmentPresenterContract.View) {
        this.view = view
        // Returns after storing the view, so no stream is opened and progress is never shown.
        workDownloadManager ?: return
        if (!isEditMode) {
            disposableListener.add(
                dataManager.changePublisher
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { (_, _, _, id, item) ->
                        if (id == timeEntryId) {
                            if (item is GetTimeEntriesQuery.TimeEntry) {
                                // Events that arrive before the user has loaded are dropped,
                                // because onLoaded needs a non-null user.
                                if (user != null) {
                                    timeEntry = item
                                    this.view?.onLoaded(user!!, item)
                                }
                            }
                        }
                    }
            )
        }
        disposableListener.add(
            workDownloadManager.addOnReadyListener {
                // The list stream is only subscribed inside the ready callback, so no lookup
                // happens before the manager is ready.
                disposableListener.add(
                    dataManager.timeEntryListPublisher
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ timeEntryHolder ->
                            val timeEntry =
                                timeEntryHolder[userId]?.find { it.id == timeEntryId }
                            // A missing user key, a missing entry id and a stream error (below)
                            // all end in onNotFound.
                            if (timeEntry != null) {
                                isLocalWork = workDownloadManager.isDownloaded(
                                    timeEntry.workOrderId
                                )
                                getUserInfo(timeEntry)
                            } else {
                                this.view?.onNotFound()
                            }
                        }, {
                            this.view?.onNotFound()
                        })
                )
            }
        )
        // Progress shows at once, while the ready callback and the lookup are still pending.
        isLoading = true
    }

    override fun unsubscribe() {
        this.view = null
        disposableListener.clear()
        disposableAction.clear()
    }

    /**
     * On success it stores both the user and the entry, which the change listener and save then
     * rely on. On failure it reports the error and leaves both fields unchanged.
     */
    private fun getUserInfo(timeEntry: GetTimeEntriesQuery.TimeEntry) {
        if (userUseCases == null) return
        disposableAction.add(
            userUseCases.getUserDetail(timeEntry.userId, true) { error, user ->
                isLoading = false
                if (error == null) {
                    this.user = user
                    this.timeEntry = timeEntry
                    view?.onLoaded(user!!, timeEntry)
                } else {
                    view?.onNetworkError(error)
                }
            }
        )
    }

    override fun save(
        startDate: Long?,
        duration: Long?,
        userGroup: GetTimeEntriesQuery.UserGroup,
        type: TimeEntryType?,
        budgetId: String?
    ) {
        // A save, status change or load in flight makes this call a no-op instead of queueing a
        // second request.
        if (isLoading) return
        isLoading = true

        // The date checked is startDate, else the loaded entry's date, else epoch 0. For example,
        // startDate null with an entry dated 1700000000000 checks that entry's date.
        disposableAction.add(
            dataManager.checkTimesheetStatus(userGroup.id, listOf(Date(startDate ?: this.timeEntry?.date ?: 0L))) { error, list ->
                isLoading = false
                if (error != null) {
                    view?.onNetworkError(error)
                } else {
                    if (!list.isNullOrEmpty()) {
                        // Any approved status among the returned pairs blocks the save. A null or
                        // empty list lets it continue.
                        if (list.any { it.second == TimeEntryStatus.approved }) {
                            view?.onTimesheetStatusCheckFailed()
                            return@checkTimesheetStatus
                        }
                    }
                    // Set again because the status callback above cleared it before deciding.
                    isLoading = true
                    val client = GraphQLProvider.shared.client
                    // presentIfNotNull leaves each null argument out of the update input instead
                    // of sending it as null.
                    val network = TimeEntryRepository.updateTimeEntryObservable(
                        client,
                        TimeEntryUpdateMutation(
                            TimeEntryUpdate(
                                this.timeEntryId,
                                userGroupId = Optional.presentIfNotNull(userGroup.id),
                                date = Optional.presentIfNotNull(startDate),
                                duration = Optional.presentIfNotNull(duration),
                                budgetId = Optional.presentIfNotNull(budgetId),
                                type = Optional.presentIfNotNull(type)
                            )
                        )
                    ).doOnSuccess {
                        // doOnSuccess sits above subscribeOn(io), so these blocking database calls
                        // run on the io thread. With no local row for the id, the local copy is
                        // left as it is.
                        val timeEntry = dao.selectWorkTimeEntry(it.id)
                            .blockingGet() ?: return@doOnSuccess
                        // A null duration from the server is stored as 0.
                        timeEntry.duration = it.duration ?: 0
                        timeEntry.date = it.date?.let { Date(it) }
                        timeEntry.type = it.type?.rawValue
                        timeEntry.computedBudgets = it.computedBudgets.map { it.toDaoModel() }
                        timeEntry.userGroup = it.userGroup?.let { TimeEntryUserGroup(it.id, it.name, it.groupPath.filterNotNull()) }
                        dao.updateTimeEntry(timeEntry).blockingAwait()
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                    disposableAction.add(
                        network.subscribe({
                            this.isLoading = false
                            // startDate and duration fall back to the previous values, but type
                            // and userGroup are taken as passed. So a save with type null clears
                            // the type in this copy.
                            this.timeEntry = this.timeEntry?.copy(
                                date = startDate ?: this.timeEntry?.date,
                                duration = duration ?: this.timeEntry?.duration,
                                type = type,
                                userGroup = userGroup
                            )
                            this.view?.onSaved()
                            // Published after onSaved. If no entry had been loaded, the copy above
                            // is null and null is published.
                            dataManager.publishTimeEntryUpdated(this.timeEntry)
                        }, {
                            this.isLoading = false
                            view?.onNetworkError(it)
                        })
                    )
                }
            })
    }

    /**
     * Announces the entry's work order id, or null if no entry is loaded, so other listeners can
     * reload it.
     */
    override fun onWorkUpdated() {
        view?.onProgress()
        dataManager.publishWorkOrderUpdated(this.timeEntry?.workOrderId)
    }

    override fun updateWorkStatus(
        fromStatus: WorkOrderStatus?,
        status: WorkOrderStatus,
        completedDate: Date?
    ) {
        // Ignored without a view callback while busy or before an entry has loaded.
        if (!isLoading && timeEntry != null) {
            isLoading = true
            view?.onProgress()
            // Null when there is no download manager.
            val workLocalId = workDownloadManager?.getLocalId(timeEntry!!.workOrderId)

            // The call returns a nullable disposable, and only a non-null one is tracked for
            // clearing. On success only isLoading is cleared.
            dataManager.updateWorkStatus(
                timeEntry!!,
                workLocalId,
                status,
                completedDate
            ) { error, order ->
                isLoading = false
                if (error != null) {
                    var err = error
                    val code = error.getStatusCode()
                    // 423 (Locked) while leaving the closed state: reopening is not allowed
                    if (code == 423 &&
                        fromStatus == WorkOrderStatus.Closed
                    ) {
                        // Any other error code or starting status passes the original error
                        // through.
                        err = AtomNetworkErrorException(
                            CustomErrorCode.WorkReopenLocked.code,
                            "reopen locked"
                        )
                    }
                    view?.onWorkStatusChangeError(timeEntry!!, err)
                }
            }?.let { disposableAction.add(it) }
        }
    }
}
