/*
 * Wires the fragment's week calendar, a horizontal list that snaps one week at a time. The prev,
 * next and current-week buttons all go through scrollToWeek, which ignores positions outside the
 * adapter's range. The adapter's weekPosition is read here but not set. Setup ends by showing the
 * month of the selected date and jumping to the current week without animation.
 */
package com.norrorix.atom.features.dashboard.calendar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewHomeCalendarBinding
import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import java.time.LocalDate
import kotlin.math.abs

fun HomeCalendarFragment.setupDateListView() {
    RecyclerViewBuilder.Builder(requireContext())
        .withId(R.id.dateListView)
        .withItemDecoration(BaseSpacesItemDecoration())
        .withLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        .withAdapter(dateListAdapter)
        .build()
        .let { RecyclerViewManager(it, requireView()) }
        .also { it.initRecyclerView() }

    binding.dateListView.addOnScrollListener(dateScrollListener)
    // The snap helper makes each fling settle on exactly one week page.
    PagerSnapHelper().attachToRecyclerView(binding.dateListView)

    // At the first or last week the target is out of range, so scrollToWeek does nothing.
    binding.prevButton.setOnClickListener { scrollToWeek(dateListAdapter.weekPosition - 1) }
    binding.nextButton.setOnClickListener { scrollToWeek(dateListAdapter.weekPosition + 1) }

    binding.currentWeekButton.setOnClickListener {
        if (dateListAdapter.currentWeekPosition != dateListAdapter.weekPosition) {
            val posDiff = dateListAdapter.currentWeekPosition - dateListAdapter.weekPosition
            // From week 510, posDiff is 10 and step is -1, so the jump lands on 519; from 530, it
            // lands on 521.
            val step = if (posDiff >= 1) -1 else 1
            // jump next to the current week first, then animate the last step
            if (abs(posDiff) > 1) {
                // This avoids a long smooth scroll across many weeks.
                scrollToWeek(dateListAdapter.currentWeekPosition + step, false)
            }
            scrollToWeek(dateListAdapter.currentWeekPosition)
        } else {
            // Already on the current week, the button only moves the selection back to today.
            dateListAdapter.selectedDate = LocalDate.now()
        }
    }

    binding.monthNameView.text = dateListAdapter.selectedDate.format("MMMM yyyy")
    scrollToWeek(dateListAdapter.currentWeekPosition, false)
}

fun HomeCalendarFragment.scrollToWeek(pos: Int, animated: Boolean = true) {
    if (pos >= 0 && pos < dateListAdapter.itemCount) {
        if (animated) {
            binding.dateListView.smoothScrollToPosition(pos)
        } else {
            binding.dateListView.scrollToPosition(pos)
        }
    }
}
