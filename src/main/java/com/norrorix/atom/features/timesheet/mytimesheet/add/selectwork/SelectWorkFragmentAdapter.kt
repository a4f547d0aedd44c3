/*
 * Adapter that lists work-order search results, one row type, each row showing its download
 * status. The fragment assigns list on every load, which redraws all rows. It also reads list in
 * its click handler.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.add.selectwork

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.databinding.ItemViewWorkorderBinding
import com.norrorix.atom.features.dashboard.list.WorkOrderItemViewHolder
import com.norrorix.atom.features.workorder.DownloadStatus
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery

class SelectWorkFragmentAdapter(
    val downloadManager: WorkOrderDownloadManager?,
    clickListener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(clickListener) {

    override fun getItemViewType(position: Int): Int {
        // Only one row type exists, so onCreateViewHolder ignores viewType.
        return 0
    }

    override fun getItemCount(): Int {
        // A null list gives 0 rows, so onBindViewHolder's list!! runs only while list is non-null.
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return WorkOrderItemViewHolder(ItemViewWorkorderBinding.inflate(inflater, parent, false), false)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        when (holder) {
            is WorkOrderItemViewHolder -> { // check viewType via holder type
                // The status comes from the download manager with 0L and the order id. It becomes
                // DownloadStatus.None when the manager is null or returns null.
                holder.bindData(
                    list!![position],
                    downloadManager?.getDownloadStatus(
                        0L,
                        list!![position].id
                    )
                        ?: DownloadStatus.None
                )
            }
        }
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun onDrawTopDivider(position: Int): BaseDividerItemDecoration.Divider {
        // Only the first row draws a top line, giving the list a border above it; other rows use
        // the base class's choice.
        if (position == 0) {
            return BaseDividerItemDecoration.Divider.Line
        }
        return super.onDrawTopDivider(position)
    }

    var list: List<WorkOrderSearchQuery.WorkOrder>? = null
        set(value) {
            field = value
            // Any assignment, even the same list, triggers a full rebind, with no per-item change
            // animations.
            notifyDataSetChanged()
        }
}
