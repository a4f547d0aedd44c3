/*
 * Shows a group's detail as two sections: section 0 holds a single header for the group and
 * section 1 holds one row per user. setData builds a flat list and submits it to BaseListAdapter,
 * which diffs it through DiffCallback. The section methods map an IndexPath onto that list by
 * filtering currentList on each call. Headers bind to UserInfoViewHolder and users bind to
 * TeamMemberItemViewHolder, and spacing and dividers are also chosen per section.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.databinding.ItemViewTeamMemberBinding
import com.norrorix.atom.databinding.ItemViewUserInfoBinding
import com.norrorix.atom.features.workorder.detail.team.TeamMemberItemViewHolder
import com.norrorix.atom.features.workorder.task.budget.UserInfoViewHolder
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroup

class UserGroupDetailFragmentAdapter(
    clickListener: (View, IndexPath, Boolean) -> Unit
) : BaseListAdapter<UserGroupDetailFragmentAdapter.Item>(clickListener, DiffCallback()) {

    /**
     * Items match only when they share a subtype and an id; contents are compared with data class
     * equality, so any changed field rebinds the row.
     */
    class DiffCallback : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(
            oldItem: Item,
            newItem: Item
        ): Boolean = when {
            oldItem is Item.Header && newItem is Item.Header -> oldItem.userGroup.id == newItem.userGroup.id
            oldItem is Item.UserItem && newItem is Item.UserItem -> oldItem.user.id == newItem.user.id
            else -> false
        }

        override fun areContentsTheSame(
            oldItem: Item,
            newItem: Item
        ): Boolean = oldItem == newItem
    }

    sealed class Item {

        data class Header(
            val userGroup: UserGroup
        ) : Item()

        data class UserItem(
            val user: User
        ) : Item()
    }

    /**
     * The header is always first, so an empty user list still yields a one-item list.
     */
    fun setData(userGroup: UserGroup, users: List<User>) {
        submitList(
            mutableListOf<Item>().apply {
                add(Item.Header(userGroup))
                users.forEach {
                    add(Item.UserItem(it))
                }
            }
        )
    }

    /**
     * A section 1 row indexes the user-only sublist, so row 2 is the third user; an out-of-range
     * row or any other section returns null.
     */
    fun getItem(indexPath: IndexPath): Item? = if (indexPath.section == 0) {
        currentList.firstOrNull { it is Item.Header }
    } else if (indexPath.section == 1) {
        currentList.filter { it is Item.UserItem }.let {
            if (indexPath.row in 0 until it.size) {
                it[indexPath.row]
            } else {
                null
            }
        }
    } else {
        null
    }

    override fun getSectionCount(): Int = 2

    override fun getItemCountInSection(section: Int): Int = when (section) {
        // This reports 1 even before setData, when getItem finds no header and onBindViewHolder
        // binds nothing.
        0 -> 1
        1 -> currentList.filter { it is Item.UserItem }.size
        else -> 0
    }

    /**
     * Any section other than 0 gets type 1.
     */
    override fun getItemViewType(indexPath: IndexPath): Int = if (indexPath.section == 0) {
        0
    } else {
        1
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return if (viewType == 0) {
            UserInfoViewHolder(ItemViewUserInfoBinding.inflate(inflater, parent, false))
        } else {
            TeamMemberItemViewHolder(
                ItemViewTeamMemberBinding.inflate(inflater, parent, false),
                false
            )
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        // The safe casts mean a mismatched holder leaves the row unbound rather than throwing.
        when (val item = getItem(indexPath)) {
            is Item.Header -> {
                (holder as? UserInfoViewHolder)?.bindData(item.userGroup)
            }

            is Item.UserItem -> {
                (holder as? TeamMemberItemViewHolder)?.bindData(item.user)
            }

            null -> {}
        }
    }

    /**
     * The header gets 24dp converted to pixels above and below it, while user rows keep the base
     * spacing.
     */
    override fun getTopItemSpace(indexPath: IndexPath): Int = if (indexPath.section == 0) {
        24.px
    } else {
        super.getTopItemSpace(indexPath)
    }

    override fun getBottomItemSpace(indexPath: IndexPath): Int = if (indexPath.section == 0) {
        24.px
    } else {
        super.getBottomItemSpace(indexPath)
    }

    /**
     * Only user rows get a line divider beneath them.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider =
        if (indexPath.section == 1) {
            BaseDividerItemDecoration.Divider.Line
        } else {
            super.onDrawBottomDivider(indexPath)
        }

}
