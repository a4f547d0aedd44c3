/*
 * Presents one user's timesheet: it loads a pay period with that user's time entries, reacts to
 * change events from the shared timesheet data provider, and runs submit, delete, reject and
 * work-status actions, reporting results to an attached view. A single isLoading flag gates every
 * operation so only one request runs at a time, and each completion path clears it. Two composite
 * disposables hold the work, and unsubscribe clears both and detaches the view. Fetched entries
 * are cached per user in the provider's timeEntryListPublisher, and the fetched period is
 * announced through publishPayPeriodChanged.
 */
package com.norrorix.atom.features.timesheet.mytimesheet

import com.norrorix.atom.common.CustomErrorCode
import com.norrorix.atom.features.timesheet.Action
import com.norrorix.atom.features.timesheet.TimesheetDataProvider
import com.norrorix.atom.features.timesheet.UpdateType
import com.norrorix.atom.features.timesheet.payperiod.PayPeriodProvider
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.exception.AtomNetworkErrorException
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.foundation.network.NetworkStatusProvider
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.removeTimeEntryOnline
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repository.repo.graphql.TimeEntryRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import timber.log.Timber

class MyTimesheetFragmentPresenter(
    private val networkStatusProvider: NetworkStatusProvider,
    val repository: Repository?,
    val workOrderDownloadManager: WorkOrderDownloadManager?,
    val timesheetDataManager: TimesheetDataProvider?,
    val userId: String,
    private val isMyTimesheet: Boolean
) : MyTimesheetFragmentPresenterContract.Presenter {

    /**
     * Last pay period whose entries were fetched successfully, set only in timeEntriesObservable;
     * it lets PayPeriod updates for the same period be ignored and lets WorkOrder updates reload
     * the right period.
     */
    private var loadedPayPeriod: GetPayPeriodQuery.Period? = null

    /**
     * Checked and set by every request method; cleared on success, on error and by unsubscribe, so
     * a request whose callback never fires would block further requests until then.
     */
    var isLoading: Boolean = false

    private var view: MyTimesheetFragmentPresenterContract.View? = null

    /**
     * Holds only the download manager's ready listener registered in load; the listener clears it
     * when it fires.
     */
    private val disposableToListen = CompositeDisposable()
    /**
     * Holds the change subscription and every request; clearing it cancels all of them at once.
     */
    private val disposableToLoad = CompositeDisposable()

    override fun subscribe(view: MyTimesheetFragmentPresenterContract.View) {
        this.view = view
        val timesheetDataManager = this.timesheetDataManager ?: return

        // Updates are handled on the main thread, so view callbacks and isLoading changes stay on
        // one thread.
        disposableToLoad.add(timesheetDataManager.changePublisher.observeOn(AndroidSchedulers.mainThread()).subscribe { update ->
            if ((update.userId != this.userId) && !(this.isMyTimesheet && update.target == UpdateType.Timesheet)) {
                if (update.target == UpdateType.PayPeriod) {
                    (update.item as? GetPayPeriodQuery.Period)?.let {
                        // A period equal to the loaded one is skipped, so repeated announcements
                        // of the same period cause no extra fetch.
                        if (it != this.loadedPayPeriod) {
                            this.loadTimeEntries(false, it)
                        }
                    }
                } else if (update.target == UpdateType.WorkOrder) {
                    this.loadedPayPeriod?.let {
                        this.loadTimeEntries(false, it)
                    }
                } else if (update.target == UpdateType.TimeEntry) {
                    (update.item as? GetTimeEntriesQuery.TimeEntry)?.let {
                        this.view?.onTimeEntryUpdated(it)
                    }
                }
            } else if (update.action == Action.Reload) {
                (update.item as Pair<Int?, Int?>).let {
                    this.load(it.first, it.second)
                }
            } else {
                // Any other update reloads the provider's current period; with no current period
                // nothing happens.
                timesheetDataManager.payPeriodProvider.currentPayPeriod?.let {
                    this.loadTimeEntries(false, it)
                }
            }
        })
    }

    override fun unsubscribe() {
        this.view = null

        this.disposableToLoad.clear()
        this.disposableToListen.clear()
        this.isLoading = false
    }

    /**
     * Non-positive numbers mean "not given": year 0, period 5 becomes load(null, 5, null).
     */
    override fun load(year: Int?, initPeriod: Int?) {
        load(
            if (year == null || year <= 0) null else year,
            if (initPeriod == null || initPeriod <= 0) null else initPeriod,
            null
        )
    }

    override fun load(
        year: Int?,
        initPeriod: Int?,
        direction: PayPeriodProvider.Direction?
    ) {
        val timesheetDataManager = this.timesheetDataManager ?: return
        val workOrderDownloadManager = this.workOrderDownloadManager ?: return

        // Returns silently when offline or busy, before any progress is shown.
        if (!this.networkStatusProvider.isAvailable || this.isLoading) return

        this.view?.onProgress(false)
        this.isLoading = true
        val payPeriodProvider = timesheetDataManager.payPeriodProvider

        // Loading waits until work orders are ready and then for the user group list; the pay
        // period is then resolved and the entries for its third element are fetched, giving
        // Triple(first, second, Pair(period, entries)) for the view.
        this.disposableToListen.add(workOrderDownloadManager.addOnReadyListener {
            this.disposableToListen.clear()
            this.disposableToLoad.add(timesheetDataManager.addOnUserGroupListListener { groups ->
                val disposable = payPeriodProvider.loadObservable(
                    year, initPeriod, direction
                ).flatMap { triple ->
                    this.timeEntriesObservable(
                        this.userId,
                        triple.third
                    ).map { Triple(triple.first, triple.second, Pair(triple.third, it))}
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({ triple ->
                    this.view?.onLoaded(groups, triple.first, triple.second, triple.third)
                    // isLoading is reset in both the success and the error callback, since nothing
                    // else clears it for this chain.
                    this.isLoading = false
                }, { error ->
                    this.view?.onNetworkError(error)
                    this.isLoading = false
                })
                this.disposableToLoad.add(disposable)
            })
        })
    }

    override fun loadTimeEntries(
        isRefresh: Boolean,
        payPeriod: GetPayPeriodQuery.Period
    ) {
        // Unlike load, this does not check network availability; a failed fetch reaches the view
        // through onNetworkError.
        if (this.isLoading) return
        this.isLoading = true
        this.view?.onProgress(isRefresh)
        this.timeEntriesObservable(
            this.userId,
            payPeriod
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { this.isLoading = false }
            .subscribe({ entriesResult ->
                this.timesheetDataManager?.payPeriodProvider?.currentPayPeriod = payPeriod
                this.view?.onTimeEntriesLoaded(payPeriod, entriesResult)
            }, { networkError ->
                this.view?.onNetworkError(networkError)
            })
            .also { disposable ->
                this.disposableToLoad.add(disposable)
            }
    }

    private fun timeEntriesObservable(
        userId: String,
        payPeriod: GetPayPeriodQuery.Period
    ): Single<GetTimeEntriesQuery.TimeEntries> {
        // Returning an error Single instead of throwing lets callers' error handlers run and reset
        // isLoading.
        val timesheetDataManager =
            this.timesheetDataManager ?: return Single.error(Throwable("timesheetDataManager can't be null"))

        return TimeEntryRepository.timeEntriesObservable(
            GraphQLProvider.shared.client, userId,
            payPeriod.startDate, payPeriod.endDate
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { timeEntriesResult ->
                // Cache the loaded entries per user and publish the updated map
                val timeEntryList = timesheetDataManager.timeEntryListPublisher.value ?: mutableMapOf()
                timeEntryList[userId] = timeEntriesResult.timeEntries.toMutableList()
                timesheetDataManager.timeEntryListPublisher.onNext(timeEntryList)

                this.loadedPayPeriod = payPeriod
                timesheetDataManager.publishPayPeriodChanged(payPeriod)
            }
    }

    override fun submit(payPeriod: GetPayPeriodQuery.Period) {
        if (this.isLoading) return
        val timesheetRepository = this.repository?.timesheetUseCases ?: return

        // A missing repository returns before isLoading is set, so the presenter stays usable.
        this.isLoading = true
        this.view?.onProgress(false)
        this.disposableToLoad.add(timesheetRepository.submitTimesheet(
            payPeriod.startDate, payPeriod.endDate
        ) { error ->
            this.isLoading = false

            if (error == null) {
                // isLoading was cleared just above, so this refresh passes its own busy check.
                this.loadTimeEntries(false, payPeriod)
            } else {
                this.view?.onNetworkError(error)
            }
        })
    }

    override fun deleteTimeEntry(timeEntry: GetTimeEntriesQuery.TimeEntry) {
        if (this.isLoading) return

        this.isLoading = true
        this.view?.onProgress(false)
        // On failure with no error object, the view gets no callback, though isLoading is still
        // cleared.
        val disposable = WorkOrderManager.shared.removeTimeEntryOnline(timeEntry) { isSuccess, networkError ->
            this.isLoading = false

            if (isSuccess) {
                this.view?.onTimeEntryRemoved(timeEntry)
            } else if (networkError != null) {
                this.view?.onNetworkError(networkError)
            }
        }
        this.disposableToLoad.add(disposable)
    }

    override fun rejectTimeEntry(
        payPeriod: GetPayPeriodQuery.Period,
        timeEntry: GetTimeEntriesQuery.TimeEntry,
        isDownloadedWork: Boolean
    ) {
        // Returns before touching isLoading when the download manager is missing.
        val workOrderDownloadManager = this.workOrderDownloadManager ?: return

        if (this.isLoading) return
        this.isLoading = true
        this.view?.onProgress(false)
        this.disposableToLoad.add(
            TimeEntryRepository.rejectTimeEntryObservable(
                workOrderDownloadManager,
                GraphQLProvider.shared.client,
                timeEntry
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { this.isLoading = false }
                .subscribe({
                    // doOnTerminate runs before the success consumer, so isLoading is already
                    // false and this refresh is not blocked.
                    this.loadTimeEntries(false, payPeriod)

                    // A rejection on another user's timesheet also publishes a status change for
                    // that user.
                    if (!this.isMyTimesheet) {
                        this.timesheetDataManager?.publishTimesheetStatusChanged(this.userId)
                    }
                }, { error ->
                    this.view?.onNetworkError(error)
                    Timber.e(error)
                })
        )
    }

    override fun loadPreviousPayPeriod() {
        // With no year or period, the provider picks the period relative to the current one.
        this.load(null, null, PayPeriodProvider.Direction.Previous)
    }

    override fun loadNextPayPeriod() {
        this.load(null, null, PayPeriodProvider.Direction.Next)
    }

    override fun updateWorkStatus(
        timeEntry: GetTimeEntriesQuery.TimeEntry,
        fromStatus: WorkOrderStatus,
        toStatus: WorkOrderStatus,
        completedDate: Date?
    ) {
        val workOrderDownloadManager = this.workOrderDownloadManager ?: return
        val timeEntryDataManager = this.timesheetDataManager ?: return
        if (this.isLoading) return
        this.isLoading = true
        this.view?.onProgress(false)
        // The work order's local id is looked up from its server id before the status change.
        timeEntryDataManager.updateWorkStatus(
            timeEntry,
            workOrderDownloadManager.getLocalId(timeEntry.workOrderId),
            toStatus,
            completedDate
        ) { error, _ ->
            this.isLoading = false

            if (error != null) {
                // A locked work order can't be reopened from the closed status
                val statusError = if (error.getStatusCode() == 423 && fromStatus == WorkOrderStatus.Closed) {
                    AtomNetworkErrorException(CustomErrorCode.WorkReopenLocked.code, "reopen locked")
                } else {
                    error
                }

                this.view?.onWorkStatusChangeError(timeEntry, statusError)
            }
        }.also { disposable ->
            this.disposableToLoad.add(disposable ?: return@also)
        }
    }
}
