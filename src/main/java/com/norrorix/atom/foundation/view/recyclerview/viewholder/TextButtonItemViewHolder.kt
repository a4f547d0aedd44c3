/*
 * Shows a single text-button row and enables both clicks and long clicks on it. The text size and
 * colour are fixed when the holder is created, and each bind sets only the text, from either a
 * plain string or a string resource.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTextButtonBinding
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TextButtonItemViewHolder(
    binding: ItemViewTextButtonBinding,
    val textSize: Int = R.dimen.text_size_default,
    val textColor: Int = R.color.colorAccent
) : BaseRecyclerViewHolder(binding.getRoot(), longClickable = true, clickable = true) {

    private val titleView = binding.buttonView

    /**
     * Size and colour arrive as resource ids, so they are resolved here once per holder and stay
     * the same across rebinds.
     */
    init {
        titleView.setTextSizeFromSPResource(textSize)
        titleView.setTextColor(ContextCompat.getColor(itemView.context, textColor))
    }

    fun bindData(title: String) {
        titleView.setText(title)
    }

    fun bindData(@StringRes title: Int) {
        titleView.setText(title)
    }
}
