/*
 * Shows the chosen users and groups as one flat list, each row with a close icon. setData sorts
 * users and then groups and submits them. getItem maps an IndexPath back to that submitted list.
 * View type 1 (users) or 2 (groups) picks the row styling when a holder is created, and
 * onBindViewHolder fills in the title, subtitle and photo or tint. DiffCallback matches rows by id
 * within each kind.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.selected

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewPhotoTitleSubtitleBinding
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.PhotoTitleSubtitleViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.repository.domain.workorder.models.Schema

/**
 * sessionUser is only read when sorting, to place that user right after the unassigned entry.
 */
class SelectedUserAndGroupFragmentAdapter(
    val sessionUser: AtomUser?,
    clickListener: (View, IndexPath, Boolean) -> Unit,
) : BaseListAdapter<SelectedUserAndGroupFragmentAdapter.Item>(clickListener, SelectedUserAndGroupFragmentAdapter.DiffCallback()) {

    fun setData(groups: List<UserGroupTree>?, users: List<BaseUser>?) {
        val list = mutableListOf<Item>()
        // Unassigned first, then the session user, then everyone else, each by name
        list.addAll(users?.map { Item.User(it) }.orEmpty().sortedWith(
            compareBy<Item.User> {
                // For example, users with ids "u2" (bob), "unassigned", "u5" (the session user)
                // and "u3" (Alice) come out as unassigned, u5, Alice, bob. Names compare
                // case-insensitively, so case does not change the order.
                when {
                    it.user.id == "unassigned" -> 0
                    it.user.id == sessionUser?.id -> 1
                    else -> 2
                }
            }.thenBy(String.CASE_INSENSITIVE_ORDER) { it.user.fullName }
        ))
        // "My groups" first, then the other groups by name
        list.addAll(groups?.map { Item.Group(it) }.orEmpty().sortedWith(
            compareBy<Item.Group> {
                if (it.userGroup.id == "my_groups") 0 else 1
            }.thenBy(String.CASE_INSENSITIVE_ORDER) { it.userGroup.name }
        ))
        // Users always come before groups, and a null list for either kind just adds nothing.
        // DiffCallback decides which rows are animated as moved or changed.
        submitList(list)
    }

    /**
     * Returns null when the resolved position falls outside currentList rather than throwing.
     */
    fun getItem(indexPath: IndexPath): Item? = currentList.getOrNull(getPosition(indexPath))

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewPhotoTitleSubtitleBinding.inflate(inflater, parent, false)
        val holder = PhotoTitleSubtitleViewHolder(binding, true)
        // Group rows get a white team icon on a circle background once, at creation.
        // onBindViewHolder only sets the tint of that background per group. This works because
        // holders are only reused within the same view type.
        if (viewType == 2) {
            holder.photoView.setPadding(5.px, 5.px, 5.px, 5.px)
            holder.photoView.layoutParams.width = 34.px
            holder.photoView.layoutParams.height = 34.px
            holder.photoView.loadDrawable(R.drawable.ic_team, R.color.white)
            holder.photoView.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.shape_circle)
        }
        holder.indicatorView.setImageResource(R.drawable.ic_close)
        holder.indicatorView.setDrawableTint(R.color.secondaryText)
        // Turning off the whole row's click handling leaves the close indicator as the only tap
        // target set up here.
        holder.itemView.isClickable = false
        return holder
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        if (holder is PhotoTitleSubtitleViewHolder) {
            val item = getItem(indexPath)
            if (item is Item.User) {
                val user = item.user
                // The unassigned entry has no subtitle and shows a generic account icon in the
                // secondary text color.
                if (user.id == "unassigned") {
                    holder.bindTitle(user.fullName, null)
                    holder.photoView.setImageResource(R.drawable.ic_account_circle_no_padding)
                    ImageViewCompat.setImageTintList(holder.photoView, ColorStateList.valueOf(context.getColor(R.color.secondaryText)))
                } else {
                    var fullName = user.fullName
                    // This checks the literal id "me", not sessionUser, so the suffix only appears
                    // for that id.
                    if (user.id == "me") fullName += " (${context.getString(R.string.me)})"
                    holder.bindCirclePhotoData(
                        url = user.photoUrl,
                        placeHolder = R.drawable.ic_account_default_circle,
                        title = fullName,
                        subtitle = user.email
                    )
                    // The tint is cleared because a user holder that last showed the unassigned
                    // row would otherwise keep its gray tint over a real photo.
                    ImageViewCompat.setImageTintList(holder.photoView, null)
                }
            } else if (item is Item.Group) {
                // A missing count is treated as 0, and the plural form is chosen from that count.
                val userCount = item.userGroup.userCount ?: 0
                val numberOfPeople = context.resources.getQuantityString(
                    R.plurals.number_of_users,
                    userCount,
                    userCount
                )
                // With 3 users and groupPath ["Ops", "East", "Team"], this becomes the count text,
                // then " ・ ", then "Ops / East". For "my_groups" with a one-element path, both
                // parts drop out, so the subtitle is null.
                val subtitle = listOfNotNull(
                    if (item.userGroup.id == "my_groups") null else numberOfPeople,
                    item.userGroup.groupPath?.dropLast(1)?.takeIf { it.isNotEmpty() }?.joinToString(" / "),
                )
                    .joinToString(" \u30fb ")
                    .ifEmpty { null }

                holder.bindTitle(item.userGroup.name, subtitle)

                val tintColor = if (item.userGroup.id != "my_groups") {
                    context.getColorCompat(Schema.getColor(item.userGroup.colorId))
                } else {
                    context.getColorCompat(R.color.secondaryText)
                }
                holder.photoView.backgroundTintList = ColorStateList.valueOf(tintColor)
            }
        }
    }

    /**
     * Everything sits in a single section whose size is the whole submitted list.
     */
    override fun getSectionCount() = 1

    override fun getItemCountInSection(section: Int) = currentList.size

    /**
     * A position with no item falls through to the group type.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return when(getItem(indexPath)) {
            is Item.User -> 1
            else -> 2
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath) = BaseDividerItemDecoration.Divider.Line

    /**
     * A user and a group are never the same item, even if their ids are equal. Contents compare
     * with data class equality, which relies on the equals of BaseUser and UserGroupTree.
     */
    class DiffCallback : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return when {
                oldItem is Item.Group && newItem is Item.Group -> oldItem.userGroup.id == newItem.userGroup.id
                oldItem is Item.User && newItem is Item.User -> oldItem.user.id == newItem.user.id
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return when {
                oldItem is Item.Group && newItem is Item.Group -> oldItem == newItem
                oldItem is Item.User && newItem is Item.User -> oldItem == newItem
                else -> false
            }
        }
    }

    /**
     * Wraps the two row kinds so one list can hold both, in the order setData built it.
     */
    sealed class Item {
        data class User(val user: BaseUser): Item()
        data class Group(val userGroup: UserGroupTree): Item()
    }
}
