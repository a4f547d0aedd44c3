/*
 * Binds one expandable row of the move-error list: a title, a description whose links can be
 * tapped, and a button whose icon shows the expanded state.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.error

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewMoveSubitemErrorBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class SubItemMoveErrorItemViewHolder(val binding: ItemViewMoveSubitemErrorBinding) :
    BaseRecyclerViewHolder(binding.root, false, false) {

    init {
        // Without a LinkMovementMethod, link spans in the description would not respond to taps.
        binding.descView.movementMethod = LinkMovementMethod.getInstance()
        // Taps on the expand button go to the base holder's onClick.
        binding.expandButton.setOnClickListener { this.onClick(it) }
    }

    fun bindData(title: String, desc: SpannableString, expand: Boolean) {
        binding.titleView.text = title
        binding.descView.text = desc
        // When expand is false the description is hidden and the button shows ic_expand_more; when
        // true it shows with ic_expand_less.
        binding.descView.setVisible(expand)
        binding.expandButton.setImageResource(
            if (expand) R.drawable.ic_expand_less
            else R.drawable.ic_expand_more
        )
    }
}
