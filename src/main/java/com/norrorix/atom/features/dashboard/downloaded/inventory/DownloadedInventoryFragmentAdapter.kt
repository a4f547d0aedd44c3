/*
 * Shows downloaded inventory assets in two sections: section 0 is an info card shown only when
 * there are items, and section 1 has one row per asset. Setting `list` replaces the data and
 * redraws everything, `add` appends a page, and `onDeleted` removes one matching asset. Each row
 * reads its pending-upload flag from `uploadManager` when it is bound, so `onUploadTasksChanged`
 * redraws every row. The section number doubles as the view type, which is how
 * `onCreateViewHolder` picks the card or the asset holder.
 */
package com.norrorix.atom.features.dashboard.downloaded.inventory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCardBinding
import com.norrorix.atom.databinding.ItemViewDownloadedInventoryBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CardItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.DownloadedInventoryViewHolder
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class DownloadedInventoryFragmentAdapter constructor(
    val schemaManager: SchemaPresenter,
    val uploadManager: UploadManager,
    clickListener: (View, IndexPath, Boolean) -> Unit) : BaseSectionRecyclerViewAdapter(clickListener) {

    /**
     * Every assignment redraws the whole list, including assignments made from inside this class.
     */
    var list: MutableList<InventoryAsset>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun add(items: MutableList<InventoryAsset>) {
        if (list == null) {
            // The setter already redraws, so returning here avoids a second redraw.
            list = items
            return
        }

        list?.addAll(items)
        notifyDataSetChanged()
    }

    fun onDeleted(localId: Long, id: String) {
        list?.let { safeList ->
            val index = safeList.indexOfFirst { it.isEqual(localId, id) }
            if (index >= 0) {
                list?.removeAt(index)
                // Removing the last item also hides the section 0 card, so a single-row removal
                // would not match the new counts. For example, with one item, deleting index 0
                // takes both sections from 1 to 0 rows.
                if (list.isNullOrEmpty()) notifyDataSetChanged() else {
                    notifyItemRemoved(IndexPath(1, index))
                }
            }
        }
    }

    fun onUpdated(index: Int) {
        // The index is a row in section 1, the asset section.
        notifyItemChanged(IndexPath(1, index))
    }

    fun onUploadTasksChanged() {
        notifyDataSetChanged()
    }

    override fun getSectionCount(): Int = 2

    override fun getItemCountInSection(section: Int): Int {
        val isListEmpty = list.isNullOrEmpty()
        // section 0 holds the info card, shown only when there are items
        if (section == 0) return if (isListEmpty) 0 else 1

        // Section 1 rows map one to one onto `list` positions, which `onBindViewHolder` relies on
        // through `indexPath.row`.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is DownloadedInventoryViewHolder) {
            val item = list?.get(indexPath.row)
            item?.let {
                holder.bindData(
                    schemaManager, it,
                    uploadManager.hasPendingUploads(UploadSubjectType.Inventory, it.localId)
                )
            }
        } else if (holder is CardItemViewHolder) {
            holder.bindData(R.drawable.ic_info_outline, R.color.colorAccent,
                R.string.asset_count_includes_sub_items
            )
        }
    }

    /**
     * Gives 0 for the card and 1 for asset rows, the values `onCreateViewHolder` switches on.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return indexPath.section
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        if (viewType == 0) {
            val itemBinding = ItemViewCardBinding.inflate(inflater, parent, false)
            return CardItemViewHolder(itemBinding)
        }

        val itemBinding = ItemViewDownloadedInventoryBinding.inflate(inflater, parent, false)
        return DownloadedInventoryViewHolder(itemBinding)
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Only asset rows get a line under them.
        if (indexPath.section == 1) return BaseDividerItemDecoration.Divider.Line

        return BaseDividerItemDecoration.Divider.None
    }
}
