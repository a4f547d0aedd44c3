/*
 * Backs a two-section picker list where section 0 shows child user groups and section 1 shows
 * people, either group members, favorites or search results. onDataLoaded and onUserSearchResult
 * fill the data sources, and the favoritesOnly setter switches sources. getItemCountInSection and
 * getItem pick a source in the same order: search results while searchUsers is non-null, then
 * favorites when favoritesOnly is on, otherwise group children plus users. toggleUser records
 * picks in selected, keyed by user id, and onBindViewHolder reads that map to draw each row's
 * checked state.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTeamMemberBinding
import com.norrorix.atom.databinding.ItemViewUserGroupBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.detail.team.TeamMemberItemViewHolder
import com.norrorix.atom.features.workorder.task.add.team.group.choose.UserGroupItemViewHolder
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.Favorite

class ChooseUserDialogFragmentAdapter(
    private val addOnly: Boolean,
    initFavoriteOn: Boolean,
    listener: (View, IndexPath, Boolean) -> Unit,
) : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * Set only by onDataLoaded; until then hasEditPermission is false and no row enables
     * favoriting.
     */
    private var workOrder: WorkOrder? = null
    var currentUserGroup: UserGroupTree? = null
    var favorites: Map<String, Favorite>? = null
    /**
     * Null means no search is active; any non-null list, even an empty one, replaces both sections
     * with results. onDataLoaded resets it to null.
     */
    var searchUsers: MutableList<User>? = null

    /**
     * Ids of users already on the team; with addOnly set, these rows are drawn as not selectable.
     */
    var addedUsers: Map<String, AtomUser> = emptyMap()
    var currentUsers: MutableList<User> = mutableListOf()
    val selected: MutableMap<String, AtomUser> = mutableMapOf()
    /**
     * Switching modes changes both section counts, so the whole list is rebound rather than single
     * rows.
     */
    var favoritesOnly: Boolean = initFavoriteOn
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun onDataLoaded(
        workOrder: WorkOrder,
        userGroup: UserGroupTree,
        isAppendUsers: Boolean,
        favorites: Map<String, Favorite>,
        users: List<User>,
    ) {
        searchUsers = null
        this.workOrder = workOrder
        currentUserGroup = userGroup
        this.favorites = favorites
        // Appending serves paging within the same group; otherwise the previous group's users are
        // dropped first.
        if (isAppendUsers) {
            currentUsers.addAll(users)
        } else {
            currentUsers.clear()
            currentUsers.addAll(users)
        }
        notifyDataSetChanged()
    }

    /**
     * Pages above 1 append to the current results, or start a new list if none exists. Page 1
     * replaces them, so a null result on page 1 leaves search mode. For example, 20 users on page
     * 1 then 15 on page 2 gives 35 rows in section 1.
     */
    fun onUserSearchResult(page: Int, users: List<User>?) {
        if (page > 1) {
            searchUsers?.addAll(users.orEmpty()) ?: run {
                searchUsers = users?.toMutableList()
            }
        } else {
            searchUsers = users?.toMutableList()
        }
        notifyDataSetChanged()
    }

    /**
     * Yields a UserGroupTree for section 0, or a User or Favorite for section 1. In search mode
     * the section is ignored, which holds because section 0 then has zero rows.
     */
    fun getItem(indexPath: IndexPath): Any? {
        return if (searchUsers != null) {
            searchUsers?.getOrNull(indexPath.row)
        } else if (!favoritesOnly && indexPath.section == 0) {
            currentUserGroup?.children?.get(indexPath.row)
        } else {
            if (favoritesOnly) { // favorites
                // Row order follows the map's iteration order; elementAt walks the values up to
                // the row on each call.
                favorites?.values?.elementAt(indexPath.row)
            } else {
                currentUsers.getOrNull(indexPath.row)
            }
        }
    }

    fun toggleUser(indexPath: IndexPath) {
        // Users and favorites are both turned into AtomUser so that selected holds one type; group
        // rows give null and are ignored.
        val user = when (val item = getItem(indexPath)) {
            is User -> item.toAtomUser()
            is Favorite -> item.toAtomUser()
            else -> null
        }
        if (user != null) {
            // A second tap on the same person removes them, so selection toggles per id.
            if (selected.containsKey(user.id)) {
                selected.remove(user.id)
            } else {
                selected[user.id] = user
            }
            notifyItemChanged(indexPath)
        }
    }

    private fun hasEditPermission(): Boolean {
        // A null workOrder makes the comparison false, so no permission is granted before data
        // loads.
        return UserPermissionChecker.hasPermission(Permission.EditTask) && workOrder?.isClosed == false
    }

    /**
     * Always two sections; the mode only changes how many rows each one has.
     */
    override fun getSectionCount(): Int = 2

    override fun getItemCountInSection(section: Int): Int {
        return if (searchUsers != null) {
            if (section == 0) {
                0
            } else {
                searchUsers?.size ?: 0
            }
        } else if (favoritesOnly) {
            if (section == 0) {
                0
            } else {
                favorites?.size ?: 0
            }
        } else {
            if (section == 0) {
                currentUserGroup?.children?.size ?: 0
            } else {
                currentUsers.size
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        when (holder) {
            is UserGroupItemViewHolder -> {
                val item = when (val tmp = getItem(indexPath)) {
                    is UserGroupTree -> tmp
                    else -> null
                }
                if (item != null) {
                    holder.bindData(item, false, false, true)
                }
            }
            is TeamMemberItemViewHolder -> {
                when (val item = getItem(indexPath)) {
                    is User -> {
                        // A row is locked only when addOnly is set and the user is already in
                        // addedUsers; when addOnly is false every row stays selectable.
                        holder.bindData(
                            item,
                            isSelected = selected.containsKey(item.id),
                            isSelectable = !addedUsers.containsKey(item.id) || !addOnly,
                            isFavorite = favorites?.containsKey(item.id) == true,
                            enableFavorite = workOrder?.localId == 0L,
                        )
                    }
                    is Favorite -> {
                        // Favorites are keyed by subjectId, the same id toggleUser stores for
                        // them.
                        holder.bindData(
                            item,
                            isSelected = selected.containsKey(item.subjectId),
                            isSelectable = !addedUsers.containsKey(item.subjectId) || !addOnly,
                            isFavorite = true,
                            enableFavorite = workOrder?.localId == 0L,
                        )
                    }
                }
            }
        }
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        // Adds 16dp above the first search result only.
        return if (searchUsers != null && indexPath.section == 1 && indexPath.row == 0) {
            16.px
        } else {
            super.getTopItemSpace(indexPath)
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // The view type equals the section, so section 0 inflates group rows and section 1
        // inflates person rows.
        return indexPath.section
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return if (viewType == 0) {
            val binding = ItemViewUserGroupBinding.inflate(inflater, parent, false)
            UserGroupItemViewHolder(binding, true).apply {
                checkBoxView.setVisible(false)
            }
        } else {
            val binding = ItemViewTeamMemberBinding.inflate(inflater, parent, false)
            // The permission is read when each holder is created, not when it is bound.
            val hasEditPermission = hasEditPermission()
            TeamMemberItemViewHolder(binding, hasEditPermission).apply {
                favoriteIconView.setVisible(true)
                starIconView.setVisible(false)
                // The menu button is turned into a non-interactive check mark for the person row.
                menuButton.setImageResource(R.drawable.ic_check)
                menuButton.isEnabled = false
                menuButton.isClickable = false
            }
        }
    }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Every row gets a line divider above it, in both sections.
        return BaseDividerItemDecoration.Divider.Line
    }
}
