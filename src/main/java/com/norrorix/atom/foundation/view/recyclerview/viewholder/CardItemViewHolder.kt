/*
 * Displays a non-clickable card row whose title text carries a leading icon. Optional text size
 * and colour resources are applied once at construction, and bindData then sets the title string
 * and icon for each item.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCardBinding
import com.norrorix.atom.foundation.extension.setDrawableStart
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class CardItemViewHolder(
    binding: ItemViewCardBinding,
    @DimenRes val textSize: Int? = null,
    @ColorRes val textColor: Int? = null,
    @DimenRes val drawablePadding: Int? = null,
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground = false, clickable = false) {
    private val titleView = binding.titleView

    init {
        // A null size or colour leaves the value from the layout in place.
        textSize?.let { titleView.setTextSizeFromSPResource(it) }
        textColor?.let { titleView.setTextColor(ContextCompat.getColor(itemView.context, it)) }
    }

    fun bindData(icon: Int, iconTint: Int, @StringRes title: Int) {
        with(itemView) {
            titleView.text = context.getString(title)
            // The icon and its tint go through setDrawableStart at the default icon size
            // dimension.
            titleView.setDrawableStart(icon, iconTint, R.dimen.icon_size_default)
        }
    }
}
