/*
 * Fills one row of a week calendar with seven day cells that start from a given Sunday. The init
 * block attaches a click listener to each cell, and a click reports the holder's adapter position
 * together with the weekday index. bindData labels each cell with its weekday letter and day
 * number. It shows a mark when the day has work and highlights the selected date and today.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewHomeCalendarWeekBinding
import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.foundation.extension.setInVisible
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import java.time.LocalDate

class HomeCalendarWeekItemViewHolder(
    val binding: ItemViewHomeCalendarWeekBinding,
    clickable: Boolean = false,
    val dayClickListener: (position: Int, dayOfWeek: Int) -> Unit
) : BaseRecyclerViewHolder(binding.root, true, clickable) {

    /*
     * Calendar related logic
     */
    private fun getDayContainer(pos: Int) = when (pos) {
        // Index 0 is Sunday and 6 is Saturday, which matches the day offsets that bindData adds to
        // sunday; any other index throws.
        0 -> binding.sundayContainer
        1 -> binding.mondayContainer
        2 -> binding.tuesdayContainer
        3 -> binding.wednesdayContainer
        4 -> binding.thursdayContainer
        5 -> binding.fridayContainer
        6 -> binding.saturdayContainer
        else -> throw RuntimeException("invalid pos for weekday container view")
    }

    init {
        // init week day view click listener
        (0..6).forEach { pos ->
            getDayContainer(pos).dayContainer.setOnClickListener {
                // The position is nullable, and when it is null the click is dropped.
                getItemPosition()?.let {
                    dayClickListener(it, pos)
                }
            }
        }
    }

    fun bindData(sunday: LocalDate, selectedDate: LocalDate?, workCountMap: Map<LocalDate, Int>?) {
        (0..6).forEach {
            // For example, index 3 gives sunday plus three days, which fills the Wednesday cell.
            val date = sunday.plusDays(it.toLong())
            // A null map or a date with no entry counts as zero, so the mark stays invisible.
            val workCount = workCountMap?.get(date) ?: 0
            val dayContainer = getDayContainer(it)
            dayContainer.mark.setInVisible(workCount > 0)

            // bind weekday view
            dayContainer.dayView.text = date.format("EEEE").take(1)

            // bind date view
            dayContainer.dateView.text = date.format("d")
            // A null selectedDate never matches, so no cell gets the circle.
            if (selectedDate == date) {
                // A selected day that is today gets white text on the accent color; any other
                // selected day gets selector text on the half-accent color.
                val (textColor, bgColor) = if (selectedDate == LocalDate.now()) {
                    Pair(R.color.white, R.color.colorAccent)
                } else {
                    Pair(R.color.accent_color_selector, R.color.colorAccentHalf)
                }

                dayContainer.dateView.setBackgroundResource(R.drawable.shape_circle)
                dayContainer.dateView.backgroundTintList =
                    itemView.context.getColorStateList(bgColor)
                dayContainer.dateView.setTextColorResource(textColor)
            } else {
                // Holders are recycled, so the circle and tint from an earlier bind are cleared
                // explicitly.
                dayContainer.dateView.background = null
                // An unselected today keeps accent text so it still stands out.
                dayContainer.dateView.setTextColorResource(if (date == LocalDate.now()) R.color.colorAccent else R.color.primaryText)
            }
        }
    }
}
