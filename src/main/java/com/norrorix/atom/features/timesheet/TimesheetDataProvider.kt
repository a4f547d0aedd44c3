/*
 * Holds shared timesheet state and broadcasts change events so separate timesheet screens stay in
 * step. timeEntryListPublisher keeps the latest map of time entries keyed by user id, while
 * changePublisher sends one-off Update events for time entries, work orders, timesheets and pay
 * periods. The publish methods only emit events; updateWorkStatus and checkTimesheetStatus call
 * the repository first and report back through callbacks. updateWorkStatus also publishes the
 * edited entry when the repository call succeeds.
 */
package com.norrorix.atom.features.timesheet

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.timesheet.payperiod.PayPeriodProvider
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repository.repo.graphql.TimeSheetRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date

class TimesheetDataProvider(val repository: Repository?) {

    /**
     * Replays its latest map to each new subscriber. It stays empty until a value is pushed from
     * outside this class.
     */
    val timeEntryListPublisher = BehaviorSubject.create<MutableMap<String, MutableList<GetTimeEntriesQuery.TimeEntry>>>()
    /**
     * Unlike the map subject, this one keeps no value, so a subscriber only sees events sent after
     * it subscribes.
     */
    val changePublisher = PublishSubject.create<Update>()

    var payPeriodProvider = PayPeriodProvider()
    val approverGroupListPublisher: BehaviorSubject<List<TimesheetApproverGroup>> =
            BehaviorSubject.create()

    fun publishTimeEntryUpdated(timeEntry: GetTimeEntriesQuery.TimeEntry?) {
        timeEntry?.let {
            // The index is -1 when no map has been pushed, the user has no list, or no entry has
            // the same id.
            val index = timeEntryListPublisher.value?.get(it.userId)?.indexOfFirst { te -> te.id == it.id } ?: -1
            if (index >= 0) {
                // This replaces the entry inside the current map without emitting a new map, so
                // subscribers to timeEntryListPublisher are not notified. The event below is what
                // announces the change.
                timeEntryListPublisher.value?.get(it.userId)?.set(index, it)
            }
            changePublisher.onNext(Update(it.userId, UpdateType.TimeEntry, Action.Update, it.id, it))
        }
    }

    fun publishWorkOrderUpdated(workId: String?) {
        changePublisher.onNext(Update(null, UpdateType.WorkOrder, Action.Update, workId, null))
    }

    fun publishTimeEntriesAdded(userId: String){
        changePublisher.onNext(Update(userId, UpdateType.Timesheet, Action.Add, null, null))
    }

    fun publishTimesheetStatusChanged(userId: String?) {
        changePublisher.onNext(Update(userId, UpdateType.Timesheet, Action.Update, null, null))
    }

    fun publishPayPeriodChanged(payPeriod: GetPayPeriodQuery.Period) {
        changePublisher.onNext(Update(null, UpdateType.PayPeriod, Action.Update, null, payPeriod))
    }

    /**
     * The requested year and period travel as a Pair in the event's last argument, and either
     * value may be null.
     */
    fun publishToReload(userId: String, initYear: Int?, initPeriod: Int?) {
        changePublisher.onNext(
                Update(
                        userId,
                        UpdateType.Timesheet,
                        Action.Reload,
                        null,
                        initYear to initPeriod
                )
        )
    }

    /**
     * Callbacks run on the Android main thread. The caller must dispose the returned handle to
     * stop listening.
     */
    fun addOnUserGroupListListener(callback: (List<TimesheetApproverGroup>) -> Unit): Disposable {
        return approverGroupListPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe { callback(it) }
    }

    fun updateWorkStatus(
            timeEntry: GetTimeEntriesQuery.TimeEntry,
            workLocalId: Long?,
            status: WorkOrderStatus,
            date: Date?,
            callback: (Throwable?, Boolean?) -> Unit
    ): Disposable? {
        // With no signed-in user, this returns null and never calls the callback. The same happens
        // at the repository check below.
        val user = SessionManager.shared.currentSession.user ?: return null
        val workOrderId = timeEntry.workOrderId
        var userId = timeEntry.workOrder?.completedBy?.id
        // listOfNotNull drops missing parts, so a missing first name leaves just the last name,
        // and a missing completer gives "" rather than null.
        var userName: String? =
                listOfNotNull(
                        timeEntry.workOrder?.completedBy?.firstName, timeEntry.workOrder?.completedBy?.lastName
                ).joinToString(" ")
        val completionDate:Date? = timeEntry.workOrder?.completionDate?.let { it1->  Date(it1) }
        // Completed always records the current user as the completer. Closed does so only when the
        // work order has no completion date, and every other status keeps the existing completer.
        if (status == WorkOrderStatus.Completed || (status == WorkOrderStatus.Closed && completionDate == null )) {
            userId = user.id
            userName = user.fullName
        }
        val work = repository?.work ?: return null
        return work.updateStatus(workOrderId, workLocalId, status, userId, userName, date) { error, isPublished ->
            if (error == null) {
                // On success only, a copy of the entry with statusId set to the new status value
                // as text is stored and broadcast. The callback below runs in every case.
                publishTimeEntryUpdated(
                        timeEntry.copy(workOrder = timeEntry.workOrder?.copy(statusId = status.value.toString()))
                )
            }
            callback(error, isPublished)
        }
    }


    fun checkTimesheetStatus(
            groupId: String,
            dates: List<Date>,
            callback: (Throwable?, List<Pair<Date, TimeEntryStatus>>?) -> Unit
    ): Disposable {
        return TimeSheetRepository.getTimesheetStatusOfUser(
                client = GraphQLProvider.shared.client,
                userId = SessionManager.shared.currentSession.user?.id ?: "",
                groupAndDates = listOf(
                        groupId to dates
                )
        ) { error, statuses ->
            if (error != null) {
                callback(error, null)
            } else {
                // Dates whose status is null are dropped. Null statuses with no error reach the
                // callback as null.
                callback(null, statuses?.mapNotNull { (date, status) -> status?.let { date to it } })
            }
        }

    }
}
