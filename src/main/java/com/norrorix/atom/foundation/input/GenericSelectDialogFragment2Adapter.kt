/*
 * Backs the select dialog: it shows each pair's label and highlights rows whose key is in
 * selected. The selection is kept as keys rather than positions, so it still holds when a new list
 * keeps the same keys. toggleSelection adds or removes the key at a position, and in single-select
 * mode it clears the selection first.
 */
package com.norrorix.atom.foundation.input

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2

class GenericSelectDialogFragment2Adapter(
    clickListener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(clickListener) {

    /**
     * Assigning redraws every row, and list must be set before toggleSelection or binding, because
     * both read it with !!.
     */
    var list: List<Pair<String, String>>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selected = mutableListOf<String>()

    var isSingleSelect = false

    /**
     * Example: in single-select mode with selected [a], tapping b gives [b] and tapping a again
     * gives [a], so the selection never empties. In multi-select mode with [a], tapping a gives []
     * and tapping b gives [a, b]. The whole list is redrawn because a single-select tap also
     * changes the previously selected row.
     */
    fun toggleSelection(position: Int) {
        if (isSingleSelect) {
            selected.clear()
        }
        selected.apply {
            if (contains(list!![position].first)) {
                remove(list!![position].first)
            } else {
                add(list!![position].first)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() =
        list?.size ?: 0

    override fun getItemViewType(position: Int) =
        0

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        when (holder) {
            is TitleItemViewHolder2 -> {
                val item = list!![position]
                // The highlight is matched by key (first), while only the label (second) is
                // displayed.
                val isHighlight = selected.contains(item.first)
                holder.bindData(item.second, isHighlight)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder =
        TitleItemViewHolder2(ItemViewTitle2Binding.inflate(inflater, parent, false), true)

    override fun onDrawBottomDivider(position: Int) =
        BaseDividerItemDecoration.Divider.Line

}
