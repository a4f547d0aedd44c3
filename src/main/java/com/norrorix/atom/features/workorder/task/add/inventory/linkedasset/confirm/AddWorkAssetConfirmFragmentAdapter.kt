/*
 * Shows the chosen work assets as one section of rows, each with a subtitle that can be expanded.
 * setData hands a new list to the base adapter, which compares items with DiffCallback.
 * toggleViewMore adds or removes a row's IndexPath in viewMoreSelected and then rebinds that row,
 * and onBindViewHolder reads that set to decide whether the subtitle is collapsed. The divider and
 * spacing overrides draw a line above the first row and below every row, and add extra space under
 * the last row.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.confirm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.norrorix.atom.databinding.ItemViewWorkAssetAddBinding
import com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.SelectedWorkAsset
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.WorkAssetAddViewHolder

class AddWorkAssetConfirmFragmentAdapter(clickListener: (View, IndexPath, Boolean) -> Unit) :
    BaseListAdapter<SelectedWorkAsset>(
        clickListener = clickListener,
        diffCallBack = DiffCallback(),
    ) {

    /**
     * Expanded state is keyed by position, not by asset id, so after setData reorders or removes
     * rows an expanded state stays with the row index it was set on.
     */
    private val viewMoreSelected = mutableSetOf<IndexPath>()
    fun setData(selectedItems: List<SelectedWorkAsset>) {
        submitList(selectedItems)
    }

    /**
     * Calling this twice for the same index path puts the row back in its first state.
     */
    fun toggleViewMore(indexPath: IndexPath) {
        if (viewMoreSelected.contains(indexPath)) {
            viewMoreSelected.remove(indexPath)
        } else {
            viewMoreSelected.add(indexPath)
        }
        // The rebind is needed because nothing else re-reads viewMoreSelected; without it the
        // subtitle would only change when the row is next bound.
        notifyItemChanged(indexPath)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewWorkAssetAddBinding.inflate(inflater, parent, false)
        // Every row uses this holder, which matches the single view type 0 returned by
        // getItemViewType.
        return WorkAssetAddViewHolder(binding, true, false)
    }

    /**
     * A row in viewMoreSelected binds with isSubtitleCollapsed false, every other row with true.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        // The row indexes currentList directly because getSectionCount always returns 1, so the
        // section part of the index path is never needed.
        val item = currentList[indexPath.row]
        (holder as WorkAssetAddViewHolder).bindData(
            name = item.name,
            icon = item.icon,
            iconTint = item.iconTint,
            subtitle = item.subtitle,
            isSubtitleCollapsed = !viewMoreSelected.contains(indexPath)
        )
    }

    override fun getSectionCount(): Int = 1

    override fun getItemCountInSection(section: Int): Int = currentList.size

    override fun getItemViewType(indexPath: IndexPath): Int = 0

    override fun getBottomItemSpace(indexPath: IndexPath): Int {
        // Only the last row gets 16 extra bottom space, converted by px; with 3 items that is
        // row 2. An empty list matches no row.
        return (if(indexPath.row == currentList.size - 1) 16 else 0).px
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    /**
     * With a top line only on row 0 and a bottom line on every row, lines never double up between
     * neighbours; for 3 rows that draws 4 lines in all.
     */
    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        if (indexPath.row == 0) {
            return BaseDividerItemDecoration.Divider.Line
        }
        return BaseDividerItemDecoration.Divider.None
    }

    /**
     * Two items with the same id but any changed field count as the same item with new contents,
     * so the row is rebound in place instead of being removed and inserted.
     */
    class DiffCallback : DiffUtil.ItemCallback<SelectedWorkAsset>() {
        override fun areItemsTheSame(
            oldItem: SelectedWorkAsset,
            newItem: SelectedWorkAsset
        ) = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: SelectedWorkAsset,
            newItem: SelectedWorkAsset
        ) = oldItem == newItem
    }
}
