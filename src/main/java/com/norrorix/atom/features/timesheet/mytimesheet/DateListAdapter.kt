/*
 * Drives a strip of calendar-day cells from start to end inclusive, each showing the summed
 * duration of time entries on that day and whether it is the selected date. Setting list, or
 * calling onTimeEntryRemoved or onTimeEntryUpdated, regroups the entries into hoursByDate by entry
 * date and refreshes every cell, while setData sets the range. start must be set before
 * selectedDate or any binding, since both use start!! to turn a date into a position.
 */
package com.norrorix.atom.features.timesheet.mytimesheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewTimesheetCalendarDayBinding
import com.norrorix.atom.foundation.extension.dateAdd
import com.norrorix.atom.foundation.extension.dateOnly
import com.norrorix.atom.foundation.extension.getDaysBetween
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CalendarDayItemViewHolder
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import java.util.Date

class DateListAdapter(
    listener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {
    var start: Date? = null
    var end: Date? = null
    var selectedDate: Date? = null
        set(value) {
            // Positions are day offsets from start: if start is the 1st, a selection on the 4th is
            // position 3. The newly selected cell and the previously selected cell are both
            // refreshed, so one gains the highlight and the other loses it.
            val oldPos = field?.let {
                start!!.getDaysBetween(field!!).toInt()
            } ?: -1

            field = value

            if (field != null) notifyItemChanged(start!!.getDaysBetween(field!!).toInt())

            if (oldPos >= 0) notifyItemChanged(oldPos)
        }

    var list: MutableList<GetTimeEntriesQuery.TimeEntry>? = null
        set(value) {
            field = value
            groupByTimeEntryDate()
        }

    private var hoursByDate: Map<Long, Long>? = null

    fun setData(start: Date, end: Date) {
        this.start = start
        this.end = end
        notifyDataSetChanged()
    }

    private fun groupByTimeEntryDate() {
        // Every entry must have a non-null date. Durations are summed per date with null counted
        // as 0, so entries of 2, 3 and null on one date give 5.
        hoursByDate = list?.groupBy { it.date!! }?.map { (key, list) ->
            key to list.sumOf { it.duration ?: 0L }
        }?.toMap()
        notifyDataSetChanged()
    }

    fun onTimeEntryRemoved(timeEntry: GetTimeEntriesQuery.TimeEntry) {
        list?.removeIf { it.id == timeEntry.id }
        groupByTimeEntryDate()
    }

    fun onTimeEntryUpdated(timeEntry: GetTimeEntriesQuery.TimeEntry) {
        list?.indexOfFirst { it.id == timeEntry.id }?.takeIf { it >= 0 }?.let { position ->
            list?.set(position, timeEntry)
        }
        groupByTimeEntryDate()
    }

    /**
     * The range is inclusive, so there is one more cell than the day count between start and end;
     * with either bound null, there are no cells.
     */
    override fun getItemCount(): Int = start?.let { start ->
        end?.let { end -> start.getDaysBetween(end).toInt() + 1 }
    } ?: 0

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        (holder as? CalendarDayItemViewHolder)?.apply {
            val date = start!!.dateAdd(position)
            val dateOnly = date.dateOnly().toAtomServerZone()
            // An empty map gives -1 for every cell, which sets apart "no entries at all" from a
            // day without entries (0). A null map falls to the else branch and gives 0.
            val hours = if (hoursByDate?.isEmpty() == true) {
                -1L
            } else {
                hoursByDate?.get(dateOnly.time) ?: 0L
            }
            bindData(
                date,
                date == selectedDate,
                hours,
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewTimesheetCalendarDayBinding.inflate(inflater, parent, false)
        return CalendarDayItemViewHolder(binding)
    }

    override fun getItemStartSpace(position: Int, columnIndex: Int, columnCount: Int): Int {
        // The first and last cells get a 16 outer margin and the rest 8, converted by px.
        return (if (position == 0) 16 else 8).px
    }

    override fun getItemEndSpace(position: Int, columnIndex: Int, columnCount: Int): Int {
        return (if (position == itemCount - 1) 16 else 8).px
    }

    override fun getItemViewType(position: Int): Int = 0
}
