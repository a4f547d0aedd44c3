/*
 * Supplies a two-section list for the asset picker. When browsing a folder, section 0 shows the
 * folder's categories and section 1 shows its assets. When searchList is non-null, the adapter is
 * in search mode: section 0 is empty and the results fill section 1. onSearchResult and
 * onDirectoryResult switch between the two modes. onRenamed and onRemoved edit whichever list is
 * active and notify the matching row in section 1. Selection state comes from the optional helper
 * view model. Without that view model, every row is selectable and none is selected.
 */
package com.norrorix.atom.features.inventory.directory.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class AssetSelectFragmentAdapter(
    private val schemaManager: SchemaPresenter,
    private val assetSelectHelperViewModel: SelectHelperViewModel<String>?,
    listener: (view: View, indexPath: IndexPath, isLongClick: Boolean) -> Unit
) :
    BaseSectionRecyclerViewAdapter(listener) {

    var folder: InventoryTreeFolder? = null
    /**
     * A non-null value means search mode, and every method below checks it before looking at
     * folder.
     */
    var searchList: MutableList<InventoryTreeAsset>? = null
    var searchKeyword: String? = null

    /**
     * A null list is ignored entirely, and the keyword stays as it was. Later pages are appended.
     * If no first page has arrived yet, addAll is skipped, but the keyword is still updated and
     * the list is redrawn.
     */
    fun onSearchResult(keyword: String?, firstPage: Boolean, list: List<InventoryTreeAsset>?) {
        if (list != null) {
            searchKeyword = keyword
            if (firstPage) {
                searchList = list.toMutableList()
            } else {
                searchList?.addAll(list)
            }
            notifyDataSetChanged()
        }
    }

    fun onDirectoryResult(folder: InventoryTreeFolder) {
        // Clearing the search is what makes the folder content show again.
        this.searchList = null
        this.folder = folder
        notifyDataSetChanged()
    }

    fun onRenamed(item: InventoryAsset) {
        // The name is changed in place in the active list. If the id sits at index 2 of the
        // results, row 2 of section 1 is redrawn. If the id is not found, the method returns
        // without notifying.
        val index = ((searchList ?: folder?.assets)?.indexOfFirst { it.id == item.id }
            ?.takeIf { it >= 0 } ?: return).also {
            (searchList ?: folder?.assets)?.get(it)?.name = item.name
        }
        notifyItemChanged(IndexPath(1, index))
    }

    fun onRemoved(item: InventoryAsset) {
        // This works like onRenamed, but it removes the entry from the active list and then
        // announces the removal at the same row.
        val index = ((searchList ?: folder?.assets)?.indexOfFirst { it.id == item.id }
            ?.takeIf { it >= 0 } ?: return).also {
            (searchList ?: folder?.assets)?.removeAt(it)
        }
        notifyItemRemoved(IndexPath(1, index))
    }

    override fun getSectionCount(): Int {
        return 2
    }

    override fun getItemCountInSection(section: Int): Int {
        // With 5 search results, section 0 has 0 rows and section 1 has 5. With no search and no
        // folder, both sections have 0 rows.
        return searchList?.let { if (section == 0) 0 else it.size }
            ?: (if (section == 0) folder?.categories?.size else folder?.assets?.size) ?: 0
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return IconTitleSubtitleViewHolder(
            ItemViewIconTitleSubtitleBinding.inflate(
                inflater,
                parent,
                false
            ), true, true
        ).apply {
            // Type 1 covers asset and search rows, which get a check indicator and selection
            // colours. Category rows keep the chevron passed in onBindViewHolder.
            if (viewType == 1) {
                setIndicatorImage(R.drawable.ic_check)
                binding.titleView.setTextColorResource(R.color.primary_text_color_selector)
                binding.indicatorView.setImageTintColor(R.color.colorAccent)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is IconTitleSubtitleViewHolder) {
            if (searchList != null) {
                // The row indexes searchList directly, because search mode puts every result in
                // section 1.
                val item = searchList!![indexPath.row]
                // Without a helper view model, every row is treated as selectable and unselected.
                val selectable = assetSelectHelperViewModel?.isSelectable(item.id) ?: true
                holder.bindData(
                    schemaManager,
                    searchKeyword,
                    item,
                    assetSelectHelperViewModel?.isSelected(item.id) ?: false,
                    selectable
                )
            } else {
                if (indexPath.section == 0) {
                    holder.bindData(
                        schemaManager,
                        folder!!.categories!![indexPath.row],
                        R.drawable.ic_chevron_right
                    )
                } else {
                    val item = folder!!.assets!![indexPath.row]
                    val selectable = assetSelectHelperViewModel?.isSelectable(item.id) ?: true
                    holder.bindData(
                        schemaManager,
                        null,
                        item,
                        assetSelectHelperViewModel?.isSelected(item.id) ?: false,
                        selectable)
                }
            }
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return if (searchList != null) {
            // Search rows always share type 1 with folder assets, so they get the same check
            // styling.
            1//searchable
        } else {
            indexPath.section// 0 category, 1 asset
        }
    }

}
