/*
 * Supplies the seven day cells of one calendar week and reports taps on days that have work
 * orders. setData stores the month, the week's first day and the per-day item map, then refreshes.
 * Binding gets each cell's date by adding its position to the start day, and looks up that day's
 * items by a date key formatted in UTC.
 */
package com.norrorix.atom.features.schedule.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewCalendarDateBinding
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.isSameMonth
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import java.util.Calendar
import java.util.TimeZone

internal class CalendarWeekAdapter(val listener: (Calendar) -> Unit) : BaseRecyclerViewAdapter(null) {

    var month: Calendar? = null
    var start: Calendar? = null
    var list: Map<String, List<WorkOrderMapSearchItem>>? = null

    override fun getItemViewType(position: Int): Int = TYPE_ITEM

    /**
     * Shows no cells until setData has supplied a start day, so the !! in onBindViewHolder is only
     * reached after that.
     */
    override fun getItemCount(): Int = if (start != null) 7 else 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewCalendarDateBinding.inflate(inflater, parent, false)
        return CalendarDateItemViewHolder(binding)
    }

    /**
     * The outer edges get 2.px and each inner side gets 1.px, so two neighbouring cells leave a
     * 2.px gap between them, the same as at the ends.
     */
    override fun getItemStartSpace(position: Int, columnIndex: Int, columnCount: Int): Int =
        if (position == 0) 2.px else 1.px


    override fun getItemEndSpace(position: Int, columnIndex: Int, columnCount: Int): Int =
        if (position == itemCount - 1) 2.px else 1.px


    fun setData(month: Calendar, week: Calendar, list: Map<String, List<WorkOrderMapSearchItem>>?) {
        this.month = month
        this.start = week
        this.list = list
        notifyDataSetChanged()
    }

    private fun getItemsOfDay(date: Calendar): List<WorkOrderMapSearchItem>? =
        list?.get(date.time.formatDateOnly(TimeZone.getTimeZone("UTC")))

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is CalendarDateItemViewHolder) {
            // Works on a clone so that adding the position leaves the stored start unchanged. For
            // example, position 3 from a Sunday start binds Wednesday.
            start!!.clone().let {
                if (it is Calendar) {
                    it.add(Calendar.DATE, position)
                    holder.bindData(month!!, it, getItemsOfDay(it))
                }
            }
        }
    }

    override fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
        val date = view?.tag as? Calendar
        date?.let {
            val items = getItemsOfDay(it)
            // The listener fires only when the tag holds a Calendar, that day has at least one
            // item, and month is the same month. Empty days and days spilling over from
            // neighbouring months ignore taps.
            if ((items?.size ?: 0) > 0) {
                if (month?.let { m -> m.isSameMonth(it) } == true) {
                    listener.invoke(it)
                }
            }
        }
    }


    companion object {
        const val TYPE_ITEM = 3
    }

}
