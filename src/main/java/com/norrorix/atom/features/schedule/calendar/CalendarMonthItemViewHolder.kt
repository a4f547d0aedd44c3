/*
 * Lays out one month as a horizontal grid of day cells inside a list item. The constructor builds
 * the nested RecyclerView around a CalendarMonthAdapter that receives the click listener.
 * buildCalendarMonth must then run on every bind: it attaches the shared view pool, sizes the grid
 * to the month's week count and hands the data to that adapter.
 */
package com.norrorix.atom.features.schedule.calendar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCalendarMonthBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import java.util.Calendar

internal class CalendarMonthItemViewHolder(binding: ItemViewCalendarMonthBinding, val listener: (Calendar) -> Unit) :
    BaseRecyclerViewHolder(binding.root, false) {

    private val recyclerView = binding.nestedRecyclerView

    init {
        val recyclerManager = RecyclerViewBuilder.Builder(itemView.context)
            .withId(R.id.nestedRecyclerView)
            .withAdapter(CalendarMonthAdapter(listener))
            .build()
        RecyclerViewManager(recyclerManager, itemView).initRecyclerView()
    }

    fun buildCalendarMonth(
        viewPool: RecyclerView.RecycledViewPool,
        calendar: Calendar,
        list: MutableMap<String, MutableList<WorkOrderMapSearchItem>>?
    ) {
        // Counts the calendar weeks the month touches, for example 5 when its days span five
        // weeks, and uses that as the grid's span count.
        val weekNumber = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)
        recyclerView.setRecycledViewPool(viewPool)
        // With HORIZONTAL orientation the span count sets the number of rows. A new layout manager
        // is made on each bind because the week count differs from month to month.
        recyclerView.layoutManager = GridLayoutManager(itemView.context, weekNumber, RecyclerView.HORIZONTAL, false)
        (recyclerView.adapter as CalendarMonthAdapter).setData(viewPool, calendar, list)
    }

}
