/*
 * Loads the users of one timesheet group for a pay period, shows them in the attached view, and
 * sends approve or reject requests for selected users. subscribe attaches the view and listens to
 * the data provider's change stream, which starts reloads. Each load is gated by isLoading and its
 * work is held in disposableLoading. The change listener is held separately in disposableListener.
 * A successful load records loadedPayPeriod and publishes it back through the provider, which is
 * why the listener compares incoming periods against it. unsubscribe must be called to drop the
 * view and cancel all work.
 */
package com.norrorix.atom.features.timesheet.teamtimesheet.users

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.timesheet.TimesheetDataProvider
import com.norrorix.atom.features.timesheet.UpdateType
import com.norrorix.atom.features.timesheet.payperiod.PayPeriodProvider.Direction
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery.Period
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.repo.graphql.TimeSheetRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Presents the list of users within a timesheet group.
 */
class TeamTimesheetUserListPresenter(
    /**
     * The TimesheetDataManager
     */
    val timesheetDataManager: TimesheetDataProvider?,
    /**
     * The group
     */
    val groupId: String,
    /**
     * The group name
     */
    val groupName: String
) : TeamTimesheetUserListFragmentPresenterContract.Presenter {

    /**
     * Flag indicating a loading is happening
     */
    var isLoading: Boolean = false

    /**
     * The view
     */
    private var view: TeamTimesheetUserListFragmentPresenterContract.View? = null

    /**
     * Attaches the view and starts listening for timesheet data changes.
     */
    override fun subscribe(view: TeamTimesheetUserListFragmentPresenterContract.View) {
        this.view = view

        // Events are observed on the main thread, so every view call made from a reload runs on
        // the UI thread. The subscription goes into disposableListener, so unsubscribe stops it.
        timesheetDataManager?.changePublisher
            ?.observeOn(
                AndroidSchedulers.mainThread()
            )
            ?.subscribe {
                if (it.target == UpdateType.Timesheet ||
                    it.target == UpdateType.TimeEntry
                ) {
                    // Timesheet and TimeEntry changes reload whatever period the provider
                    // currently holds. Nothing happens if it has none.
                    timesheetDataManager?.payPeriodProvider?.currentPayPeriod?.let {
                        load(false, it)
                    }
                } else if (it.target == UpdateType.PayPeriod) {
                    val payPeriod = it.item as? GetPayPeriodQuery.Period
                    // Each successful load sets loadedPayPeriod and then publishes that same
                    // period, so the echo of this presenter's own publish compares equal here and
                    // does not start another load.
                    if (payPeriod != null && payPeriod != loadedPayPeriod) {
                        load(false, payPeriod)
                    }
                } else if (it.target == UpdateType.WorkOrder) {
                    // A WorkOrder change reloads the last period shown, and is ignored until a
                    // first load has succeeded.
                    loadedPayPeriod?.let {
                        load(false, it)
                    }
                }
            }?.let { disposableListener.add(it) }
    }

    /**
     * Detaches the view and cancels pending loads and listeners.
     */
    override fun unsubscribe() {
        view = null
        // Disposing an in-flight request skips its doOnTerminate, so isLoading is reset by hand on
        // the next line; otherwise every later load would return early.
        disposableLoading.clear()
        isLoading = false
        disposableListener.clear()
    }

    /**
     * Transaction publishers
     */
    private val disposableLoading: CompositeDisposable = CompositeDisposable()
    /**
     * Kept apart from disposableLoading because loads call clear on that set, which would
     * otherwise also drop the change listener.
     */
    private val disposableListener: CompositeDisposable = CompositeDisposable()
    /**
     * Last period whose users reached the view. It is used to skip echoed pay period events and as
     * the target of WorkOrder reloads.
     */
    private var loadedPayPeriod: Period? = null

    /*** User data fetches ***/

    /**
     * Gets the pay period in the given direction and loads its users
     */
    override fun load(isRefresh: Boolean, year: Int?, direction: Direction?) {
        // A request made while another is running is dropped, not queued.
        if (isLoading) return
        val timesheetDataManager = timesheetDataManager ?: return
        val user = SessionManager.shared.currentSession.user ?: return

        view?.onProgress(isRefresh)
        this.isLoading = true

        // The group list is awaited first. Its listener is itself held in disposableLoading, so
        // unsubscribe can cancel it before any request starts.
        disposableLoading.add(
            timesheetDataManager.addOnUserGroupListListener { allUserGroups ->
                allUserGroups.find {
                    it.groupId == groupId
                }?.let { userGroup ->
                    val payPeriodProvider = timesheetDataManager.payPeriodProvider
                    // Disposes the group-list listener above once the matching group is found, so
                    // later group list emissions cannot start a second chain.
                    disposableLoading.clear()
                    disposableLoading.add(
                        payPeriodProvider.loadObservable(
                            year, null, direction
                        ).flatMap { payPeriod ->
                            TimeSheetRepository.timesheetGroupUsers(
                                client = GraphQLProvider.shared.client,
                                groupId = groupId,
                                showAdmin = user.role == UserRole.Admin,
                                payPeriod = payPeriod.third
                            ).map {
                                // The first two values from loadObservable pass through unchanged,
                                // and the third becomes the resolved Period paired with the
                                // fetched users.
                                Triple(payPeriod.first, payPeriod.second, payPeriod.third to it.users)
                            }
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate {
                                // Runs on success or error, but not when the chain is disposed.
                                isLoading = false
                            }
                            .subscribe(
                                { payPeriodInfo ->
                                    loadedPayPeriod = payPeriodInfo.third.first
                                    // loadedPayPeriod is assigned first, so the listener's
                                    // PayPeriod branch treats this publish as already loaded.
                                    timesheetDataManager.publishPayPeriodChanged(payPeriodInfo.third.first)
                                    view?.onLoaded(
                                        userGroup,
                                        payPeriodInfo.first,
                                        payPeriodInfo.second,
                                        payPeriodInfo.third
                                    )
                                },
                                { throwable ->
                                    view?.onNetworkError(
                                        throwable
                                    )
                                })
                    )
                }
            }
        )
    }

    /**
     * Loads the users of a specific pay period
     */
    override fun load(isRefresh: Boolean, payPeriod: Period) {
        if (isLoading) return
        val timesheetDataManager = timesheetDataManager ?: return
        val user = SessionManager.shared.currentSession.user ?: return

        view?.onProgress(isRefresh)
        this.isLoading = true

        // Disposes anything still held from an earlier load, such as a group-list listener that
        // never matched, before the new request is added.
        disposableLoading.clear()

        disposableLoading.add(
            TimeSheetRepository.timesheetGroupUsers(
                client = GraphQLProvider.shared.client,
                groupId = groupId,
                showAdmin = user.role == UserRole.Admin,
                payPeriod = payPeriod
            ).map {
                // Pairs the requested period with the response so the success handler can pass
                // both to the view.
                payPeriod to it
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                    isLoading = false
                }
                .subscribe(
                    { timesheet ->
                        timesheetDataManager.payPeriodProvider.currentPayPeriod =
                            payPeriod
                        // This path also writes the period into the provider's currentPayPeriod
                        // just above, so later Timesheet and TimeEntry changes reload this same
                        // period.
                        loadedPayPeriod = payPeriod
                        timesheetDataManager.publishPayPeriodChanged(payPeriod)
                        view?.onLoaded(timesheet.first, timesheet.second.users)
                    },
                    { throwable ->
                        view?.onNetworkError(
                            throwable
                        )
                    })
        )
    }

    /**
     * Sets the status of the given user ids over the period's start and end dates. On success it
     * reloads the period and then tells other listeners that statuses changed.
     */
    override fun approveReject(
        approve: Boolean, users: List<String>, payPeriod: Period
    ) {
        if (isLoading) return
        val timesheetDataManager = timesheetDataManager ?: return
        view?.onProgress(false)
        this.isLoading = true

        disposableLoading.add(
            TimeSheetRepository.timesheetApproveReject(
                client = GraphQLProvider.shared.client,
                groupId = groupId,
                userIds = users,
                status = when (approve) {
                    // approve true maps to approved and false maps to rejected.
                    true -> TimeEntryStatus.approved
                    false -> TimeEntryStatus.rejected
                },
                start = payPeriod.startDate,
                end = payPeriod.endDate
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                    isLoading = false
                }
                .subscribe({
                    // The reload is requested before the status-change publish, with no refresh
                    // indicator.
                    load(false, payPeriod)
                    timesheetDataManager.publishTimesheetStatusChanged(
                        null
                    )
                }, {
                    view?.onNetworkError(
                        it
                    )
                })
        )
    }

    override fun loadPreviousPayPeriod() {
        // Passes no year, so the provider chooses the year, and steps to the previous period
        // without showing a refresh indicator.
        load(false, null, Direction.Previous)
    }

    override fun loadNextPayPeriod() {
        // Same as loadPreviousPayPeriod but moves to the next period.
        load(false, null, Direction.Next)
    }
}
