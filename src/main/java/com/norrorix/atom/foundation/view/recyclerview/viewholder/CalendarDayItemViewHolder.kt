/*
 * Shows one day cell of a timesheet calendar: the weekday initial, the day-of-month number and a
 * total beneath them. bindData sets every view on each call, so a recycled cell keeps nothing from
 * its previous date.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTimesheetCalendarDayBinding
import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormatWithoutUnit
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class CalendarDayItemViewHolder(
    binding: ItemViewTimesheetCalendarDayBinding,
    clickable: Boolean = true
) : BaseRecyclerViewHolder(
    itemView = binding.root,
    useDefaultBackground = true,
    clickable = clickable
) {
    private val dayView = binding.dayView
    private val dateView = binding.dateView
    private val hoursOfDayView = binding.hoursOfDayView

    fun bindData(date: Date, isSelected: Boolean, hours: Long) {
        // Formats the full weekday name in the default time zone and keeps only its first
        // character, so Monday becomes M.
        dayView.text = date.format(
            timeZone = TimeZone.getDefault(),
            format = "EEEE"
        ).take(1)

        dateView.text = date.format(
            timeZone = TimeZone.getDefault(),
            format = "d"
        )
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // selected circle.
        if (!isSelected) {
            dateView.background = null
            dateView.setTextColorResource(R.color.primaryText)
        } else {
            dateView.setBackgroundResource(R.drawable.shape_circle)
            dateView.setTextColorResource(R.color.white)
        }

        // A negative total hides the count, while zero keeps the view visible but blank, as the
        // text below shows.
        hoursOfDayView.setVisible(hours >= 0)

        hoursOfDayView.text = when {
            hours > 0 -> hours.toTimeEntryHourFormatWithoutUnit()
            else -> ""
        }
        // More than a full day of hours is flagged in the reject color
        val textColor = when {
            // The total is compared with one day in milliseconds, so 90,000,000 exceeds 86,400,000
            // and takes the reject colour.
            hours > TimeUnit.DAYS.toMillis(1) -> R.color.rejectColor
            else -> R.color.secondaryText
        }

        hoursOfDayView.setTextColorResource(textColor)
    }
}
