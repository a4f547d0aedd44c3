/*
 * Backs the sheet's list, drawing rows either from an Android Menu or from icon and title resource
 * pairs, and the menu takes priority whenever it is set. Setting menu or items refreshes the whole
 * list, while tints, selectable flags, subtitles and useIconTint are read only at bind time. Every
 * row uses one view type, a MenuItemViewHolder with medium top and bottom padding.
 */
package com.norrorix.atom.foundation.view.bottomsheet

import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewMenuItemBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.MenuItemViewHolder

class GenericBottomSheetDialogFragmentAdapter(listener: (View, Int, Boolean) -> Unit) : BaseRecyclerViewAdapter(listener) {

    var menu: Menu? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var items: List<Pair<Int, Int>>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Optional per-position lists read with getOrNull, so an out-of-range position gives no tint
     * and makes the row selectable.
     */
    var tintColors: List<Int>? = null
    var selectable: List<Boolean>? = null
    /**
     * Keys are menu itemIds in menu mode and row positions in items mode.
     */
    var subTitleList: MutableMap<Int, String> = mutableMapOf()
    var useIconTint: Boolean = true

    override fun getItemCount(): Int {
        // The menu size wins over the items; when neither is set the list is empty.
        return menu?.size() ?: items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * In menu mode, a row whose groupId differs from that of the previous row gets an indented
     * line above it; for example, groups 1, 1, 2 put a line above the third row. The first row and
     * items mode fall back to the base divider.
     */
    override fun onDrawTopDivider(position: Int): BaseDividerItemDecoration.Divider {
        menu?.let {
            if (position > 0) {
                val item = it.getItem(position) ?: return@let
                val group = item.groupId
                val previousGroup = it.getItem(position - 1)
                if (previousGroup == null || group != previousGroup.groupId) {
                    return BaseDividerItemDecoration.Divider.LineIndent
                }
            }
        }
        return super.onDrawTopDivider(position)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val holder = MenuItemViewHolder(ItemViewMenuItemBinding.inflate(inflater, parent, false))
        holder.setTopBottomPadding(R.dimen.margin_medium)
        return holder
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val context = holder.itemView.context
        when {
            holder is MenuItemViewHolder -> {
                menu?.let {
                    it.getItem(position).let { item ->
                        holder.bindData(item, subTitleList[item.itemId])
                    }
                } ?: run {
                    // Reached only when menu is null, so the count came from items and any bound
                    // position lies within it.
                    items!![position].let { item ->
                        if (!useIconTint && tintColors == null) {
                            holder.iconView.imageTintList = null
                        }
                        // The title is resolved as a string resource, and a row counts as
                        // selectable when no flag is given for it.
                        holder.bindData(
                            icon = item.first,
                            title = context.getString(item.second),
                            subtitle = subTitleList[position],
                            iconTintColor = tintColors?.getOrNull(position),
                            isSelectable = selectable?.getOrNull(position) ?: true
                        )
                    }
                }
            }
        }
    }

}
