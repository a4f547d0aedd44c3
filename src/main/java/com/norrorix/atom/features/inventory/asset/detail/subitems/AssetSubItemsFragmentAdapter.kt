/*
 * Lists an asset's element groups as sections, each starting with a title row followed by one row
 * per element. Setting asset copies its element groups into list, and the setter of list redraws
 * everything. toggleViewMore records which rows show an expanded subtitle. The menu and approval
 * controls on element rows depend on the asset's allowed actions and on each element's change
 * type.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.databinding.ItemViewAssetSubitemBinding
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration.Divider.Line
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration.Divider.None
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.AssetSubItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.ChangeType
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.norrorix.atom.repository.domain.workorder.ItemChange

class AssetSubItemsFragmentAdapter(clickListener: (view: View, indexPath: IndexPath, isLongPress: Boolean) -> Unit) : BaseSectionRecyclerViewAdapter(clickListener) {
    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }
    /**
     * Assigning asset always replaces list as well, so a null asset empties the adapter.
     */
    var asset: InventoryAsset? = null
        set(value) {
            field = value
            list = value?.elementGroups
        }

    var list: List<InventoryAssetElementGroup>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Expanded rows are keyed by position, so after the list changes an expanded state stays with
     * the position, not with the element.
     */
    private val viewMoreSelected = mutableSetOf<IndexPath>()

    fun setData(asset: InventoryAsset) {
        this.asset = asset
    }

    /**
     * Flips the row's membership and redraws only that row; calling it twice restores the
     * collapsed subtitle.
     */
    fun toggleViewMore(indexPath: IndexPath) {
        if (viewMoreSelected.contains(indexPath)) {
            viewMoreSelected.remove(indexPath)
        } else {
            viewMoreSelected.add(indexPath)
        }

        notifyItemChanged(indexPath)
    }

    fun updateItem(update: ItemChange<InventoryAssetElement>) {
        // TODO MAYDO : More proper implementation
        notifyDataSetChanged()
    }

    /**
     * A title appears only for a group flagged isGroup with more than one element. A one-element
     * group or a non-group yields an empty string.
     */
    private fun getGroupName(indexPath: IndexPath) =
            (list!![indexPath.section].let { if (it.isGroup && (it.elements?.size ?: 0) > 1) it.name else null }).orEmpty()

    override fun getSectionCount(): Int = (list?.size ?: 0)

    /**
     * Row 0 of every section is the title, so a group with 3 elements has 4 rows and element i
     * sits at row i+1. A null elements list still gives the title row.
     */
    override fun getItemCountInSection(section: Int): Int = 1 + (list!![section].elements?.size ?: 0)

    override fun getItemViewType(indexPath: IndexPath): Int {
        return if (indexPath.row == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        if (viewType == VIEW_TYPE_ITEM) {
            val binding = ItemViewAssetSubitemBinding.inflate(inflater, parent, false)
            return AssetSubItemViewHolder(binding, useDefaultBackground = true, isClickable = true)
        }

        val binding = ItemViewSectionTitleBinding.inflate(inflater, parent, false)
        return SectionTitleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val group = list?.get(indexPath.section)
        if (holder is AssetSubItemViewHolder) {
            // The row index is reduced by one to skip the title row; a missing group or element
            // leaves the holder unbound.
            val item = group?.elements?.get(indexPath.row - 1) ?: return
            // The subtitle is expanded for rows in viewMoreSelected, so toggling a row shows its
            // extra information.
            holder.bindData(item, isSubtitleCollapsed = (viewMoreSelected.contains(indexPath) != true), canApprove = (asset?.hasAction(Action.MangeChanges) == true))
            // The menu shows only if the asset allows edit, move or replace and the element is not
            // marked Deleted; a null asset hides it.
            val showMenuButton = (asset?.let { it.hasAnyAction(Action.Edit, Action.MoveElement, Action.ReplaceElement) && item.changeType != ChangeType.Deleted } ?: false)
            holder.setMenuButtonVisibility(showMenuButton || false)
        } else if (holder is SectionTitleViewHolder) {
            val groupName = getGroupName(indexPath).also { holder.bindData(it) }
            // An empty title shrinks its row to zero height instead of removing it, which keeps
            // the row count at elements plus one.
            holder.itemView.layoutParams.height = if (groupName.isNotEmpty()) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
    }

    /**
     * Every section after the first gets 16, converted by px, of space above its title row.
     */
    override fun getTopItemSpace(indexPath: IndexPath): Int = (if (indexPath.section > 0 && indexPath.row == 0) 16 else 0).px

    /**
     * Title rows get a line above and below, while element rows get no divider from this adapter.
     */
    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider = if (indexPath.row == 0) Line else None

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider = if (indexPath.row == 0) Line else None
}
