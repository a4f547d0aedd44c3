/*
 * Shows up to maxCount user avatars, followed by one "+N" cell for the rest. setData stores the
 * list with a completion flag and refreshes the whole list. getItemCount caps the rows, and
 * getItemViewType picks an avatar or overflow holder by position. Only AtomUser, UserBasic and
 * BaseUserGroup items are bound to avatars.
 */
package com.norrorix.atom.features.workorder.detail.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewSmallIconBinding
import com.norrorix.atom.databinding.ItemViewSmallIconMoreBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SmallIconItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SmallIconMoreItemViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserBasic
import com.norrorix.atom.models.base.BaseUserGroup

class UserPhotoListAdapter(
    private val maxCount: Int = 6,
    val showStatus: Boolean,
    listener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {


    /**
     * The list is null until setData runs, so the count is zero before then.
     */
    private var users: List<Any>? = null
    private var taskCompleted: Boolean? = false

    private fun setUsers(value: List<Any>) {
        this.users = value
        notifyDataSetChanged()
    }
    fun setData(users: List<Any>, taskCompleted: Boolean?) {
        this.taskCompleted = taskCompleted
        setUsers(users)
    }

    /**
     * With maxCount 6, nine users give 7 rows, where the seventh is the overflow cell. Exactly six
     * users give 6 rows and no overflow cell.
     */
    override fun getItemCount(): Int {
        var itemCount = this.users?.size ?: 0
        if (itemCount > maxCount) {
            itemCount = maxCount + 1
        }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Only position maxCount can reach the overflow type, because getItemCount never exceeds
        // maxCount + 1.
        return if (position < maxCount) 0 else 1
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return if (viewType == 0) {
            val iconBinding = ItemViewSmallIconBinding.inflate(inflater, parent, false)
            SmallIconItemViewHolder(iconBinding)
        } else {
            val iconBinding = ItemViewSmallIconMoreBinding.inflate(inflater, parent, false)
            SmallIconMoreItemViewHolder(iconBinding)
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is SmallIconItemViewHolder) {
            // Items of any other type leave the holder unbound.
            val item = users!![position]
            when (item) {
                is AtomUser -> holder.bindData(item, showStatus)
                is UserBasic -> holder.bindData(item)
                is BaseUserGroup -> holder.bindData(item)
            }
        } else if (holder is SmallIconMoreItemViewHolder) {
            // The count uses the full list size, so nine users with maxCount 6 show "+3".
            holder.bindData("+${users!!.size - maxCount}")
        }
    }

    override fun getItemEndSpace(position: Int, columnIndex: Int, columnCount: Int): Int {
        // Every position gets the same end space, whatever its column.
        return 5.px
    }

}
