/*
 * Confirmation handlers on the fragment show a red-button dialog before deleting or rejecting a
 * time entry. The action goes to the fragment's presenter only when the positive button is
 * pressed.
 */
package com.norrorix.atom.features.timesheet.mytimesheet

import android.content.DialogInterface
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.status
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery

fun MyTimesheetFragment.onDeleteTimeEntryClicked(timeEntry: GetTimeEntriesQuery.TimeEntry) {
    requireActivity().showConfirmDialog(
        R.style.MaterialAlertDialogStyle_RedButton,
        R.string.delete_timeentry_confirm_title,
        R.string.delete_timeentry_confirm_message, { _, which ->
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Any other button or a dismissal leaves the entry untouched.
            presenter.deleteTimeEntry(timeEntry)
        }
    })
}

fun MyTimesheetFragment.onRejectTimeEntryClicked(payPeriod: GetPayPeriodQuery.Period, timeEntry: GetTimeEntriesQuery.TimeEntry) {
    val workOrderStatus = timeEntry.workOrder?.let { it.status() }
    // A missing download manager counts as not downloaded.
    val downloaded = AtomApplication.workDownloadManager()?.isDownloaded(timeEntry.workOrderId) ?: false
    // The message depends on the work order and its download state. A work order that is not
    // Closed, including a missing one with a null status, gets the plain message. A Closed one
    // gets the downloaded or not-downloaded variant.
    val message = if (workOrderStatus != WorkOrderStatus.Closed)
        R.string.confirm_message_timeentry_reject
    else if (downloaded)
        R.string.confirm_message_timeentry_reject_downloaded
    else
        R.string.confirm_message_timeentry_reject_not_downloaded

    requireActivity().showConfirmDialog(
        R.style.MaterialAlertDialogStyle_RedButton,
        R.string.confirm_title_timeentry_reject,
        message,
        { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The downloaded flag is computed before the dialog opens and is then passed to
                // the presenter unchanged.
                presenter.rejectTimeEntry(payPeriod, timeEntry, downloaded)
            }
        },
        R.string.reject
    )
}
