/*
 * Fills one row of the timesheet list from a time entry. The row shows a status icon, the budget
 * names, the work order name, the formatted duration, a coloured status label and a multi-line
 * subtitle. Clicks on the menu button and on the status label go to the holder itself, and their
 * handling sits in the base class.
 */
package com.norrorix.atom.features.timesheet.mytimesheet

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTimesheetTimeentryBinding
import com.norrorix.atom.foundation.extension.formatDue
import com.norrorix.atom.foundation.extension.icon
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.status
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormat
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import java.util.Date

internal class TimesheetTimeEntryViewHolder(binding: ItemViewTimesheetTimeentryBinding) :
    BaseRecyclerViewHolder(binding.root, true, true) {
    private val iconView: AppCompatImageView = binding.iconView
    private val hourTypeView: AppCompatTextView = binding.hourTypeView
    private val hoursView: AppCompatTextView = binding.hoursView
    private val titleView: AppCompatTextView = binding.titleView
    private val statusView: AppCompatTextView = binding.statusView
    private val subtitleView: AppCompatTextView = binding.subtitleView
    private val menuButton: AppCompatImageButton = binding.menuButton

    init {
        // Passing this compiles only because the base holder is a View.OnClickListener, so both
        // taps reach the same handler.
        menuButton.setOnClickListener(this)
        statusView.setOnClickListener(this)
    }


    fun bindData(timeEntry: GetTimeEntriesQuery.TimeEntry, showMenuButton: Boolean) {
        val context = itemView.context
        iconView.setImageResource(timeEntry.status.icon())
        // Budget names are joined with commas; for example, budgets A and B give "A, B". An empty
        // list joins to an empty string, which ifEmpty replaces with the dash string.
        val taskName =
            timeEntry.computedBudgets.joinToString(", ") { budget -> budget.name }
                .ifEmpty { context.getString(R.string.dash) }
        hourTypeView.text = taskName

        titleView.text = timeEntry.workOrder?.name
        hoursView.text = timeEntry.duration?.toTimeEntryHourFormat()
        // A missing work order skips the status block here. The later workOrder accesses are
        // null-safe.
        timeEntry.workOrder?.status()?.let {
            statusView.backgroundTintList = itemView.context.getColorStateList(it.color())
            statusView.setText(it.shortName())

            // The menu button's visibility is set only when the work order has a status; otherwise
            // it is left as it was.
            menuButton.setVisible(showMenuButton)
        }
        // listOfNotNull drops only the inventory line when there is no inventory asset. The
        // due-date and task lines are always built, so the subtitle has two or three lines joined
        // by newlines.
        subtitleView.text = listOfNotNull(
            timeEntry.workOrder?.inventoryAssetName?.let {
                context.getString(
                    R.string.title_value_format,
                    context.getString(R.string.inventory),
                    it
                )
            },
            context.getString(
                R.string.title_value_format, context.getString(R.string.due_date),
                timeEntry.workOrder?.dueDate?.let {
                    // Date(Long) reads dueDate as epoch milliseconds, and a missing preferences
                    // object counts as dateTimeEnabled false.
                    Date(it).formatDue(
                        timeEntry.workOrder?.preferences?.dateTimeEnabled ?: false
                    )
                }
                    ?: context.getString(R.string.dash)
            ),
            context.getString(
                R.string.title_value_format,
                context.getString(R.string.task),
                timeEntry.task?.name
            )
        ).joinToString(separator = "\n")
    }
}
