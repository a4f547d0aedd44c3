/*
 * Holds a row whose only bound content is a title taken from a string resource; the rest of the
 * row comes from the layout and BaseRecyclerViewHolder.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.annotation.StringRes
import com.norrorix.atom.databinding.ItemViewDashedButtonBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class DashedButtonViewHolder(binding: ItemViewDashedButtonBinding) : BaseRecyclerViewHolder(binding.root, false, true) {
    private val titleView = binding.titleView

    fun bindData(@StringRes title: Int) {
        titleView.setText(title)
    }
}
