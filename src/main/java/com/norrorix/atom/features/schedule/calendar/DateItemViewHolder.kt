/*
 * Renders one entry line inside a calendar day cell, either a work order's name or an "N more"
 * overflow label.
 */
package com.norrorix.atom.features.schedule.calendar

import android.content.res.ColorStateList
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCalendarDateItemBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

internal class DateItemViewHolder(binding: ItemViewCalendarDateItemBinding) :
    BaseRecyclerViewHolder(binding.root, false, false) {

    private val titleView: AppCompatTextView = binding.titleView

    /**
     * Tints the background with the status colour at alpha 102 out of 255, which is about 40%
     * opacity.
     */
    fun bindData(item: WorkOrderMapSearchItem) {
        titleView.text = item.name
        titleView.setTextColor(itemView.context.getColor(R.color.primaryText))
        titleView.gravity = Gravity.START
        titleView.backgroundTintList = ColorStateList.valueOf(
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(itemView.context, item.status.color()), 102
            )
        )
    }

    /**
     * Sets text colour, gravity and tint just as the other overload does, so a recycled view never
     * keeps the work-order styling. For example, 3 shows "3 more".
     */
    fun bindData(cnt: Int) {
        titleView.text = "$cnt more"
        titleView.backgroundTintList = null
        titleView.gravity = Gravity.CENTER
        titleView.setTextColor(itemView.context.getColor(R.color.secondaryText))
    }

}
