/*
 * Shows a title cell in a grid, with optional text size, color and all-caps styling. Styling is
 * applied only once in init, so each holder keeps its look across binds, and bindData sets only
 * the text.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.norrorix.atom.databinding.ItemViewGridColumnTitleBinding
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class GridColumnTitleItemViewHolder(
    binding: ItemViewGridColumnTitleBinding,
    val textSize: Int? = null,
    val textColor: Int? = null,
    clickable: Boolean = false,
    useDefaultBackground: Boolean = true,
    allCaps: Boolean = false
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, clickable) {

    private val titleView: AppCompatTextView = binding.titleView

    init {
        // textSize is an SP dimension resource id rather than a raw size; when it is null, the
        // size from the layout is kept.
        textSize?.let(titleView::setTextSizeFromSPResource)
        // textColor is a color resource id, resolved against the item's context.
        textColor?.let {
            titleView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    it
                )
            )
        }
        titleView.isAllCaps = allCaps
    }

    fun bindData(title: String) {
        titleView.text = title
    }
}
