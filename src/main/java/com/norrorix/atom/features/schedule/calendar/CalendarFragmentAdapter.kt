/*
 * Supplies a virtually endless list of months, where each position is turned into a month offset
 * from initDate by subtracting initPos. Binding builds a calendar for the first day of that month.
 * It then passes that calendar, the shared view pool and the current day-to-work-order map to a
 * CalendarMonthItemViewHolder. setData swaps the one map used by every month.
 */
package com.norrorix.atom.features.schedule.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrorix.atom.databinding.ItemViewCalendarMonthBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

import java.util.Calendar

class CalendarFragmentAdapter(val initDate: Calendar, val listener: (Calendar) -> Unit) : BaseRecyclerViewAdapter(null) {
    // Position of initDate, in the middle of the virtually endless month list
    val initPos = Int.MAX_VALUE / 2

    /**
     * Only the given position is rebound, so other bound months keep the map they were last bound
     * with until they are rebound.
     */
    fun setData(list: MutableMap<String, MutableList<WorkOrderMapSearchItem>>, position: Int) {
        this.list = list
        notifyItemChanged(position)
    }

    var list: MutableMap<String, MutableList<WorkOrderMapSearchItem>>? = null

    fun getCalendarOfPosition(position: Int): Calendar {
        // Works on a clone so initDate is never moved. Example: initDate in November and position
        // initPos + 3 give a calendar in February of the next year, because Calendar.add rolls the
        // year.
        return (initDate.clone() as Calendar).also { it.add(Calendar.MONTH, realPos(position)) }
    }

    fun realPos(pos: Int): Int {
        // Months from initDate: 0 at initPos, negative for positions before it.
        return pos - initPos
    }

    /**
     * One pool is shared by every month holder and handed in on each bind, so inner row views can
     * be recycled across months.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is CalendarMonthItemViewHolder) {
            val dateFixed = (initDate.clone() as Calendar).also { it.add(Calendar.MONTH, realPos(position)) }
            // The day is forced to 1, so each month is built from its first day whatever day
            // initDate holds.
            dateFixed.set(Calendar.DAY_OF_MONTH, 1)
            holder.buildCalendarMonth(viewPool,dateFixed,list)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewCalendarMonthBinding.inflate(inflater, parent, false)
        return CalendarMonthItemViewHolder(binding,listener)
    }

    override fun getItemCount(): Int {
        // Int.MAX_VALUE items leave about a billion months on each side of initPos.
        return Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }
}
