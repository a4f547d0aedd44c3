/*
 * Shows one day's work items inside a calendar cell: at most two items, then one extra cell
 * holding how many items are left. Assigning list rebuilds every cell. getItemCount caps the
 * number of cells, and onBindViewHolder gives each cell either an item or the leftover count.
 */
package com.norrorix.atom.features.schedule.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewCalendarDateItemBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

class CalendarDateAdapter : BaseRecyclerViewAdapter(null) {

    /**
     * Limit on item cells. For example, with 5 items getItemCount returns 3: cells 0 and 1 show
     * items and cell 2 shows 5 - 2 = 3.
     */
    private val maxCount = 2

    var list: List<WorkOrderMapSearchItem>? = null
        set(value) {
            field = value
            // Any new list, null included, refreshes every cell; a null list gives zero cells.
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemTopSpace(position: Int, columnCount: Int): Int {
        // Puts a 2px gap above every cell except the first.
        if (position > 0) {
            return 2.px
        } else {
            return 0
        }
    }

    // Shows at most maxCount items plus one extra cell for the remaining count
    override fun getItemCount(): Int {
        val c = list?.size ?: 0
        return if (c > maxCount) {
            maxCount + 1
        } else {
            c
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is DateItemViewHolder) {
            // list!! cannot fail here, because getItemCount returns zero when list is null. A
            // position equal to maxCount exists only when size is above maxCount, so the count
            // bound there is always at least 1.
            if (position < maxCount) {
                holder.bindData(
                    list!![position]
                )
            } else {
                holder.bindData(list!!.size - maxCount)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return DateItemViewHolder(
            ItemViewCalendarDateItemBinding.inflate(
                inflater, parent, false
            )
        )
    }
}
