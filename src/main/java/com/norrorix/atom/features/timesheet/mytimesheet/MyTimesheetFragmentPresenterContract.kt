/*
 * Declares the two sides of the timesheet screen. The View receives load results, progress, errors
 * and per-entry changes. The Presenter accepts requests to load pay periods and time entries, move
 * between periods, delete or reject an entry, change a work order status and submit a period. The
 * contract holds no state of its own; it only fixes what each side may call.
 */
package com.norrorix.atom.features.timesheet.mytimesheet

import com.norrorix.atom.features.timesheet.payperiod.PayPeriodProvider
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import java.util.Date

class MyTimesheetFragmentPresenterContract {
    interface View {
        /**
         * The pair ties the shown period to its entries; the entries side may be null while the
         * period itself is always given.
         */
        fun onLoaded(
            approverGroupInfos: List<TimesheetApproverGroup>?,
            year: Int,
            periods: GetPayPeriodQuery.PayPeriods,
            timeEntries: Pair<GetPayPeriodQuery.Period, GetTimeEntriesQuery.TimeEntries?>
        )

        fun onTimeEntriesLoaded(payPeriod: GetPayPeriodQuery.Period, timeEntries: GetTimeEntriesQuery.TimeEntries)
        fun onProgress(isRefresh: Boolean)
        fun onNetworkError(error: Throwable)
        /**
         * The failed entry is passed together with its error, so the failure can be matched to one
         * row.
         */
        fun onWorkStatusChangeError(timeEntry: GetTimeEntriesQuery.TimeEntry, error: Throwable)
        fun onTimeEntryRemoved(timeEntry: GetTimeEntriesQuery.TimeEntry)
        fun onTimeEntryUpdated(timeEntry: GetTimeEntriesQuery.TimeEntry)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load(year: Int?, initPeriod: Int?)
        fun load(year: Int?, initPeriod: Int?, direction: PayPeriodProvider.Direction?)
        fun loadNextPayPeriod()
        fun loadPreviousPayPeriod()
        fun loadTimeEntries(isRefresh: Boolean, payPeriod: GetPayPeriodQuery.Period)
        fun deleteTimeEntry(timeEntry: GetTimeEntriesQuery.TimeEntry)
        fun updateWorkStatus(
            timeEntry: GetTimeEntriesQuery.TimeEntry,
            fromStatus: WorkOrderStatus,
            toStatus: WorkOrderStatus,
            completedDate: Date?
        )

        fun submit(payPeriod: GetPayPeriodQuery.Period)
        fun rejectTimeEntry(
            payPeriod: GetPayPeriodQuery.Period,
            timeEntry: GetTimeEntriesQuery.TimeEntry,
            isDownloadedWork: Boolean
        )
    }
}
