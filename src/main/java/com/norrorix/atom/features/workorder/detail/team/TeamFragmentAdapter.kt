/*
 * Shows a work order's team as one mixed list of users and user groups, choosing the row layout
 * from each item's runtime type. User rows mark the lead by comparing the user's id with
 * workOrder.leadAssigneeId, and get a menu button only while the order is open and the signed-in
 * user holds the edit-team-lead permission. Only assigning items refreshes the rows; setting
 * workOrder alone does not.
 */
package com.norrorix.atom.features.workorder.detail.team

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewTeamMemberBinding
import com.norrorix.atom.databinding.ItemViewUserGroupBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.task.add.team.group.choose.UserGroupItemViewHolder
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.WorkOrder

class TeamFragmentAdapter(listener:  (view: View, position: Int, fromLongClick: Boolean) -> Unit) : BaseRecyclerViewAdapter(listener) {

    companion object {
        /**
         * getItemViewType only ever returns these two values. onCreateViewHolder builds a group
         * row for any value other than viewTypeUser.
         */
        const val viewTypeUser = 0
        const val viewTypeUserGroup = 2
    }

    var workOrder: WorkOrder? = null

    /**
     * Any element that is not a UserGroup becomes a user row, but onBindViewHolder fills that row
     * only when the element is an AtomUser.
     */
    var items: List<Any>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is TeamMemberItemViewHolder) {
            items?.get(position)?.let { item ->
                if (item is AtomUser) {
                    holder.bindDataWithTeamLead(item, workOrder?.leadAssigneeId == item.id)
                    // Visibility is worked out again on every bind, so it follows the current
                    // workOrder, while the flag passed at creation is fixed per holder.
                    holder.menuButton.setVisible(hasEditTeamLeadPermission())
                }
            }
        } else if (holder is UserGroupItemViewHolder) {
            items?.get(position)?.let { item ->
                holder.bindData(item as UserGroup)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView asks for types only when getItemCount is above zero, which needs items to
        // be non-null.
        val item = items!![position]
        return when (item) {
            is UserGroup -> viewTypeUserGroup
            else -> viewTypeUser
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return if (viewType == viewTypeUser) {
            TeamMemberItemViewHolder(ItemViewTeamMemberBinding.inflate(inflater, parent, false), hasEditTeamLeadPermission())
        } else {
            UserGroupItemViewHolder(ItemViewUserGroupBinding.inflate(inflater, parent, false), false, false)
        }
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun onDrawTopDivider(position: Int): BaseDividerItemDecoration.Divider {
        // Position 0 also gets a line on top, so the list is bordered above its first row, and
        // every row gets a line below it.
        return when (position) {
            0 -> BaseDividerItemDecoration.Divider.Line
            else -> super.onDrawTopDivider(position)
        }
    }

    private fun hasEditTeamLeadPermission(): Boolean {
        // Comparing with false turns a null workOrder into no permission. A null order gives null,
        // which is not false, so the result is false.
        return workOrder?.isClosed == false && UserPermissionChecker.hasPermission(Permission.EditWorkOrderTeamLead)
    }
}
