/*
 * Lays out one month as week rows. setData stores the view pool, the month calendar and the
 * work-item map, then rebinds everything. The row count is the number of Sunday-first weeks the
 * month spans. Each row gets the stored calendar moved forward by its position in weeks.
 */
package com.norrorix.atom.features.schedule.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrorix.atom.databinding.ItemViewCalendarWeekBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

import java.util.Calendar

class CalendarMonthAdapter(val listener: (Calendar) -> Unit) : BaseRecyclerViewAdapter(null) {

    /**
     * setData must run before any bind, because viewPool is lateinit; until then calendar is null,
     * the count is 0 and nothing binds.
     */
    fun setData(viewPool: RecyclerView.RecycledViewPool, calendar: Calendar, list: MutableMap<String, MutableList<WorkOrderMapSearchItem>>?) {
        this.viewPool = viewPool
        this.calendar = calendar
        this.list = list
        notifyDataSetChanged()
    }

    private lateinit var viewPool: RecyclerView.RecycledViewPool
    var calendar: Calendar? = null
    var list: MutableMap<String, MutableList<WorkOrderMapSearchItem>>? = null

    override fun getItemCount(): Int {
        // The week rules are set on a clone so the stored calendar keeps its own. Example: a
        // 31-day month starting on Saturday spans 6 weeks, and a 28-day February starting on
        // Sunday spans 4.
        return (calendar?.clone() as? Calendar)?.apply {
            firstDayOfWeek = Calendar.SUNDAY
            minimalDaysInFirstWeek = 1
        }?.getActualMaximum(Calendar.WEEK_OF_MONTH) ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is CalendarWeekItemViewHolder) {
            (calendar!!.clone() as? Calendar)?.also {
                it.add(Calendar.WEEK_OF_YEAR, position)
                // The unmoved month calendar is passed along with the shifted one, so the row gets
                // both.
                holder.bind(viewPool,calendar!!,it,list)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewCalendarWeekBinding.inflate(inflater,parent,false)
        return CalendarWeekItemViewHolder(binding,listener)
    }

    override fun getItemViewType(position: Int): Int {
        return 2
    }
}
