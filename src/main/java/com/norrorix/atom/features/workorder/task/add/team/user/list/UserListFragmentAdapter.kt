/*
 * Adapter for a two-section list. Section 0 shows the child groups of the deepest group in the
 * current path. Section 1 shows the users collected across pages. setData stores a paged response
 * and submits groups followed by users. Binding, however, reads currentGroup and userList directly
 * by section and row. Selection, selectability and favorite state come from the helper and
 * favorite view models. A calendar warning icon marks users whose ids are keys in
 * plannedStartDateConflicts, and that field's setter redraws the rows affected.
 */
package com.norrorix.atom.features.workorder.task.add.team.user.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTeamMemberBinding
import com.norrorix.atom.databinding.ItemViewUserGroupBinding
import com.norrorix.atom.features.workorder.detail.team.TeamMemberItemViewHolder
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.features.workorder.task.add.team.group.choose.UserGroupItemViewHolder
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.PagingResponse
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repo.domain.models.PlannedStartDateConflict

class UserListFragmentAdapter(
    private val favoriteViewModel: FavoriteViewModel?,
    private val selectHelper: SelectHelperViewModel<AtomUser>?,
    listener: (view: View, indexPath: IndexPath, extra: Boolean) -> Unit,
) : BaseListAdapter<Any>(listener, DiffCallBack()) {

    /**
     * Items match by equality. Two users always count as changed, so any user kept across a submit
     * is rebound and picks up new selection or favorite state. Groups count as changed only when
     * they are unequal, and mixed or other types always count as changed.
     */
    class DiffCallBack : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is User && newItem is User) {
                return false
            } else if (oldItem is UserGroupTree && newItem is UserGroupTree) {
                return oldItem == newItem
            }
            return false
        }
    }

    /**
     * Stays -1 until the first setData call.
     */
    var totalCount = -1
    /**
     * The last group in groupsInPath; its children form section 0.
     */
    var currentGroup: UserGroupTree? = null
    var groupsInPath: List<UserGroupTree>? = null
    /**
     * Collects users across pages and is replaced when page 1 arrives.
     */
    var userList = mutableListOf<User>()

    var plannedStartDateConflicts: LinkedHashMap<String, PlannedStartDateConflict>? = null
        set(value) {
            val current = field
            field = value
            refresh(value?.keys ?: setOf())
            refresh(current?.keys ?: setOf())
        }

    fun setData(response: PagingResponse<Pair<List<UserGroupTree>?, List<User>>>) {
        totalCount = response.totalCount
        groupsInPath = response.data.first
        currentGroup = groupsInPath?.lastOrNull()
        // A page above 1 is appended: page 1 with 20 users followed by page 2 with 20 users gives
        // 40 rows. Any other page replaces the list.
        if (response.page > 1) {
            userList.addAll(response.data.second)
        } else {
            userList = response.data.second.toMutableList()
        }
        // Groups come before users, matching the section order.
        submitList(currentGroup?.children.orEmpty() + userList)
    }

    /**
     * Looks up each id in userList and notifies that row in section 1; ids not in the list are
     * skipped.
     */
    fun refresh(subjectIds: Set<String>) {
        subjectIds.forEach { subjectId ->
            val index = userList.indexOfFirst {
                it.id == subjectId
            }
            if (index >= 0) {
                notifyItemChanged(IndexPath(1, index))
            }
        }
    }

    /**
     * Always two sections, even when either one is empty.
     */
    override fun getSectionCount(): Int {
        return 2
    }

    override fun getItemCountInSection(section: Int): Int {
        if (section == 0) {
            return currentGroup?.children?.size ?: 0
        }
        return userList.size
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is UserGroupItemViewHolder) {
            // A row past the group's children is left unbound.
            val userGroupTree = currentGroup?.children?.getOrNull(indexPath.row) ?: return
            holder.bindData(userGroupTree, false, false, true)
        } else if (holder is TeamMemberItemViewHolder) {
            val user = userList[indexPath.row]
            // A missing helper or favorite view model counts as not selected, not selectable and
            // not favorite.
            holder.bindData(user, selectHelper?.isSelected(user.id) == true, selectHelper?.isSelectable(user.id) == true, favoriteViewModel?.isFavorite(user.id) == true, true)
            // completeButton is used as the conflict indicator configured in onCreateViewHolder.
            holder.completeButton.setVisible(plannedStartDateConflicts?.containsKey(user.id) == true)
        }
    }

    /**
     * The view type is the section number, so 0 creates group rows and 1 creates user rows.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return indexPath.section
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        if (viewType == 0) {
            val binding = ItemViewUserGroupBinding.inflate(inflater, parent, false)
            val holder = UserGroupItemViewHolder(binding, true)
            // Group rows here are for navigation only, so their checkbox is hidden.
            holder.checkBoxView.setVisible(false)
            return holder
        }
        val binding = ItemViewTeamMemberBinding.inflate(inflater, parent, false)
        val holder = TeamMemberItemViewHolder(binding, false)
        holder.favoriteIconView.setVisible(true)
        holder.starIconView.setVisible(false)
        // menuButton only shows a check icon; it is disabled and not clickable.
        holder.menuButton.setImageResource(R.drawable.ic_check)
        holder.menuButton.isEnabled = false
        holder.menuButton.isClickable = false
        holder.completeButton.setImageResource(R.drawable.calendar_warning)
        holder.completeButton.setImageTintColor(R.color.scheduleColor)
        return holder
    }

    /**
     * Every row gets a line divider below it.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }
}
