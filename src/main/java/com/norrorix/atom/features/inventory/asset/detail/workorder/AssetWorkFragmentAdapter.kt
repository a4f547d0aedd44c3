/*
 * Shows a list of work orders as rows built from a shared work-order item layout. Each row is
 * marked with whether the upload manager holds pending uploads for that work order. The pending
 * flag is queried afresh each time a row binds, so it only changes on screen when rows are
 * rebound.
 */
package com.norrorix.atom.features.inventory.asset.detail.workorder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewWorkorderBinding
import com.norrorix.atom.features.dashboard.list.WorkOrderItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

class AssetWorkFragmentAdapter(val uploadManager: UploadManager, clickListener: (View, Int, Boolean) -> Unit) : BaseRecyclerViewAdapter(clickListener) {

    var list: List<WorkOrderMapSearchItem>? = null
        set(value) {
            // Null and empty both give zero rows; assigning any value, even the same list, redraws
            // every row.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = list?.size ?: 0

    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewWorkorderBinding.inflate(inflater, parent, false)
        return WorkOrderItemViewHolder(binding, false, true)
    }

    override fun onDrawTopDivider(position: Int): BaseDividerItemDecoration.Divider {
        // Only the first row gets a top line, while every row gets a bottom line, so three rows
        // show four lines: one above the first row and one under each row.
        return if (position == 0) BaseDividerItemDecoration.Divider.Line
        else BaseDividerItemDecoration.Divider.None
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is WorkOrderItemViewHolder) {
            // The pending-upload lookup is keyed by the work order's local id under the work-order
            // subject type.
            val workOrder = list!![position]
            holder.bindData(workOrder, uploadManager.hasPendingUploads(UploadSubjectType.WorkOrder, workOrder.localId))
        }
    }
}
