/*
 * Sectioned adapter for the rename screen: each InventoryAssetElementGroup is one section, and a
 * section with isGroup set gets a title row at row 0 ahead of its elements. Each row resolves to a
 * header or item view type, which picks SectionTitleViewHolder or AssetSubItemEditViewHolder, and
 * binding subtracts the title row to reach the element. The spacing and divider hooks feed the
 * decorations that the fragment installs. Assigning list redraws everything.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.add.rename

import android.view.LayoutInflater
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewAssetSubitemEditBinding
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration.Divider.Line
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration.Divider.None
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.AssetSubItemEditViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup

class RenameNewSubItemFragmentAdapter :
    BaseSectionRecyclerViewAdapter(null) {
    /**
     * Null until the presenter delivers groups; getSectionCount reports 0 then, so the !! lookups
     * elsewhere run only once a list is set.
     */
    var list: List<InventoryAssetElementGroup>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only grouped sections have a title, and it is always row 0.
     */
    private fun isTitle(indexPath: IndexPath) = (indexPath.row == 0 && list!![indexPath.section].isGroup)

    override fun getSectionCount(): Int = list?.size ?: 0

    /**
     * A grouped section with 3 elements has 4 rows (title plus 3), an ungrouped one has 3, and a
     * grouped section with null elements has only its title.
     */
    override fun getItemCountInSection(section: Int): Int {
        val group = list!![section]
        val size = group.elements?.size ?: 0
        return if (group.isGroup) size + 1
        else size
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val group = list?.get(indexPath.section)
        when (holder) {
            is AssetSubItemEditViewHolder -> {
                // Grouped sections reserve row 0 for the title
                val position = if (group?.isGroup == true) indexPath.row - 1 else indexPath.row
                // In a grouped section row 2 gives position 1, the second element; a null group or
                // element list leaves the holder unbound.
                val workAssetSubItem = group?.let { offline ->
                    offline.elements?.let { offlineElements ->
                        offlineElements[position]
                    }
                }
                workAssetSubItem?.let { holder.bindData(it) }
            }
            is SectionTitleViewHolder -> holder.bindData(group!!.name)
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int = when {
        isTitle(indexPath) -> VIEW_TYPE_HEADER
        else -> VIEW_TYPE_ITEM
    }

    /**
     * Any view type other than VIEW_TYPE_ITEM builds a title holder.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ) = if (viewType == VIEW_TYPE_ITEM) AssetSubItemEditViewHolder(
        ItemViewAssetSubitemEditBinding.inflate(inflater, parent, false)
    ) else SectionTitleViewHolder(ItemViewSectionTitleBinding.inflate(inflater, parent, false))

    /**
     * Adds 16.px above row 0 of every section except the first, spacing the sections apart.
     */
    override fun getTopItemSpace(indexPath: IndexPath): Int = when {
        indexPath.section > 0 && indexPath.row == 0 -> 16.px
        else -> 0.px
    }

    /**
     * No line under a title row, so the title sits directly against its first element.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider =
        when {
            isTitle(indexPath) -> None
            else -> Line
        }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider =
        when {
            // Each section starts with a line above its first row, whether that row is a title or
            // an element.
            indexPath.row == 0 -> Line
            else -> None
        }

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }
}
