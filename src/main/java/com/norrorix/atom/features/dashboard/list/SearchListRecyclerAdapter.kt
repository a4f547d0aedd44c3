/*
 * Renders a sectioned list with four fixed sections: a title and rows for work in the current map
 * view, then a title and rows for the extra paged work. A section index is the ordinal of Section.
 * Title rows use view type 0 and work-order rows use type 1. Each list is replaced through a
 * setter that refreshes everything, and onUpdate edits the lists in place. Pending-upload state is
 * read from UploadManager each time a row is bound.
 */
package com.norrorix.atom.features.dashboard.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.databinding.ItemViewWorkorderBinding
import com.norrorix.atom.features.dashboard.WorkOrderSearchItemUpdate
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import timber.log.Timber

class SearchListRecyclerAdapter(
    val uploadManager: UploadManager,

    listener: (view: View, indexPath: IndexPath, selected: Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(
    listener
) {
    /**
     * Declaration order must match the indices 0 to 3 handled in getItemCountInSection, because
     * sections are looked up with Section.values()[index].
     */
    enum class Section {
        MapTitle,
        MapList,
        MoreTitle,
        MoreList
    }

    var items: List<WorkOrderMapSearchItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var moreItems: List<WorkOrderMapSearchItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Changing this has no effect until a refresh. setMoreList assigns it before moreItems, so the
     * refresh triggered by that setter already sees the new count.
     */
    var moreTotalCount: Int = 0

    fun setMoreList(totalCount: Int, list: List<WorkOrderMapSearchItem>?) {
        moreTotalCount = totalCount
        // The list is copied into a mutable list so that onUpdate can replace or remove its
        // entries.
        moreItems = list?.toMutableList()
    }

    fun getWork(indexPath: IndexPath): WorkOrderMapSearchItem? =
        if (Section.values()[indexPath.section] == Section.MapList) {
            items?.getOrNull(indexPath.row)
        } else {
            moreItems?.getOrNull(indexPath.row)
        }

    override fun getSectionCount(): Int = Section.values().size

    override fun getItemCountInSection(section: Int): Int {
        val itemCount = items?.size ?: 0
        val moreItemCount = moreItems?.size ?: 0
        return when (section) {
            // Both titles appear whenever either list has items. For example, 3 map items and 0
            // extra items give counts 1, 3, 1, 0.
            0 -> if (itemCount > 0 || moreItemCount > 0) 1 else 0
            1 -> itemCount
            2 -> if (itemCount > 0 || moreItemCount > 0) 1 else 0
            else -> {
                moreItemCount
            }
        }
    }


    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is WorkOrderItemViewHolder) {
            val workOrder = getWork(indexPath)
            if (workOrder != null) {
                holder.bindData(workOrder, uploadManager.hasPendingUploads(UploadSubjectType.WorkOrder, workOrder.localId))
            }
        } else if (holder is SectionTitleViewHolder) {
            val context = holder.itemView.context
            if (indexPath.section == Section.MapTitle.ordinal) {
                // %,d adds grouping separators, so 1234 appears as 1,234 in a US locale. The map
                // title counts the loaded rows, while the other title shows moreTotalCount.
                holder.bindData(context.getString(R.string.work_in_current_map_view) + " (${String.format("%,d", getItemCountInSection(1))})")
            } else {
                holder.bindData(context.getString(R.string.more_work) + " (${String.format("%,d", moreTotalCount)})")
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return when (Section.values()[indexPath.section]) {
            // These values must stay in step with the viewType check in onCreateViewHolder.
            Section.MapTitle, Section.MoreTitle -> 0
            else -> 1
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder =
        if (viewType == 0) {
            SectionTitleViewHolder(
                ItemViewSectionTitleBinding.inflate(inflater, parent, false),
                false,
                false
            )
                .apply {
                    itemView.setBackgroundResource(R.color.greyBackground)
                }
        } else {
            WorkOrderItemViewHolder(
                ItemViewWorkorderBinding.inflate(inflater, parent, false),
                menuButtonVisible = true
            )
        }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider = BaseDividerItemDecoration.Divider.Line

    /**
     * Both lists are searched for the first entry that isEqual to the updated item. That entry is
     * replaced, or removed when isRemoved is set. A match in both lists changes both, and the
     * whole list is refreshed once at the end.
     */
    fun onUpdate(update: WorkOrderSearchItemUpdate) {
        Timber.d("onUpdate: ${update.isRemoved}")
        var dataUpdated = false
        listOfNotNull(items, moreItems).forEach {
            // The cast depends on each list being a mutable instance.
            val list = it as MutableList<WorkOrderMapSearchItem>
            val index = list.indexOfFirst { workOrder -> workOrder.isEqual(update.item) }
            if (index >= 0) {
                if (!update.isRemoved) {
                    // When isRemoved is false, update.item is asserted to be non-null.
                    list[index] = update.item!!
                } else {
                    list.removeAt(index)
                }
                dataUpdated = true
            }
        }

        if (dataUpdated) {
            notifyDataSetChanged()
        }
    }
}
