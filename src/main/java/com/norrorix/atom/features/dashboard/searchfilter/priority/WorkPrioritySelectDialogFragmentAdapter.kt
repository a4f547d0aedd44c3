/*
 * Lists an All row followed by one row per WorkOrderPriority, and tracks a multi-selection in
 * selectedList, where null means All. Taps go through toggleSelected, which edits the set and
 * refreshes only the rows whose look changed. onBindViewHolder then draws each row's check mark
 * and accent text from the set. The set never stays empty, because emptying it switches back to
 * All.
 */
package com.norrorix.atom.features.dashboard.searchfilter.priority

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
import com.norrorix.atom.models.enums.WorkOrderPriority

class WorkPrioritySelectDialogFragmentAdapter(
        listener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {

    /**
     * Null and a non-empty set are the only resting states. The owning dialog seeds this field and
     * reads it back.
     */
    var selectedList: MutableSet<WorkOrderPriority>? = null

    fun toggleSelected(position: Int) {
        if (position == 0) { // "ALL"
            selectedList?.clear()
            selectedList = null
            this.notifyDataSetChanged()
        } else {
            // Rows after All follow the enum in reverse. With values [P0, P1, P2], position 1 maps
            // to index 0 of [P2, P1, P0], which is P2.
            val priority = WorkOrderPriority.values().reversed()[position - PRIORITY_INDEX_OFFSET]
            if (selectedList == null) {
                selectedList = mutableSetOf(priority)
                // Leaving All means the tapped row gains a check and row 0 loses its check.
                this.notifyItemChanged(position)
                this.notifyItemChanged(0)
            } else {
                val isSelected = selectedList?.contains(priority) ?: false
                if (isSelected) {
                    selectedList?.remove(priority)
                } else {
                    selectedList?.add(priority)
                }
                this.notifyItemChanged(position)
            }

            if (selectedList?.size == 0) { // selected ALL
                // Recursing with 0 turns an emptied set into null, so unticking the last priority
                // reselects All.
                toggleSelected(0)
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row for All, so n priorities give n + 1 rows.
        return WorkOrderPriority.values().size + PRIORITY_INDEX_OFFSET
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is MenuListViewHolder) {
            val context = holder.itemView.context
            val accentColor = context.getColor(R.color.colorAccent)
            val selected: Boolean
            if (position == 0) { // "ALL"
                selected = selectedList == null
                holder.bindData(icon = null, title = context.getString(R.string.all))
            } else {
                val priority = WorkOrderPriority.values().reversed()[position - PRIORITY_INDEX_OFFSET]
                selected = selectedList?.contains(priority) ?: false
                holder.bindData(
                        icon = priority.icon(),
                        title = context.getString(priority.fullName()),
                )
            }
            holder.titleView.setTextColor(if (selected) accentColor else holder.defaultTextColor)
            holder.indicatorView.visibility = if (selected) View.VISIBLE else View.GONE
            // Every holder shares view type 0 and is reused across rows, so both branches must
            // fully reset the indicator.
            if (selected) {
                holder.indicatorView.setImageResource(R.drawable.ic_check)
                ImageViewCompat.setImageTintList(holder.indicatorView,
                        ColorStateList.valueOf(context.getColor(R.color.colorAccent)))
            } else {
                holder.indicatorView.setImageDrawable(null)
            }

        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder =
            MenuListViewHolder(
                    binding = ItemViewMenuListBinding.inflate(inflater, parent, false),
                    isClickable = true
            ).apply {
                // Clearing the tint lets each priority icon keep its own colors.
                ImageViewCompat.setImageTintList(iconView, null)
            }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider =
            BaseDividerItemDecoration.Divider.Line

    override fun getItemViewType(position: Int): Int = 0

    companion object {
        private const val PRIORITY_INDEX_OFFSET: Int = 1
    }
}
