/*
 * Binds the selected items as two lists, each sorted by name: folders in section 0 and assets in
 * section 1. Each row's icon tint or marker comes from the schema looked up by the item's
 * schemaId. Both lists stay null, and both sections report zero rows, until setData is called. The
 * lists are public and mutable so that the fragment's click listener can remove an entry directly
 * and then notify the removal. Every row uses the same icon-title-subtitle holder, with a delete
 * icon on its menu button.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material.selected

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class SelectedMaterialFragmentAdapter(
    val schemaManager: SchemaPresenter,
    listener: (View, indexPath: IndexPath, isLongPress: Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener) {
    /**
     * These are null until setData runs, and getItemCountInSection treats null as zero rows.
     */
    var folders: MutableList<InventoryTreeFolder>? = null
    var assets: MutableList<InventoryTreeAsset>? = null

    fun setData(list: MutableList<Any>) {
        // Items that are neither folders nor assets are dropped. Each type is sorted by name, so
        // folders named "B" and "A" are shown as "A", then "B".
        folders = list.filterIsInstance<InventoryTreeFolder>().sortedBy { it.name }
            .toMutableList()
        assets = list.filterIsInstance<InventoryTreeAsset>().sortedBy { it.name }.toMutableList()
    }

    /**
     * Any section other than 0 reads from assets, while getSectionCount limits the list to
     * sections 0 and 1.
     */
    override fun getItemCountInSection(section: Int): Int =
        if (section == 0) folders?.size ?: 0 else assets?.size ?: 0

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        when (holder) {
            is IconTitleSubtitleViewHolder -> {
                when (indexPath.section) {
                    0 -> {
                        // The folder subtitle is the date-only form of lastModifiedDate, or no
                        // subtitle when that date is null. The tint falls back to the
                        // secondaryText color when the schema is not found.
                        folders?.get(indexPath.row)?.let {
                            holder.bindDataWithTintColor(
                                R.drawable.ic_folder,
                                it.name,
                                it.lastModifiedDate()?.let { date ->
                                    context.getString(
                                        R.string.last_modified_xxx,
                                        date.formatDateOnly()
                                    )
                                },
                                context.getColor(
                                    schemaManager.get(it.schemaId)?.color ?: R.color.secondaryText
                                )
                            )
                        }
                    }
                    else -> {
                        assets?.get(indexPath.row)?.let {
                            holder.bindDataWithTintColor(
                                // Location-typed schemas use their map marker icon without tint
                                schemaManager.get(it.schemaId)?.run {
                                    if (locationType != null) marker.mapIcon(false)
                                    else R.drawable.ic_category
                                } ?: R.drawable.ic_category,
                                it.name,
                                it.budget?.let { budget ->
                                    "Cost: ${budget.rate?.formatCurrencyWithoutRounding()
                                        ?: "$0"}/${budget.unit?.uppercase()}"
                                },
                                schemaManager.get(it.schemaId)
                                    ?.takeIf { schema -> schema.locationType == null }
                                    ?.let { schema ->
                                        context.getColor(schema.color)
                                    }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The section number is used as the view type, but onCreateViewHolder ignores it, so both
     * sections build the same holder.
     */
    override fun getItemViewType(indexPath: IndexPath): Int = indexPath.section

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return IconTitleSubtitleViewHolder(
            ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false),
            true,
            false,
            hideMenuButton = false,
            menuButtonIcon = R.drawable.ic_delete
        )
    }

    /**
     * Every row, including the last one in a section, gets a line divider below it.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun getSectionCount(): Int = 2
}
