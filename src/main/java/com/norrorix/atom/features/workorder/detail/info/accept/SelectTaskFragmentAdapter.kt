/*
 * Feeds the task picker: it holds nullable tasks and shows each in a task row given the checkable
 * style. It draws a line under every row and hands clicks to the listener passed in.
 */
package com.norrorix.atom.features.workorder.detail.info.accept

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewTaskBinding
import com.norrorix.atom.features.workorder.detail.task.TaskItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.WorkTask

class SelectTaskFragmentAdapter(listener: (View, Int, Boolean) -> Unit) : BaseRecyclerViewAdapter(listener) {

    //region Properties
    var list: List<WorkTask?>? = null
        set(value) {
            // Setting any value, even the same list, redraws all rows; null entries still count as
            // rows, and a null list gives zero rows.
            field = value
            notifyDataSetChanged()
        }
    //endregion

    //region BaseRecyclerViewAdapter
    override fun getItemViewType(position: Int): Int = 0

    override fun getItemCount(): Int = this.list?.size ?: 0

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewTaskBinding.inflate(inflater, parent, false)
        return TaskItemViewHolder(binding, false).apply {
            setCheckableStyle()
        }
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is TaskItemViewHolder) {
            // A null entry returns without binding, so a recycled row keeps showing whatever it
            // held before.
            val workTask = (this.list?.get(position) ?: return)
            holder.bindData(workTask, false)
        }
    }
    //endregion
}
