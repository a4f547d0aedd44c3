/*
 * Backs a list of plain strings, each string serving as its own key. Rows in selected get a check
 * icon and the accent colour. toggleSelection adds or removes the string at a position and clears
 * nothing, so several strings can be selected at once.
 */
package com.norrorix.atom.foundation.input

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewMenuListBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.MenuListViewHolder

class GenericSelectDialogFragmentAdapter(
    clickListener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(clickListener) {

    /**
     * Assigning a new list redraws every row, and list must be set before toggling or binding,
     * because both read it with !!.
     */
    var list: ArrayList<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Membership is checked by value, so duplicate strings in list share one selected state.
     */
    var selected = ArrayList<String>()

    fun toggleSelection(position: Int) {
        selected.apply {
            if (contains(list!![position])) {
                remove(list!![position])
            }
            else {
                add(list!![position])
            }
        }
        // Since no other entry is cleared, only the tapped row changes and needs a redraw.
        notifyItemChanged(position)
    }

    override fun getItemCount() =
        list?.size ?: 0

    override fun getItemViewType(position: Int) =
        0

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        when (holder) {
            is MenuListViewHolder -> {
                // The text colour is set in both branches because view holders are reused; without
                // the reset to defaultTextColor, a recycled row would keep the accent colour.
                if (selected.contains(list!![position])) {
                    holder.titleView.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.colorAccent
                        )
                    )
                    holder.bindData(R.drawable.ic_check, list!![position], R.color.colorAccent)
                }
                else {
                    holder.titleView.setTextColor(holder.defaultTextColor)
                    holder.bindData(null, list!![position])
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder =
        MenuListViewHolder(ItemViewMenuListBinding.inflate(inflater, parent, false), true)

}
