/*
 * Feeds a two-section RecyclerView of users to pick from. Section 0 holds a fixed Unassigned entry
 * and a copy of the session user marked as Me. Section 1 holds a title row followed by the loaded
 * users. Pages of users arrive through onListLoaded, which replaces or appends to list, and
 * getUser maps an IndexPath back to its user. onBindViewHolder reads userSelectionHelper to draw
 * check marks and to enable or dim each row.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.user

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewPhotoTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.PhotoTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.base.BaseUser

class UserSelectFragmentAdapter(
    val sessionUser: AtomUser?,
    listener: (v: View?, indexPath: IndexPath, isSelected: Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener) {
    var userSelectionHelper: SelectHelperViewModel<BaseUser>? = null
    var list: MutableList<BaseUser> = mutableListOf()
    /**
     * Marker row: onBindViewHolder recognises it by the "unassigned" id and draws a tinted generic
     * icon instead of a photo.
     */
    val unassignedUser = AtomUser(id = "unassigned", firstName = "Unassigned", email = "")
    /**
     * Copy of the session user under the id "me", so it can be selected apart from the session
     * user's own entry in list; it is null when sessionUser is null.
     */
    val me = sessionUser?.copy(id = "me")

    /**
     * With add false the result replaces list, and with add true it is appended; either way the
     * whole adapter is redrawn, since both section sizes depend on list.
     */
    fun onListLoaded(add: Boolean, result: List<BaseUser>) {
        val list = result.toMutableList()
        if (!add) {
            this.list.clear()
        }
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun getUser(indexPath: IndexPath): BaseUser? {
        // In section 0, row 0 is Unassigned and row 1 is me; in section 1, row 0 is the title, so
        // row n maps to list[n - 1] and the title row gets null.
        if (indexPath.section == 0) {
            return if (indexPath.row == 0) unassignedUser else me
        }
        return list.getOrNull(indexPath.row - 1)
    }

    override fun getItemCountInSection(section: Int): Int {
        if (section == 0) {
            // Unassigned and Me only appear once at least one user is loaded: 2 rows, otherwise 0.
            return list.isNotEmpty().takeIf { it }?.let { 2 } ?: 0
        }
        // Title row plus users, so 3 users give 4 rows; an empty list shows no title.
        return if (list.isEmpty()) 0 else list.size + 1
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is SectionTitleViewHolder) {
            holder.bindData(R.string.more_users)
        } else if (holder is PhotoTitleSubtitleViewHolder) {
            val context = holder.itemView.context
            val user = getUser(indexPath)
            if (user == null) return
            // Without a selection helper no row shows as selected.
            val selected = userSelectionHelper?.isSelected(user.id) ?: false
            val sessionUser = sessionUser
            val me = me
            if (user.id != "unassigned") {
                var displayName = user.fullName
                // The session user and "me" can't both be selected: each one is disabled while the other is selected
                val enabled = when (user.id) {
                    sessionUser?.id, me?.id -> user.id == me?.id && userSelectionHelper?.isSelected(sessionUser?.id ?: "") != true
                            || user.id == sessionUser?.id && userSelectionHelper?.isSelected(me?.id ?: "") != true
                    else -> true
                }
                if (user.id == me?.id) {
                    displayName += " (Me)"
                }
                // Holders are recycled and the unassigned branch tints the photo, so the tint is
                // cleared before a user photo is shown.
                ImageViewCompat.setImageTintList(holder.photoView, null)
                holder.bindCirclePhotoData(user.photoUrl, R.drawable.ic_account_default_circle, displayName, user.email)
                holder.itemView.setEnableAllChildren(enabled)
                // Disabled rows are dimmed, for example Me while the session user is selected.
                holder.photoView.alpha = if (enabled) 1f else 0.6f
            } else {
                holder.bindTitle(user.fullName, null)
                holder.itemView.setEnableAllChildren(true)
                holder.photoView.alpha = 1f
                holder.photoView.setImageResource(R.drawable.ic_account_circle_no_padding)
                ImageViewCompat.setImageTintList(holder.photoView, ColorStateList.valueOf(context.getColor(R.color.secondaryText)))
            }
            holder.indicatorView.visibility = if (selected) View.VISIBLE else View.GONE
            if (selected) {
                holder.indicatorView.setImageResource(R.drawable.ic_check)
                ImageViewCompat.setImageTintList(holder.indicatorView, ColorStateList.valueOf(context.getColor(R.color.colorAccent)))
            } else {
                // Clears the check so a recycled holder does not keep it.
                holder.indicatorView.setImageDrawable(null)
            }
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun getSectionCount(): Int {
        return 2
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // Only the first row of section 1 is the title (type 0); onCreateViewHolder builds a
        // section title for type 0 and a photo row for anything else.
        if (indexPath.section == 1 && indexPath.row == 0) return 0
        return 1
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val holder: BaseRecyclerViewHolder
        if (viewType == 0) {
            val itemBinding = ItemViewSectionTitleBinding.inflate(inflater, parent, false)
            holder = SectionTitleViewHolder(itemBinding, false, false)
            holder.itemView.setBackgroundResource(R.color.greyBackground)
        } else {
            val itemBinding = ItemViewPhotoTitleSubtitleBinding.inflate(inflater, parent, false)
            holder = PhotoTitleSubtitleViewHolder(itemBinding)
            holder.indicatorView.isClickable = false
            // Text colours are state lists, so they can follow the state that setEnableAllChildren
            // gives the row.
            holder.titleView.setTextColor(holder.itemView.context.getColorStateList(R.color.primary_text_color_selector))
            holder.subtitleView.setTextColor(holder.itemView.context.getColorStateList(R.color.secondary_text_color_selector))
        }
        return holder
    }
}
