/*
 * Shows a single title label, and separatorView is exposed so callers can change it directly.
 * setFontStyle applies optional style overrides, and bindData sets the text.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.res.ResourcesCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewDirectoryPathBinding
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class HorizontalTitleItemViewHolder(
    binding: ItemViewDirectoryPathBinding,
    useDefaultBackground: Boolean = true
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, true) {

    private val titleView = binding.titleView
    val separatorView = binding.separatorView

    fun setFontStyle(
        @ColorRes textColor: Int?,
        @DimenRes textSize: Int?,
        textBold: Boolean?
    ) {
        // Each argument is applied only when it is non-null, so passing null keeps that part of
        // the current style.
        textColor?.run {
            titleView.setTextColorResource(this)
        }
        textSize?.run {
            titleView.setTextSizeFromSPResource(this)
        }
        // Any non-null value switches the title to the medium font, and that includes false.
        textBold?.run {
            titleView.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
        }
    }

    fun bindData(
        title: String
    ) {
        titleView.text = title
    }
}
