/*
 * Shows a section header. Its title style (caps, colour, bold font) is fixed once at construction,
 * while bindData sets the text from a string or a string resource. The menu icon and the right
 * text button appear and are wired to the holder's click handling only when their setters are
 * called.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.core.content.res.ResourcesCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class SectionTitleViewHolder(binding: ItemViewSectionTitleBinding, allCaps: Boolean = true, useDefaultBackground: Boolean = true, titleColor: Int? = null, boldTitle: Boolean = false) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, false) {

    private val titleView = binding.titleView
    private val menuButton = binding.menuButton
    val rightTextButton = binding.rightTextButton

    init {
        titleView.isAllCaps = allCaps
        // titleColor is a colour resource id, resolved through the context, not a raw colour
        // value.
        titleColor?.let {
            titleView.setTextColor(itemView.context.getColor(it))
        }
        if (boldTitle) {
            titleView.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
        }
    }

    /**
     * A null icon only hides the button; a listener set by an earlier call stays attached.
     */
    fun setMenuButton(icon: Int?) {
        icon?.let {
            menuButton.setImageResource(it)
            menuButton.setVisible(true)
            menuButton.setOnClickListener(this)
        } ?: menuButton.setVisible(false)
    }

    fun setRightTextButton(title: Int) {
        rightTextButton.setText(title)
        rightTextButton.setVisible(true)
        rightTextButton.setOnClickListener(this)
    }

    fun bindData(title: String) {
        titleView.text = title
    }

    fun bindData(title: Int) {
        titleView.setText(title)
    }
}
