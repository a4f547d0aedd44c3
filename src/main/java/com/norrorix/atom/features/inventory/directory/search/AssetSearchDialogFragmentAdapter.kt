/*
 * Feeds a two-section list that shows either one folder's contents or keyword search results, and
 * which one depends on whether searchList is null. onDirectoryResult switches to folder mode and
 * onSearchResult fills search mode. Section counts and row binding read the same two fields, so
 * data should change only through these methods, which notify the list. Rename and removal events
 * patch single rows in place.
 */
package com.norrorix.atom.features.inventory.directory.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class AssetSearchDialogFragmentAdapter(
    private val schemaManager: SchemaPresenter,
    listener: (View, IndexPath, longClick: Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * When non-null the adapter is in search mode and folder is ignored; results always sit in
     * section 1 while section 0 stays empty.
     */
    var searchList: MutableList<InventoryTreeAsset>? = null
    var folder: InventoryTreeFolder? = null

    /**
     * A null list is ignored. A first page replaces the results and later pages append to them; a
     * later page that arrives while searchList is null is dropped.
     */
    fun onSearchResult(firstPage: Boolean, list:List<InventoryTreeAsset>?) {
        if (list != null) {
            if (firstPage) {
                searchList = list.toMutableList()
            } else {
                searchList?.addAll(list)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Clearing searchList is what makes counts and binding fall back to this folder.
     */
    fun onDirectoryResult(folder: InventoryTreeFolder) {
        searchList = null
        this.folder = folder
        notifyDataSetChanged()
    }

    override fun getSectionCount(): Int {
        return 2
    }

    /**
     * Example: in search mode with 3 results, sections give 0 and 3; a folder with 2 categories
     * and 5 assets gives 2 and 5; with no folder, or null lists, both are 0.
     */
    override fun getItemCountInSection(section: Int): Int {
        return searchList?.let {
            when(section) {
                0 -> 0
                else -> it.size
            }
        }?: kotlin.run {
            when (section) {
                0 -> folder?.categories?.size
                else -> folder?.assets?.size
            }?: 0
        }
    }

    /**
     * Every row uses the one holder type built in onCreateViewHolder.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return 0
    }

    /**
     * Rows come from the same source getItemCountInSection counted, so indexes stay in range;
     * categories get a chevron icon and assets get none.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is IconTitleSubtitleViewHolder) {
            if (searchList == null) {
                if (indexPath.section == 0) {
                    holder.bindData(schemaManager, folder!!.categories!![indexPath.row], R.drawable.ic_chevron_right)
                } else {
                    holder.bindData(schemaManager, folder!!.assets!![indexPath.row])
                }
            } else {
                holder.bindData(schemaManager, searchList!![indexPath.row])
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return IconTitleSubtitleViewHolder(
            ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false), true, true
        )
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    /**
     * Searches the active list (search results, else folder assets) by id and redraws that row in
     * section 1, where both lists are shown; unknown ids are ignored.
     */
    fun onRenamed(item: InventoryAsset) {
        val list = searchList ?: folder?.assets
        if (list != null) {
            list.indexOfFirst { it.id == item.id }.apply {
                if (this >= 0) {
                    list[this].name = item.name
                    notifyItemChanged(IndexPath(1, this))
                }
            }
        }
    }

    /**
     * Same lookup as onRenamed, but the row is removed from the backing list itself before the
     * removal is announced, so counts already match.
     */
    fun onRemoved(item: InventoryAsset) {
        val list = searchList ?: folder?.assets
        if (list != null) {
            list.indexOfFirst { it.id == item.id }.apply {
                if (this >= 0) {
                    list.removeAt(this)
                    notifyItemRemoved(IndexPath(1, this))
                }
            }
        }
    }
}
