/*
 * Hosts one week row of the calendar as a seven-column grid of day cells. The constructor sets up
 * a nested RecyclerView with spacing decoration and a CalendarWeekAdapter that carries the click
 * listener. bind then shares the outer view pool, moves the given date back to the first day of
 * its week, and passes month, start and items to that adapter.
 */
package com.norrorix.atom.features.schedule.calendar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCalendarWeekBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import java.util.Calendar

internal class CalendarWeekItemViewHolder(binding: ItemViewCalendarWeekBinding, val listener: (Calendar) -> Unit) :
    BaseRecyclerViewHolder(binding.root, false) {

    private val recyclerView = binding.nestedRecyclerView

    init {
        // Uses seven columns, one per weekday, to match the adapter's fixed count of 7 cells.
        val recyclerManager = RecyclerViewBuilder.Builder(itemView.context)
            .withId(R.id.nestedRecyclerView)
            .withLayoutManager(
                GridLayoutManager(
                    itemView.context,
                    7
                )
            )
            .withItemDecoration(BaseSpacesItemDecoration())
            .withAdapter(CalendarWeekAdapter(listener))
            .build()
        RecyclerViewManager(recyclerManager, itemView).initRecyclerView()
    }

    /**
     * Shifts weekStart in place, so the caller's Calendar is also left on that Sunday. DAY_OF_WEEK
     * counts Sunday as 1, so a Wednesday (4) moves back 3 days.
     */
    fun bind(
        viewPool: RecyclerView.RecycledViewPool,
        month: Calendar,
        weekStart: Calendar,
        list: Map<String, List<WorkOrderMapSearchItem>>?
    ) {
        recyclerView.setRecycledViewPool(viewPool)

        // move back to the first day of the week
        weekStart.add(Calendar.DATE, -weekStart.get(Calendar.DAY_OF_WEEK) + 1)
        (recyclerView.adapter as CalendarWeekAdapter).setData(month, weekStart, list)
    }

}
