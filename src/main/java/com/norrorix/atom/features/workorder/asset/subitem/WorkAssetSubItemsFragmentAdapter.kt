/*
 * Shows a work asset's elements as a sectioned list. Each WorkAssetElementGroup is one section:
 * row 0 is its title and rows 1..n are its elements. setData stores the work order and task, then
 * assigns the groups sorted by name, which refreshes the whole list. renameItem, deleteItem and
 * updateItem then find an element by id and localId and refresh it. View types, spacing and
 * dividers all depend on row 0 being the title.
 */
package com.norrorix.atom.features.workorder.asset.subitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewAssetSubitemBinding
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.AssetSubItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.models.inventory.WorkAssetElementGroup

class WorkAssetSubItemsFragmentAdapter(
    clickListener: (view: View, cell: IndexPath, longPressed: Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(clickListener) {

    var workOrder: WorkOrder? = null
    var task: WorkTask? = null

    /**
     * Any assignment, even of the same object, calls notifyDataSetChanged so every row rebinds;
     * null gives zero sections.
     */
    var list: MutableList<WorkAssetElementGroup>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Holds the rows toggled by toggleViewMore; onBindViewHolder passes membership as
     * isSubtitleCollapsed.
     */
    private val viewMoreSelected = mutableSetOf<IndexPath>()

    /**
     * Each call flips membership, so two calls on one row restore it; only that row is rebound.
     */
    fun toggleViewMore(indexPath: IndexPath) {
        if (viewMoreSelected.contains(indexPath)) {
            viewMoreSelected.remove(indexPath)
        } else {
            viewMoreSelected.add(indexPath)
        }
        notifyItemChanged(indexPath)
    }

    fun setData(workOrder: WorkOrder, workTask: WorkTask, workAsset: WorkAsset) {
        this.workOrder = workOrder
        this.task = workTask
        // Sorting by name fixes the section order, and toMutableList gives a list that deleteItem
        // can remove groups from. Null elements leave list null and the adapter empty.
        list = workAsset.elements?.sortedBy { it.name }?.toMutableList()
    }

    fun renameItem(localId: Long, id: String, name: String) {
        this.list?.forEachIndexed { groupIndex, group ->
            (group.elements ?: emptyList())
                .forEachIndexed { elementIndex, element ->
                    if (element.isEqual(id, localId)) {
                        element.name = name
                        // The row is elementIndex + 1 because row 0 of each section is the title;
                        // for example, element index 2 of group 1 is IndexPath(1, 3).
                        notifyItemChanged(IndexPath(groupIndex, elementIndex + 1))
                        // Returns at the first match, so at most one element is renamed.
                        return
                    }
                }
        }
    }

    fun deleteItem(localId: Long, id: String) {
        this.list?.forEach { group ->
            (group.elements ?: emptyList())
                .forEachIndexed { elementIndex, element ->
                    if (element.isEqual(id, localId)) {
                        // The return below ends the iteration right after this removal, so the
                        // loop never continues over the shortened list.
                        group.elements?.removeAt(elementIndex)
                        // A group left with no elements is dropped so that no title appears
                        // without rows. A full refresh follows because section and row positions
                        // shift.
                        if (group.elements.isNullOrEmpty()) this.list?.remove(group)
                        notifyDataSetChanged()
                        return
                    }
                }
        }
    }

    /**
     * Rebinds the matching element's row after its data was changed elsewhere; if nothing matches,
     * nothing happens.
     */
    fun updateItem(localId: Long, id: String) {
        this.list?.forEachIndexed { groupIndex, group ->
            (group.elements ?: emptyList())
                .forEachIndexed { elementIndex, element ->
                    if (element.isEqual(id, localId)) {
                        notifyItemChanged(IndexPath(groupIndex, elementIndex + 1))
                        return
                    }
                }
        }
    }

    private fun isTitle(indexPath: IndexPath): Boolean {
        return indexPath.row == 0
    }

    override fun getSectionCount(): Int {
        return list?.size ?: 0
    }

    override fun getItemCountInSection(section: Int): Int {
        // Counts one title plus one row per element, so a group with null elements still shows its
        // title. getSectionCount returns 0 when list is null, so this is only reached with a list
        // present.
        return 1 + (list!![section].elements?.size ?: 0)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val group = list?.get(indexPath.section)

        when (holder) {
            is AssetSubItemViewHolder -> {
                // Converts the adapter row to an element index: row 1 maps to element 0.
                val itemIndex = indexPath.row - 1

                group?.elements
                    ?.get(itemIndex)
                    ?.let {
                        holder.bindData(
                            element = it,
                            isNew = it.isNew,
                            isSubtitleCollapsed = viewMoreSelected.contains(indexPath),
                            canApprove = UserPermissionChecker.hasPermission(
                                Permission.ApproveAssetChanges
                            )
                        )
                    }
            }

            is SectionTitleViewHolder -> holder.bindData(group!!.name)
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return if (isTitle(indexPath)) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            val binding = ItemViewAssetSubitemBinding.inflate(inflater, parent, false)
            // The menu button is hidden unless the user has EditAssetElements and workOrder is
            // non-null and not closed. This check runs when the holder is created, not on each
            // bind.
            val isReadOnly = !canEditAssetElements()
            AssetSubItemViewHolder(
                binding = binding,
                useDefaultBackground = true,
                isClickable = true,
                hideMenuButton = isReadOnly
            )
        } else {
            val binding = ItemViewSectionTitleBinding.inflate(inflater, parent, false)
            SectionTitleViewHolder(binding)
        }
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        // Adds a 16 px gap above every title except the first section's.
        return if (indexPath.section > 0 && indexPath.row == 0) 16.px else 0.px
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Titles get no line below them; elements get a line below.
        return if (isTitle(indexPath)) BaseDividerItemDecoration.Divider.None else BaseDividerItemDecoration.Divider.Line
    }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Only titles get a line above, which marks the start of each section.
        return if (indexPath.row == 0) BaseDividerItemDecoration.Divider.Line else BaseDividerItemDecoration.Divider.None
    }

    private fun canEditAssetElements() = UserPermissionChecker
        .hasPermission(Permission.EditAssetElements) && workOrder?.isClosed == false

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }
}
