/*
 * Adapter for the team timesheet user list. It keeps the users, a set of selected user ids and the
 * approver group. A user is selectable only when their entries are pending and the group holds the
 * RejectPending or Approve permission. toggleSelection and selectAll change the selection and
 * refresh rows. isSelectedAll gives a tri-state select-all value, and canSelectedItemsApprove
 * checks open work orders among the selected users.
 */
package com.norrorix.atom.features.timesheet.teamtimesheet.users

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewTimesheetUserBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repo.domain.models.TimeSheetApproveAction
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repository.graphql.GetTimesheetGroupUsersQuery
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus

class TeamTimesheetUserListFragmentAdapter(listener: (View, Int, Boolean) -> Unit) : BaseRecyclerViewAdapter(listener) {

    var list: List<GetTimesheetGroupUsersQuery.User>? = null
        set(value) {
            // Assigning a new list clears the selection and rebinds every row, so ids from the
            // previous list never stay selected.
            field = value
            selected.clear()
            notifyDataSetChanged()
        }
    /**
     * While this is null, isSelectable is false for every user. Setting it does not rebind rows by
     * itself.
     */
    var approverGroupInfo: TimesheetApproverGroup? = null
    /**
     * The selection is keyed by user id, not by position, so it survives reordering within the
     * same list.
     */
    var selected: MutableSet<String> = mutableSetOf()

    fun toggleSelection(position: Int) {
        // Does nothing when no list is set.
        val item = list?.get(position) ?: return
        if (selected.contains(item.id)) {
            selected.remove(item.id)
        } else {
            selected.add(item.id)
        }
        notifyItemChanged(position)
    }

    fun selectAll(select: Boolean) {
        selected.clear()
        if (select) {
            // Only selectable users are added. For example, 5 users of whom 3 are pending with
            // permission gives a selection of 3 ids.
            list?.filter { isSelectable(it) }?.map { it.id }?.let { selected.addAll(it) }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is ItemViewTimesheetUserViewHolder) {
            // This only runs for positions below getItemCount, which is 0 while the list is null.
            val item = list!![position]
            // isSelectable becomes canSelect and enables or disables the row's checkbox.
            holder.bindData(item, selected.contains(item.id), isSelectable(item))
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return ItemViewTimesheetUserViewHolder(ItemViewTimesheetUserBinding.inflate(inflater, parent, false), true)
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun onDrawTopDivider(position: Int): BaseDividerItemDecoration.Divider {
        // Only row 0 gets a top line; every other row defers to the base class.
        return  when (position) {
            // The first row also gets a line on top
            0 -> BaseDividerItemDecoration.Divider.Line
            else -> super.onDrawTopDivider(position)
        }
    }

    fun isSelectable(user: GetTimesheetGroupUsersQuery.User): Boolean {
        // The trailing == true turns a null approver group into false.
        return user.timeEntries?.status == TimeEntryStatus.pending &&
                approverGroupInfo?.hasAnyPermission(TimeSheetApproveAction.RejectPending, TimeSheetApproveAction.Approve) == true
    }

    public fun canSelectedItemsApprove(): Boolean {
        // An empty or missing selection returns false. Only ids still present in the current list
        // count.
        val selection = list?.filter { u -> selected.contains(u.id) }?.takeIf { it.isNotEmpty() } ?: return false
        // users with open work orders cannot be approved
        return selection.none { (it.timeEntries?.totalOpenWorkOrders ?: 0) > 0 }
    }

    // true --> all
    // false --> none
    // null --> some
    fun isSelectedAll(): Boolean? {
        // No selection means none.
        if (selected.isEmpty()) return false
        // For example, 3 selectable users and 2 selected ids give null, meaning some.
        if ((list?.filter { isSelectable(it) }?.map { it.id }?.size ?: 0) != selected.size) return null
        // The sizes are equal here, so this is true only when every selectable id is in the
        // selection. For example, 3 of 3 matching gives true.
        return list?.filter { isSelectable(it) }?.map { it.id }?.size == list?.filter { isSelectable(it) }?.map { it.id }?.count { selected.contains(it) }
    }
}
