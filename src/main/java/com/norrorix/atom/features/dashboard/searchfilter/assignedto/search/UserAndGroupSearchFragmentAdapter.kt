/*
 * Builds a one-section RecyclerView list of user and group search results, with section headers
 * and "not found" rows, and draws each user or group as a photo, title and subtitle row with a
 * check mark. setData turns a pair of nullable lists into Items, taking selection and enabled
 * state from the two selection helpers and the session user, and submits them to the base list
 * adapter. DiffCallback matches rows by id or by text. getItemViewType picks the layout that
 * onCreateViewHolder inflates, and onBindViewHolder fills it through getItem. The helpers must be
 * set before setData or binding for selection to show, and reloadItems rebuilds the rows after a
 * selection change.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.search

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewPhotoTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.PhotoTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.repository.domain.workorder.models.Schema

/**
 * sessionUser is used both for the "me" label on its own row and for the enabling rules in
 * setData; clickListener is handed to the base adapter unchanged.
 */
class UserAndGroupSearchFragmentAdapter(
    val sessionUser: AtomUser?,
    clickListener: (View, IndexPath, Boolean) -> Unit
) : BaseListAdapter<UserAndGroupSearchFragmentAdapter.Item>(clickListener, DiffCallback()) {

    /**
     * Header and Empty rows share one layout; User and Group rows share another. isSelected and
     * enabled are part of data-class equality, so changing them makes DiffUtil rebind the row.
     */
    sealed class Item {
        data class Header(val title: String) : Item()
        data class Empty(val message: String) : Item()
        data class Group(val userGroup: UserGroupTree, val isSelected: Boolean, val enabled: Boolean) : Item()
        data class User(val user: BaseUser, val isSelected: Boolean, val enabled: Boolean) : Item()
    }

    /**
     * Read both when setData builds items and again on every bind; while null, nothing counts as
     * selected.
     */
    var userSelectionHelper: SelectHelperViewModel<BaseUser>? = null
    var groupSelectionHelper: SelectHelperViewModel<UserGroupTree>? = null

    /**
     * Counts of the input lists given to setData, 0 when a list is null, not counts of rows in the
     * adapter.
     */
    var userCnt: Int = 0
    var groupCnt: Int = 0

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_USER -> {
                val itemViewBinding =
                    ItemViewPhotoTitleSubtitleBinding.inflate(inflater, parent, false)
                PhotoTitleSubtitleViewHolder(itemViewBinding).apply {
                    // The check mark only shows selection; making it non-clickable leaves taps to
                    // the row's click handling.
                    indicatorView.isClickable = false
                    indicatorView.setImageResource(R.drawable.ic_check)
                    indicatorView.setDrawableTint(R.color.colorAccent)
                    titleView.setTextColor(itemView.context.getColorStateList(R.color.primary_text_color_selector))
                    subtitleView.setTextColor(itemView.context.getColorStateList(R.color.secondary_text_color_selector))
                }
            }
            ITEM_VIEW_TYPE_GROUP -> {
                val itemViewBinding =
                    ItemViewPhotoTitleSubtitleBinding.inflate(inflater, parent, false)
                PhotoTitleSubtitleViewHolder(itemViewBinding).apply {
                    // Group rows get a 34px circle with 5px padding holding the team icon;
                    // onBindViewHolder tints this circle with the group's color.
                    photoView.setPadding(5.px, 5.px, 5.px, 5.px)
                    photoView.layoutParams.width = 34.px
                    photoView.layoutParams.height = 34.px
                    photoView.loadDrawable(R.drawable.ic_team, R.color.white)
                    photoView.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_circle)
                    indicatorView.isClickable = false
                    indicatorView.setImageResource(R.drawable.ic_check)
                    indicatorView.setDrawableTint(R.color.colorAccent)
                    titleView.setTextColor(itemView.context.getColorStateList(R.color.primary_text_color_selector))
                    subtitleView.setTextColor(itemView.context.getColorStateList(R.color.secondary_text_color_selector))
                }
            }
            else -> {
                val itemViewBinding =
                    ItemViewSectionTitleBinding.inflate(inflater, parent, false)
                // Header and Empty both use this holder; only headers get the grey background, so
                // empty-result rows look like plain text rows.
                SectionTitleViewHolder(itemViewBinding, false, false).apply {
                    if (viewType == ITEM_VIEW_TYPE_HEADER) {
                        itemView.setBackgroundResource(R.color.greyBackground)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        when(holder) {
            is SectionTitleViewHolder -> {
                when(val item = getItem(indexPath)) {
                    is Item.Header -> {
                        holder.bindData(item.title)
                    }
                    is Item.Empty -> {
                        holder.bindData(item.message)
                    }
                    else -> {}
                }
            }
            is PhotoTitleSubtitleViewHolder -> {
                when(val item = getItem(indexPath)) {
                    is Item.User -> {
                        // The session user's row gets the R.string.me text in parentheses after
                        // the full name; other users show the full name only.
                        val name = if (item.user.id == sessionUser?.id) {
                            item.user.fullName + " (" + context.getString(R.string.me) + ")"
                        } else {
                            item.user.fullName
                        }

                        holder.bindCirclePhotoData(item.user.photoUrl,
                            R.drawable.ic_account_default_circle, name, item.user.email)

                        // Visibility is read from the helper at bind time, not from
                        // item.isSelected, so it reflects the helper's current state.
                        holder.indicatorView.setVisible(userSelectionHelper?.isSelected(item.user.id) == true)
                        holder.itemView.setEnableAllChildren(item.enabled)
                        // Disabled rows keep their content but are dimmed to 60% opacity and have
                        // all child views disabled.
                        holder.photoView.alpha = if (!item.enabled) 0.6F else 1F
                    }
                    is Item.Group ->  {
                        // A null userCount becomes 0, used both to choose the plural form and as
                        // the number shown.
                        val peopleNumString = context.resources.getQuantityString(R.plurals.number_of_users, item.userGroup.userCount ?: 0, item.userGroup.userCount ?: 0)
                        // groupPath without its last element gives the parent chain, e.g.
                        // ["A","B","C"] becomes "A / B". A one-element path gives an empty list,
                        // so no parent part is shown and the subtitle is only the user count.
                        val parentGroupName = item.userGroup.groupPath?.dropLast(1)
                        val parentGroupPath = if (parentGroupName?.isNotEmpty() == true) {
                            parentGroupName.joinToString(" / ")
                        } else {
                            null
                        }

                        val subtitle = listOfNotNull(peopleNumString, parentGroupPath).joinToString(
                            " ・ ")

                        val title = item.userGroup.name
                        holder.bindTitle(title, subtitle)
                        // The color resource from Schema.getColor for colorId tints the circle
                        // background set in onCreateViewHolder.
                        val color = ContextCompat.getColor(context, Schema.getColor(item.userGroup.colorId))
                        holder.photoView.backgroundTintList = ColorStateList.valueOf(color)

                        holder.indicatorView.setVisible(groupSelectionHelper?.isSelected(item.userGroup.id) == true)
                        holder.itemView.setEnableAllChildren(item.enabled)
                        holder.binding.photoView.alpha = if (!item.enabled) 0.6F else 1F
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * The whole list is one section; headers and empty messages are ordinary rows within it.
     */
    override fun getItemCountInSection(section: Int): Int {
        return currentList.size
    }

    override fun getSectionCount(): Int {
        return 1
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return when(getItem(indexPath)) {
            is Item.Header -> ITEM_VIEW_TYPE_HEADER
            is Item.User -> ITEM_VIEW_TYPE_USER
            is Item.Group -> ITEM_VIEW_TYPE_GROUP
            else -> { ITEM_VIEW_TYPE_EMPTY } //empty
        }
    }

    /**
     * Every row, headers included, gets a line divider below it.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    class DiffCallback : DiffUtil.ItemCallback<Item>() {

        /**
         * Users and groups match by id and headers and empty rows by their text; items of
         * different kinds never match.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return if (oldItem is Item.Group && newItem is Item.Group) {
                oldItem.userGroup.id == newItem.userGroup.id
            } else if (oldItem is Item.User && newItem is Item.User) {
                oldItem.user.id == newItem.user.id
            } else if (oldItem is Item.Header && newItem is Item.Header) {
                oldItem.title == newItem.title
            } else if (oldItem is Item.Empty && newItem is Item.Empty) {
                oldItem.message == newItem.message
            } else {
                false
            }
        }

        /**
         * Data-class equality compares every field, so a change in selection or enabled state
         * counts as changed content.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return if (oldItem is Item.Group && newItem is Item.Group) {
                oldItem == newItem
            } else if (oldItem is Item.User && newItem is Item.User) {
                oldItem == newItem
            } else if (oldItem is Item.Header && newItem is Item.Header) {
                oldItem == newItem
            } else if (oldItem is Item.Empty && newItem is Item.Empty) {
                oldItem == newItem
            } else {
                false
            }
        }
    }

    /**
     * For each list, users first and then groups: null adds nothing, an empty list adds a header
     * and a "not found" row, and a non-empty list adds a header and one row per entry.
     */
    fun setData(data: Pair<List<UserGroupTree>?, List<BaseUser>?>) {
        val items: MutableList<Item> = mutableListOf()
        // Selecting "my_groups" disables each group the session user belongs to.
        val groupSelectMyGroups = groupSelectionHelper?.isSelected("my_groups") == true
        userCnt = data.second?.size ?: 0
        if (data.second != null) {
            items.add(Item.Header("Users"))
        }

        if (!data.second.isNullOrEmpty()) {
            items += data.second!!
                .map {
                    // "me" and the session user stand for the same person, so selecting one disables the other
                    val enabled = if (it.id == sessionUser?.id || it.id == "me") {
                        // The "me" row stays enabled unless the session user's own id is selected.
                        // The session user's row is enabled only when "me" is not selected. For
                        // example, with "me" selected the session user's row is disabled and the
                        // "me" row is not. Every other user is enabled.
                        if (it.id == "me" && userSelectionHelper?.isSelected(sessionUser?.id) != true) {
                            true
                        } else {
                            it.id == sessionUser?.id && userSelectionHelper?.isSelected("me") != true
                        }
                    } else {
                        true
                    }
                    Item.User(it, userSelectionHelper?.isSelected(it.id) == true, enabled)
                }
        } else if (data.second?.isEmpty() == true) {
            items.add(Item.Empty("No users found."))
        }

        groupCnt = data.first?.size ?: 0
        if (data.first != null) {
            items.add(Item.Header("Groups"))
        }

        if (!data.first.isNullOrEmpty()) {
            items += data.first!!
                .map {
                    val enabled = if (groupSelectMyGroups) {
                        // Membership is checked against the ids in sessionUser.userGroups; with no
                        // session user, no group counts as a member.
                        val isMyGroup = sessionUser?.userGroups?.contains(it.id) == true
                        !isMyGroup
                    } else {
                        true
                    }
                    Item.Group(it, groupSelectionHelper?.isSelected(it.id) == true, enabled) }
        } else if (data.first?.isEmpty() == true) {
            items.add(Item.Empty("No groups found."))
        }

        // The list adapter diffs against the current rows, so unchanged rows are not rebound.
        this.submitList(items)
    }

    companion object {
        /**
         * EMPTY is only returned by getItemViewType. onCreateViewHolder sends it to the
         * section-title branch without the grey background.
         */
        private const val ITEM_VIEW_TYPE_HEADER = 0
        private const val ITEM_VIEW_TYPE_USER = 1
        private const val ITEM_VIEW_TYPE_GROUP = 2
        private const val ITEM_VIEW_TYPE_EMPTY = 3
    }

    /**
     * Rebuilds the rows from the users and groups already shown, so enabled and selected flags
     * follow the helpers' current state. Both lists are passed non-null, so a section that was
     * absent before now appears as a header with a "not found" row.
     */
    fun reloadItems() {
        if (currentList.isEmpty()) {
            return
        }
        val groups = currentList.filterIsInstance<Item.Group>().map {
            it.userGroup
        }
        val users = currentList.filterIsInstance<Item.User>().map {
            it.user
        }
        setData(groups to users)
    }

    /**
     * getPosition from the base adapter turns the IndexPath into a flat position. getOrNull gives
     * null when that position is out of range, and the else branches in binding then leave the row
     * untouched.
     */
    fun getItem(indexPath: IndexPath): Item? {
        return currentList.getOrNull(getPosition(indexPath))
    }
}
