/*
 * Shows a flat list of WorkTask items as one section, with one row per task drawn by a
 * TaskItemViewHolder and a line divider under each row. The click listener and DiffCallBack go to
 * the base adapter, which supplies currentList. The two constructor flags choose how each row is
 * bound.
 */
package com.norrorix.atom.features.workorder.tasklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.databinding.ItemViewTaskBinding
import com.norrorix.atom.features.workorder.detail.task.TaskItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.WorkTask

class WorkTaskListAdapter(private val showsDueDate: Boolean, private val showsDateTime: Boolean, listener: ((view: View, indexPath: IndexPath, isSwipe: Boolean) -> Unit)) : BaseListAdapter<WorkTask>(listener, DiffCallBack()) {

    override fun getSectionCount(): Int =
        1

    /**
     * The section argument is ignored because every row sits in the single section, so the count
     * is the whole list size.
     */
    override fun getItemCountInSection(section: Int): Int = currentList.count()

    override fun getItemViewType(indexPath: IndexPath): Int = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return TaskItemViewHolder(
            ItemViewTaskBinding.inflate(inflater, parent, false),
            false
        )
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        // Row indexes currentList directly, which works only because there is one section; for
        // example, row 3 binds the fourth task.
        val task = currentList[indexPath.row]
        when (holder) {
            is TaskItemViewHolder -> {
                if (showsDueDate) {
                    // showsDateTime only matters on this path and is ignored when due dates are
                    // hidden.
                    holder.bindWithDueDate(task, showsDateTime)
                } else {
                    holder.bindData(task, false)
                }
            }
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider = BaseDividerItemDecoration.Divider.Line

    class DiffCallBack : DiffUtil.ItemCallback<WorkTask>() {
        override fun areItemsTheSame(oldItem: WorkTask, newItem: WorkTask): Boolean {
            // Identity is judged by passing the new task's id and localId to the old task's
            // isEqual.
            return oldItem.isEqual(newItem.id, newItem.localId)
        }

        override fun areContentsTheSame(oldItem: WorkTask, newItem: WorkTask): Boolean {
            // When this returns true, DiffUtil reports no change for the row, so it is not
            // rebound.
            return oldItem == newItem
        }
    }

}
