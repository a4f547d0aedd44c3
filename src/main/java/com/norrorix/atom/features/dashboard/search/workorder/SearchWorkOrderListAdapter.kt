/*
 * Backs a one-section RecyclerView of work-order search results. It keeps its own mutable copy of
 * the rows in items and, after each change, passes a fresh snapshot to submitList so DiffCallBack
 * can work out which rows changed. Paged results arrive through updateList. Download, upload, add,
 * remove, update and task-assignment events patch single rows. Rows are matched with the work's
 * isEqual check. Binding reads items directly by row index, so items is the source for both row
 * count and row data.
 */
package com.norrorix.atom.features.dashboard.search.workorder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.databinding.ItemViewWorkorderBinding
import com.norrorix.atom.features.dashboard.list.WorkOrderItemViewHolder
import com.norrorix.atom.features.workorder.DownloadStatus
import com.norrorix.atom.features.workorder.WorkDownloadUpdate
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import timber.log.Timber

class SearchWorkOrderListAdapter(
    private val uploadManager: UploadManager,
    private val workOrderDownloadManager: WorkOrderDownloadManager?,
    private val menuButtonVisible: Boolean,
    listener: (view: View?, indexPath: IndexPath, pressHold: Boolean) -> Unit,
) : BaseListAdapter<WorkListItemViewModel>(listener, DiffCallBack()) {

    /**
     * Working copy of every loaded row. Each mutator changes it and then submits items.toList(),
     * so the list adapter gets a separate snapshot rather than this list that is mutated later.
     */
    var items: MutableList<WorkListItemViewModel> = mutableListOf()

    /**
     * Total result count from the latest updateList call; nothing in this class reads it.
     */
    var totalCnt: Int = 0

    fun updateList(totalCnt: Int, page: Int, list: List<WorkListItemViewModel>) {
        this.totalCnt = totalCnt

        // Any page above 1 appends and page 1 or lower replaces. For example, 20 rows from page 1
        // plus 20 from page 2 give 40 rows.
        if (page > 1)
            items.addAll(list)
        else
            items = list.toMutableList()

        submitList(items.toList())
    }

    fun onWorkOrderDownloadStatusUpdated(update: WorkDownloadUpdate) {
        // A row matches when its work equals the update's server id and localId through isEqual;
        // updates for rows not in the list are ignored.
        val idx = items.indexOfFirst { it.work.isEqual(update.id, update.localId) }
        if (idx >= 0) {
            // A removed download sets the local id to 0, so the status lookup and the row's stored
            // localId both use 0 with the update's id.
            val localId = if (update.isRemoved) 0L else update.localId
            val downloadStatus =
                workOrderDownloadManager?.getDownloadStatus(localId, update.id) ?: DownloadStatus.None

            val workOrder = items[idx].copy(downloadStatus = downloadStatus)

            workOrder.work.localId = localId
            workOrder.work.id = update.id

            // The name is overwritten only when the update carries one.
            update.name?.let {
                workOrder.work.name = it
            }

            items[idx] = workOrder
            submitList(items.toList())
        }
    }

    fun onWorkUploadStatusChanged() {
        var count = 0
        items.forEachIndexed { index, workOrderItemViewModel ->
            val hasPendingUploads = uploadManager.hasPendingUploads(
                UploadSubjectType.WorkOrder,
                workOrderItemViewModel.work.localId
            )

            // Only rows whose pending-upload flag actually changed are replaced. The list is
            // submitted only when count is above zero, which skips a diff pass when nothing
            // changed.
            if (workOrderItemViewModel.hasPendingUpload != hasPendingUploads) {
                items[index] = items[index].copy(hasPendingUpload = hasPendingUploads)
                count++
            }
        }
        if (count > 0)
            submitList(items.toList())
    }

    fun onWorkOrderAdded(workOrder: WorkOrder) {
        val hasPendingUploads = uploadManager.hasPendingUploads(
            UploadSubjectType.WorkOrder,
            workOrder.localId
        )

        val downloadStatus =
            workOrderDownloadManager?.getDownloadStatus(workOrder.localId, workOrder.id)
                ?: DownloadStatus.None

        // New work orders are appended at the end. Their download status and pending-upload flag
        // are looked up when they are added.
        items.add(
            WorkListItemViewModel(
                work = workOrder.toSearchItem(),
                downloadStatus = downloadStatus,
                hasPendingUpload = hasPendingUploads
            )
        )
        submitList(items.toList())
    }

    fun onWorkOrderRemoved(workOrder: WorkOrder) {
        // removeIf returns true only if at least one row matched, so nothing is submitted when the
        // work order is not listed.
        if (items.removeIf { it.work.isEqual(workOrder) }) {
            submitList(items.toList())
        }
    }

    fun onWorkOrderUpdated(workOrder: WorkOrder) {
        Timber.d("onWorkOrderUpdated")
        // Rebuilds items as a new list. Each matching row gets a fresh search item for work, while
        // its download status and pending-upload flag are kept.
        items = items.map {
            if (it.work.isEqual(workOrder)) {
                it.copy(work = workOrder.toSearchItem())
            } else it
        }.toMutableList()
        submitList(items.toList())
    }

    fun onTaskUpdated(update: WorkOrderManager.TaskUpdateResult) {
        // Only assignee actions touch the list: adding users or user groups, and removing team
        // members or user groups. Other task updates are ignored.
        val updateAction = setOf(
            TaskUpdateAction.AddUsers,
            TaskUpdateAction.DeleteTeamMember,
            TaskUpdateAction.AddUserGroups,
            TaskUpdateAction.UserGroupRemove
        )
        if (updateAction.contains(update.action)) {
            val idx =
                items.indexOfFirst {
                    it.work.isEqual(
                        update.workOrderId,
                        update.workOrderLocalId
                    )
                }

            if (idx >= 0) {
                val updatedItem = items[idx].deepCopy()
                @Suppress("UNCHECKED_CAST")
                updatedItem.work.updateAssignees(update.item as? List<Nothing>)
                items[idx] = updatedItem
            }

            // Runs for every assignee action, including when no row matched.
            submitList(items.toList())
        }
    }

    /**
     * Row count comes from items, not from the last submitted snapshot.
     */
    override fun getItemCountInSection(section: Int) = items.size

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is WorkOrderItemViewHolder) {
            val item = items[indexPath.row]
            holder.bindData(item)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewWorkorderBinding.inflate(inflater, parent, false)
        return WorkOrderItemViewHolder(
            binding,
            menuButtonVisible = menuButtonVisible
        )
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    /**
     * Every row uses a single view type, matching the one holder type built in onCreateViewHolder.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return 0
    }

    override fun getSectionCount(): Int {
        return 1
    }


    class DiffCallBack() : DiffUtil.ItemCallback<WorkListItemViewModel>() {

        override fun areItemsTheSame(
            oldItem: WorkListItemViewModel,
            newItem: WorkListItemViewModel
        ): Boolean {
            // Rows are the same item when their work passes isEqual, so a row keeps its identity
            // while its contents change.
            return oldItem.work.isEqual(newItem.work)
        }

        override fun areContentsTheSame(
            oldItem: WorkListItemViewModel,
            newItem: WorkListItemViewModel
        ): Boolean {
            // Also compares getTaskCnt, so a different task count makes the row rebind even when
            // the two view models are equal.
            return oldItem == newItem && oldItem.work.getTaskCnt() == newItem.work.getTaskCnt()
        }
    }
}
