/*
 * Drives a horizontally paged week calendar as a RecyclerView adapter, where each row is one
 * Sunday-started week and position 520 is the week containing today. Positions map to dates by
 * whole-week offsets from the current week's Sunday, and dates map back to positions the same way.
 * Changing weekPosition picks a date, and the selectedDate setter redraws the old and new weeks
 * before telling the listener. Replacing workCountMap redraws every row.
 */
package com.norrorix.atom.features.dashboard.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewHomeCalendarWeekBinding
import com.norrorix.atom.foundation.extension.getDaysBetween
import com.norrorix.atom.foundation.extension.getSunday
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.HomeCalendarWeekItemViewHolder
import java.time.LocalDate

class HomeCalendarFragmentDateListAdapter(
    private val dateSelectListener: (day: LocalDate) -> Unit
) : BaseRecyclerViewAdapter(null) {

    companion object {
        /**
         * Weeks shown on each side of the current week, so the list holds 520 * 2 + 1 = 1041 rows.
         */
        private const val MAX_WEEKS_COUNT = 520
    }

    var workCountMap: Map<LocalDate, Int>? = null
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    private val today = LocalDate.now()
    /**
     * ISO dayOfWeek runs Monday=1 to Sunday=7, so % 7 makes Sunday 0; on a Wednesday (3) this goes
     * back 3 days to Sunday.
     */
    private val currentWeekSunday = today.minusDays((today.dayOfWeek.value % 7).toLong())
    private val prevNextWeeksSize = MAX_WEEKS_COUNT
    private val totalDisplayWeeks = prevNextWeeksSize * 2 + 1
    val currentWeekPosition = prevNextWeeksSize
    var weekPosition: Int = currentWeekPosition
        set(value) {
            field = value
            // Landing on the current week selects today, and any other week selects its Sunday.
            selectedDate = if (value == currentWeekPosition) today else getWeekStartDateOfPosition(value)
        }

    /**
     * The initial value is assigned directly, so no rows are notified and the listener is not
     * called.
     */
    var selectedDate: LocalDate = LocalDate.now()
        set(value) {
            val oldValue = field
            field = value
            // Both the new and the previous week rows are refreshed so the highlight moves between
            // them, even when both dates fall in the same week.
            notifyItemChanged(getWeekPositionOfDate(value))
            notifyItemChanged(getWeekPositionOfDate(oldValue))
            dateSelectListener.invoke(field)
        }

    fun getWeekStartDateOfPosition(position: Int): LocalDate {
        // Position 521 gives currentWeekSunday plus 7 days, and 519 gives minus 7 days.
        return currentWeekSunday.plusDays((position.toLong() - currentWeekPosition) * 7L)
    }

    private fun getWeekPositionOfDate(date: LocalDate): Int {
        val sunday = date.getSunday()
        // The result of getDaysBetween is handled as a magnitude, and the sign is set by the
        // comparison below.
        var weeksBetween = currentWeekSunday.getDaysBetween(sunday) / 7
        if (sunday < currentWeekSunday) {
            weeksBetween *= -1
        }
        return (currentWeekPosition + weeksBetween).toInt()
    }

    override fun getItemCount(): Int {
        return totalDisplayWeeks
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is HomeCalendarWeekItemViewHolder) {
            val startDate = getWeekStartDateOfPosition(position)
            holder.bindData(startDate, selectedDate, workCountMap)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewHomeCalendarWeekBinding.inflate(inflater, parent, false)
        // The holder reports a week position and a day offset from Sunday; week 521 with offset 2
        // selects currentWeekSunday plus 9 days.
        return HomeCalendarWeekItemViewHolder(binding) { weekPos, dayOfWeek ->
            selectedDate = getWeekStartDateOfPosition(weekPos).plusDays(dayOfWeek.toLong())
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
