/*
 * A RecyclerView adapter shows each user group as its path, with a selection mark. It keeps the
 * selected group ids as a list of strings that the fragment seeds and later reads. Each change to
 * the groups or to the selection redraws every row.
 */
package com.norrorix.atom.foundation.select.usergroup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2
import com.norrorix.atom.models.UserGroupInfo

class SelectUserGroupOfUserFragmentAdapter(
    clickListener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(clickListener) {

    var userGroups: List<UserGroupInfo>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selected: MutableList<String> = mutableListOf()

    var isSingleSelect = false

    /**
     * Requires loaded groups and a valid position. In single-select mode the list is cleared
     * first, so tapping the group that is already selected adds it back. With A selected, tapping
     * A leaves A selected, and tapping B leaves only B. In multi-select mode a tap adds or removes
     * just that id.
     */
    fun toggleSelection(position: Int) {
        if (isSingleSelect) {
            selected.clear()
        }
        if (selected.contains(userGroups!![position].id)) {
            selected.remove(userGroups!![position].id)
        } else {
            selected.add(userGroups!![position].id)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return userGroups?.size ?: 0
    }

    override fun onBindViewHolder(baseViewHolder: BaseRecyclerViewHolder, position: Int) {
        when (baseViewHolder) {
            is TitleItemViewHolder2 -> {
                val userGroup = userGroups!![position]
                // A path of Sales and EU shows as "Sales / EU"; a missing path shows as an empty
                // title.
                val title = userGroup.groupPath?.joinToString(separator = " / ") ?: ""
                baseViewHolder.bindData(title, selected = selected.contains(userGroup.id))
            }
        }
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val itemViewBinding = ItemViewTitle2Binding.inflate(layoutInflater, parent, false)
        return TitleItemViewHolder2(itemViewBinding, true)
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    /**
     * All rows use one layout, so every position returns the same view type.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
