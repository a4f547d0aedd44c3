/*
 * Turns a list of (name, milliseconds) pairs into a single section of name/value rows, showing
 * each duration in hours with a bold value. Data comes in either through list directly or through
 * timeEntry, which maps the entry's computedBudgets into pairs. Both paths end in submitList, so
 * BaseListAdapter diffs the old and new lists with DiffCallBack.
 */
package com.norrorix.atom.features.timesheet.computedbudget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewNameValueBinding
import com.norrorix.atom.foundation.extension.millisecondToHours
import com.norrorix.atom.foundation.extension.setBoldText
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.NameValueItemViewHolder
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery

class ComputedBudgetFragmentAdapter(
    listener: ((View, IndexPath, Boolean) -> Unit)? = null
) : BaseListAdapter<Pair<String, Long>>(listener, DiffCallBack()) {
    override fun getSectionCount(): Int = 1
    override fun getItemCountInSection(section: Int): Int = list?.size ?: 0
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        list?.get(indexPath.row)?.let { (name, milliSeconds) ->
            (holder as? NameValueItemViewHolder)?.bindData(name, milliSeconds.millisecondToHours())
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewNameValueBinding.inflate(inflater, parent, false)
        return NameValueItemViewHolder(
            binding,
            false).apply {
            valueView.setBoldText(true)
            setTopBottomPadding(R.dimen.margin_medium)
        }
    }
    override fun getItemViewType(indexPath: IndexPath): Int = 0

    /**
     * Rows are matched by name alone, so two pairs with the same name count as the same item;
     * contents are compared on both name and duration through Pair equality.
     */
    class DiffCallBack : DiffUtil.ItemCallback<Pair<String, Long>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, Long>,
            newItem: Pair<String, Long>
        ): Boolean = oldItem.first == newItem.first

        override fun areContentsTheSame(
            oldItem: Pair<String, Long>,
            newItem: Pair<String, Long>,
        ): Boolean = oldItem == newItem
    }

    var timeEntry: GetTimeEntriesQuery.TimeEntry? = null
        set(value) {
            field = value
            // A null entry or null computedBudgets sets list to null, which clears the rows.
            list = value?.computedBudgets?.map { it.name to it.duration }
        }

    var list: List<Pair<String, Long>>? = null
        set(value) {
            field = value
            // A copy is submitted, so later changes to the caller's list cannot alter the list the
            // differ already holds.
            submitList(value?.toList())
        }
}
