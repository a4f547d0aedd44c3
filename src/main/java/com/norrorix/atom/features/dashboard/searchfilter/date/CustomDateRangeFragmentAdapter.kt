/*
 * Binds the two fixed rows of the custom range dialog, start at position 0 and end at position 1,
 * from startDate and endDate. CustomDateRangeFragment rewrites those fields directly and then
 * calls notifyItemChanged. Each row shows its formatted date or a hint, and clearButton is told
 * whether that end holds a date.
 */
package com.norrorix.atom.features.dashboard.searchfilter.date

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import java.util.Date
import java.util.TimeZone

class CustomDateRangeFragmentAdapter(
    var startDate: Date?,
    var endDate: Date?,
    private val withTime: Boolean,
    listener: (View?, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {

    /**
     * Every row uses the same icon-name-value holder, so one view type is enough.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewIconNameValueBinding.inflate(inflater, parent, false)
        return IconNameValueViewHolder(
            binding,
            true,
            16.px,
            Gravity.END,
            menuButtonIcon = R.drawable.ic_close
        ).apply {
            // The hint colour is set once per holder, so a row without a value shows the choose
            // hint in the accent colour.
            valueView.setHintTextColor(itemView.context.getColor(R.color.colorAccent))
        }
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    /**
     * Fixed at two, and onBindViewHolder treats any position other than 0 as the end row.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // Only IconNameValueViewHolder is bound; any other holder is left untouched.
        if (holder !is IconNameValueViewHolder) {
            return
        }
        val context = holder.itemView.context
        if (position == 0) {
            holder.bindData(
                icon = R.drawable.ic_event1,
                name = context.getString(
                    if (withTime) {
                        R.string.from_date_time
                    } else {
                        R.string.from_date
                    }
                ),
                value = startDate?.let {
                    format(it)
                },
                hint = context.getString(R.string.choose),
                valueColor = R.color.colorAccent
            )
            holder.clearButton(startDate != null)
        } else {
            holder.bindData(
                icon = R.drawable.ic_event,
                name = context.getString(
                    if (withTime) {
                        R.string.to_date_time
                    } else {
                        R.string.to_date
                    }
                ),
                value = endDate?.let {
                    format(it)
                },
                hint = context.getString(R.string.choose),
                valueColor = R.color.colorAccent
            )
            holder.clearButton(endDate != null)
        }
    }

    /**
     * withTime selects date-time or date-only formatting, both in the device default time zone,
     * which is the same zone the fragment uses when it adjusts picked dates.
     */
    private fun format(date: Date): String {
        return if (withTime) {
            date.formatDateTime(TimeZone.getDefault())
        } else {
            date.formatDateOnly(TimeZone.getDefault())
        }
    }
}
