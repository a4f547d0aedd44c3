/*
 * Backs a RecyclerView of user groups, each with an editable count kept in a separate map keyed by
 * group id rather than on the group itself. changeNumber and removeItem change that state and tell
 * the RecyclerView which row to redraw. onBindViewHolder then reads each row's count, falling back
 * to minNumber, and hands it to UserGroupItemEditViewHolder. Callers set list and read numbers
 * directly.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewUserGroupEditBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.UserGroupTree

class EditSelectedUserGroupsFragmentAdapter(listener: (View, Int, Boolean) -> Unit)
    : BaseRecyclerViewAdapter(listener) {

    var list: MutableList<UserGroupTree>? = null
    /**
     * Groups with no entry count as minNumber, so a fresh list shows every count as 0.
     */
    var numbers = mutableMapOf<String, Int>()
    private var minNumber = 0

    /**
     * Adds change to the row's current count and redraws only that row; a decrease is ignored when
     * the count is already minNumber, e.g. count 0 with change -1 returns without notifying.
     */
    fun changeNumber(position: Int, change: Int) {
        list?.let {
            val userGroup = it[position]
            val num = numbers.getOrDefault(userGroup.id, minNumber)
            // the count never drops below minNumber
            if (change < 0 && num == minNumber) return
            numbers[userGroup.id] = num + change
            notifyItemChanged(position)
        }
    }

    /**
     * The removed group's entry in numbers is left in place.
     */
    fun removeItem(position: Int) {
        list?.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount() = list?.size ?: 0


    /**
     * Holders of any other type are left unbound.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        (holder as? UserGroupItemEditViewHolder)?.let {
            list?.get(position)?.let { userGroup ->
                it.bindData(userGroup, numbers.getOrDefault(userGroup.id, minNumber))
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val holder = ItemViewUserGroupEditBinding.inflate(inflater,parent,false)
        return UserGroupItemEditViewHolder(holder)
    }

    override fun onDrawTopDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    /**
     * Every row uses the single holder type built in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = 0
}
