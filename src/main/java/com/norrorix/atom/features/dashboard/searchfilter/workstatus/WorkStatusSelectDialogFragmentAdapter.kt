/*
 * Backs the status list with one leading "All" row followed by one row per WorkOrderStatus
 * constant, so row n shows constant n-1. The selection is a nullable set in which null means All
 * is chosen. toggleSelected edits the set, and binding reads it to tint the title and show a check
 * mark. When a toggle empties the set, it falls back to null, so a toggle never leaves an empty
 * set behind.
 */
package com.norrorix.atom.features.dashboard.searchfilter.workstatus

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewMenuListBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.MenuListViewHolder
import com.norrorix.atom.models.enums.WorkOrderStatus

class WorkStatusSelectDialogFragmentAdapter(
    listener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {

    /**
     * Null means All is selected; a non-null set holds the checked statuses.
     */
    var selectedList: MutableSet<WorkOrderStatus>? = null

    /**
     * Row 0 resets the selection to All, and any other row adds or removes its status. For
     * example, with the set {A}, tapping A's row empties the set and the recursive call resets it
     * to All.
     */
    fun toggleSelected(position: Int) {
        if (position == 0) {
            // "All"
            selectedList?.clear()
            selectedList = null
            notifyDataSetChanged()
        } else {
            // Subtracts one to skip the All row, so position 1 maps to the first constant.
            val clickedStatus = WorkOrderStatus.values()[position - 1]
            if (selectedList == null) {
                selectedList = mutableSetOf(clickedStatus)
                notifyItemChanged(position)
                // Row 0 is refreshed too, because leaving the null state unchecks All.
                notifyItemChanged(0)
            } else {
                val selectedList = selectedList!!
                if (selectedList.contains(clickedStatus)) {
                    selectedList.remove(clickedStatus)
                } else {
                    selectedList.add(clickedStatus)
                }
                notifyItemChanged(position)
            }
            // When no status is left selected, fall back to 'All'.
            if (selectedList?.isEmpty() == true) {
                toggleSelected(0)
            }
        }
    }

    override fun getItemCount(): Int {
        return WorkOrderStatus.values().size + 1 // 'All'
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return MenuListViewHolder(
            ItemViewMenuListBinding.inflate(inflater, parent, false),
            true
        )
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is MenuListViewHolder) {

            val context = holder.itemView.context
            val colorPrimary = context.getColor(R.color.colorAccent)

            val isSelected: Boolean

            if (position == 0) {
                // All is checked exactly when no set exists.
                isSelected = selectedList == null

                holder.bindData(null, context.getString(R.string.all))
            } else {
                val status = WorkOrderStatus.values()[position - 1]
                isSelected = selectedList?.contains(status) ?: false
                holder.bindData(
                    R.drawable.shape_circle,
                    context.getString(status.shortName())
                )
                // Tints the circle icon with the status's own colour.
                ImageViewCompat.setImageTintList(
                    holder.iconView,
                    ColorStateList.valueOf(context.getColor(status.color()))
                )
            }

            with(holder.titleView) {
                setTextColor(if (isSelected) colorPrimary else holder.defaultTextColor)
            }
            with(holder.indicatorView) {
                visibility = if (isSelected) View.VISIBLE else View.GONE
                if (isSelected) {
                    setImageResource(R.drawable.ic_check)
                    ImageViewCompat.setImageTintList(
                        this,
                        ColorStateList.valueOf(context.getColor(R.color.colorAccent))
                    )
                } else {
                    // Clears the icon so that a recycled holder does not keep a previous check
                    // mark.
                    this.setImageDrawable(null)
                }
            }
        }
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

}
