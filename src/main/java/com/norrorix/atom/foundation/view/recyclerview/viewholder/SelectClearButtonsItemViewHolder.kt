/*
 * Shows a row with two buttons that both report clicks to the holder. The constructor swaps the
 * top and bottom padding for a dimension resource while keeping the start and end padding.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewSelectClearButtonsBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class SelectClearButtonsItemViewHolder(binding: ItemViewSelectClearButtonsBinding, topBottomMargin: Int = R.dimen.margin_default) : BaseRecyclerViewHolder(binding.root) {

    val button1 = binding.button1
    val button2 = binding.button2

    init {
        // getDimension returns pixels as a float and toInt truncates, so 16.8 becomes 16.
        val m = itemView.context.resources.getDimension(topBottomMargin).toInt()
        itemView.setPadding(itemView.paddingStart, m, itemView.paddingEnd, m)
        button1.setOnClickListener(this)
        button2.setOnClickListener(this)
    }
}
