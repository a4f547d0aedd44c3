/*
 * Shows a small row with only a text label, set by bindData. It keeps no other state and wires no
 * clicks.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.databinding.ItemViewSmallIconMoreBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class SmallIconMoreItemViewHolder(binding: ItemViewSmallIconMoreBinding) : BaseRecyclerViewHolder(binding.root, false, false) {

    private val textView = binding.textView

    fun bindData(title: String) {
        textView.text = title
    }
}
