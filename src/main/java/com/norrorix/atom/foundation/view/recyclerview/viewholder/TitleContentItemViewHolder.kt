/*
 * Shows a title and description row with an optional menu button. Whether the button shows,
 * whether its clicks reach the holder, and whether the title uses a medium-weight font are all
 * fixed at construction. bindData sets only the two texts.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.core.content.res.ResourcesCompat

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitleContentBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TitleContentItemViewHolder(
    binding: ItemViewTitleContentBinding,
    showMenuButton: Boolean,
    boldTitle: Boolean = false,
    clickable: Boolean = false
) : BaseRecyclerViewHolder(binding.getRoot(), clickable = clickable) {

    private val titleView = binding.titleView
    private val contentView = binding.contentView
    private val menuButton = binding.menuButton

    init {
        menuButton.setVisible(showMenuButton)
        // The holder listens for clicks only when the button is visible.
        if (showMenuButton) {
            menuButton.setOnClickListener(this)
        }
        if (boldTitle) {
            titleView.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
        }
    }

    fun bindData(title: String?, description: String?) {
        titleView.setText(title)
        contentView.setText(description)
    }
}
