/*
 * Binds one day cell of a month grid, which has a day number, an inner list of that day's work
 * items and a clickable mask over the cell. init builds the inner RecyclerView once for each
 * holder. bindData then fills the number and the list only for dates in the shown month. After
 * that it applies the weekend background and the today highlight. The mask carries the bound date
 * as its tag and sends clicks to the holder itself.
 */
package com.norrorix.atom.features.schedule.calendar

import android.view.animation.AnimationUtils
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCalendarDateBinding
import com.norrorix.atom.foundation.animation.AnimBounceInterpolator
import com.norrorix.atom.foundation.extension.formatTo
import com.norrorix.atom.foundation.extension.isSameDay
import com.norrorix.atom.foundation.extension.isSameMonth
import com.norrorix.atom.foundation.extension.isWeekend
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import java.util.Calendar
import java.util.TimeZone

class CalendarDateItemViewHolder(binding: ItemViewCalendarDateBinding) :
    BaseRecyclerViewHolder(binding.root, false, false) {

    private val dateView = binding.dateView
    private val recyclerView = binding.dateListView
    private val maskView = binding.maskView

    init {
        // The inner adapter is made here only once. bindData gets it back by casting
        // recyclerView.adapter, so replacing it with another adapter type would break that cast.
        val builder = RecyclerViewBuilder.Builder(itemView.context)
            .withId(R.id.dateListView)
            .withAdapter(CalendarDateAdapter())
            .withItemDecoration(BaseSpacesItemDecoration())
            .build()
        RecyclerViewManager(builder, itemView).initRecyclerView()
        // The holder is the click listener. The Calendar stored as the mask's tag in bindData is
        // what a click can read back.
        maskView.setOnClickListener(this)
    }

    fun bindData(monthOfCalendar: Calendar, date: Calendar, list: List<WorkOrderMapSearchItem>?) {
        val adapter = recyclerView.adapter as CalendarDateAdapter
        // Dates from the neighbouring months keep their cell but show no number and an empty item
        // list.
        if (date.isSameMonth(monthOfCalendar)) {
            dateView.text = date.time.formatTo(TimeZone.getDefault(), "d")
            adapter.list = list
        } else {
            dateView.text = null
            adapter.list = null
        }
        // The tag is set for every date, including dates outside the shown month.
        maskView.tag = date
        // Weekend colouring and today's check run for out-of-month dates too.
        setWeekendStyle(date)
        highlightToday(monthOfCalendar, date)
    }

    private fun setWeekendStyle(date: Calendar) {
        itemView.setBackgroundColor(
            itemView.context.getColor(
            if (date.isWeekend()) {
                R.color.greyBackground
            } else {
                android.R.color.white
            }
        ))
    }

    private fun highlightToday(monthOfCalendar: Calendar, date: Calendar) {
        val context = itemView.context
        val now = Calendar.getInstance()
        val isToday = date.isSameDay(now)
        // A cell is selected only when it is today and falls in the shown month. In that case the
        // bounce animation starts again on every bind.
        dateView.isSelected = monthOfCalendar.isSameMonth(date) && isToday

        if (dateView.isSelected) {
            val animation = AnimationUtils.loadAnimation(itemView.context, R.anim.bounce)
            val interpolator = AnimBounceInterpolator(0.2, 20.0)
            animation.interpolator = interpolator
            dateView.startAnimation(animation)
        }

        // Today always gets white text, even outside the shown month, where the text is null
        // anyway. Other days use the secondary colour on weekends and the primary colour
        // otherwise.
        dateView.setTextColor(context.getColor(
            if (isToday) {
                android.R.color.white
            } else {
                if (date.isWeekend()) {
                    R.color.secondaryText
                } else {
                    R.color.primaryText
                }
            }
        ))
    }

}
