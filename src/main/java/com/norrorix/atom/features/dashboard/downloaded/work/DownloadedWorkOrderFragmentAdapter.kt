/*
 * Binds work order rows for the downloaded list. Each row gets its item and a flag saying whether
 * the upload manager holds pending uploads for that item's localId. Replacing the list or changing
 * upload tasks rebinds every row. A deletion removes just the matching row.
 */
package com.norrorix.atom.features.dashboard.downloaded.work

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

class DownloadedWorkOrderFragmentAdapter(clickListener: (View?, Int, Boolean) -> Unit) : BaseRecyclerViewAdapter(clickListener){

    var list: List<WorkOrderMapSearchItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): WorkOrderItemViewHolder {
        return WorkOrderItemViewHolder(ItemViewWorkorderBinding.inflate(inflater, parent, false), menuButtonVisible = true, longClickable = true)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if(holder is WorkOrderItemViewHolder) {
            // The pending-upload flag is read only at bind time, so it goes stale until rows are
            // rebound, which onUploadTasksChanged does.
            list?.get(position)?.let {holder.bindData(it, UploadManager.shared.hasPendingUploads(UploadSubjectType.WorkOrder, it.localId))}
        }
    }

    fun onDeleted(localId: Long, id: String?) {
        // Rows are matched by isEqual on id and localId. indexOfFirst gives -1 when nothing
        // matches, and takeIf drops that case so nothing changes. Removal casts the list to
        // MutableList, so a list assigned to this adapter must be mutable at runtime.
        list?.indexOfFirst { it.isEqual(id, localId) }?.takeIf { it >=0 }?.let { index ->
            (list as MutableList<WorkOrderMapSearchItem>?)?.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun onUpdated(index: Int) {
        // The index must be an adapter position in the current list.
        notifyItemChanged(index)
    }

    fun onUploadTasksChanged() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list?.size ?: 0

    override fun getItemViewType(position: Int): Int = 0

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider = BaseDividerItemDecoration.Divider.Line
}
