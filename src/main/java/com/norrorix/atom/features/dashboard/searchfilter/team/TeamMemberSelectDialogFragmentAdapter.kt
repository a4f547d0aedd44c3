/*
 * Backs a two-section user picker list: section 0 shows the users in currentSelectedUser and
 * section 1 shows the paged list, minus any user already in section 0. Selection is kept
 * separately in selectedUser, a map keyed by user id. onBindViewHolder reads that map to colour a
 * row and show its check mark. toggleSelected changes only that map, so rows never move between
 * sections. Setting currentSelectedUser rebuilds the map, which drops any toggles made before.
 */
package com.norrorix.atom.features.dashboard.searchfilter.team

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewPhotoTitleSubtitleBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.PhotoTitleSubtitleViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.base.BaseUser

class TeamMemberSelectDialogFragmentAdapter(
        private val showUnAssigned: Boolean,
        listener: (View, IndexPath, Boolean) -> Unit) : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * Id of the placeholder row that onListLoaded adds and onBindViewHolder draws with a grey
     * account icon instead of a photo.
     */
    private val unassignedId = "unassigned"
    var list: MutableList<BaseUser> = mutableListOf()
    var currentSelectedUser: List<BaseUser>? = null
        set(value) {
            field = value
            // associateBy keeps the last user for a repeated id, and a null list leaves
            // selectedUser null.
            selectedUser = value?.associateBy { it.id }?.toMutableMap()
        }
    var selectedUser: MutableMap<String, BaseUser>? = null
    override fun getItemViewType(indexPath: IndexPath): Int {
        // All rows use the same holder, so one view type is enough.
        return 0
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val holder = PhotoTitleSubtitleViewHolder(ItemViewPhotoTitleSubtitleBinding.inflate(inflater, parent, false))
        holder.indicatorView.isClickable = false
        return holder
    }

    override fun getItemCountInSection(section: Int): Int {
        return if (section == 0) {
            // A null selection gives an empty first section.
            currentSelectedUser?.size ?: 0
        } else {
            list.size
        }
    }

    override fun getSectionCount(): Int {
        return 2
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is PhotoTitleSubtitleViewHolder) {
            val context = holder.itemView.context
            val selectedColor = context.getColor(R.color.colorAccent)
            // getUser returns null for a row outside its list, and such a row is left unbound.
            val user = getUser(indexPath)
            if (user != null) {
                val isSelected = selectedUser?.containsKey(user.id) ?: false
                if (user.id == unassignedId) {
                    holder.bindTitle(user.fullName, null)
                    holder.photoView.setImageResource(R.drawable.ic_account_circle_no_padding)
                    ImageViewCompat.setImageTintList(holder.photoView, ColorStateList.valueOf(context.getColor(R.color.secondaryText)))
                } else {
                    // Holders are recycled, so the grey tint a holder got for the unassigned row
                    // must be cleared before a photo is shown.
                    ImageViewCompat.setImageTintList(holder.photoView, null)
                    holder.bindCirclePhotoData(user.photoUrl, R.drawable.ic_account_default_circle, user.fullName, user.email)
                }

                holder.titleView.setTextColor(if (isSelected) selectedColor else holder.defaultTitleTextColor)
                holder.subtitleView.setTextColor(if (isSelected) selectedColor else holder.defaultSubTitleTextColor)

                holder.indicatorView.visibility = if (!isSelected) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (isSelected) {
                    holder.indicatorView.setImageResource(R.drawable.ic_check)
                    ImageViewCompat.setImageTintList(holder.indicatorView, ColorStateList.valueOf(context.getColor(R.color.colorAccent)))
                } else {
                    // The drawable is cleared so a recycled holder does not keep its old check
                    // mark.
                    holder.indicatorView.setImageDrawable(null)
                }
            }
        }
    }

    fun onListLoaded(add: Boolean, result: List<BaseUser>) {
        val tempList = result.toMutableList()
        // A non-add call starts a fresh first page: earlier rows are dropped and, when enabled,
        // the unassigned row goes first.
        if (!add) {
            list.clear()
            if (showUnAssigned) {
                tempList.add(0, AtomUser(id = unassignedId, firstName = "Unassigned", email = ""))
            }
        }
        // users already shown in the selected section are left out of the list
        list.addAll(tempList.filter { currentSelectedUser?.any { selectedUser -> it.id == selectedUser.id } != true })
        notifyDataSetChanged()
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // The row for which getPosition returns 0 also gets a line above it.
        return if (getPosition(indexPath) == 0) {
            BaseDividerItemDecoration.Divider.Line
        } else {
            super.onDrawTopDivider(indexPath)
        }
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        // Adds a 16px gap before the first row of section 1, but only when section 0 has rows to
        // separate it from.
        return if (indexPath.section == 1 && indexPath.row == 0 && getItemCountInSection(0) > 0) {
            16.px
        } else {
            super.getTopItemSpace(indexPath)
        }
    }

    fun toggleSelected(indexPath: IndexPath) {
        getUser(indexPath)?.let {
            // With no map yet, a new one is made holding only this user.
            if (selectedUser == null) {

                selectedUser = mutableMapOf(it.id to it)
                 notifyItemChanged(indexPath)
            } else {
                // A selected user is removed and an unselected one is added, so each call flips
                // one row; only that row is redrawn.
                val isSelected = selectedUser?.containsKey(it.id) ?: false
                if (isSelected) {
                    selectedUser?.remove(it.id)
                } else {
                    selectedUser?.put(it.id, it)
                }
                notifyItemChanged(indexPath)
            }
        }
    }

    fun getUser(indexPath: IndexPath): BaseUser? {
        // Rows in section 0 come from currentSelectedUser and all other sections read list;
        // getOrNull gives null when the row is out of range.
        return if (indexPath.section == 0) {
            currentSelectedUser?.getOrNull(indexPath.row)
        } else {
            list.getOrNull(indexPath.row)
        }
    }
}
