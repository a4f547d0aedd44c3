/*
 * Shows a description row whose text can be a plain String or a SpannableString. Text color and
 * top/bottom padding are applied once at construction, and only when they are supplied.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.SpannableString
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.norrorix.atom.databinding.ItemViewDescriptionBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class DescriptionItemViewHolder(binding: ItemViewDescriptionBinding,
                                @ColorRes textColor: Int? = null,
                                @DimenRes topBottomPadding: Int? = null,
                                useDefaultBackground: Boolean = true) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, false) {
    val binding = binding
    val textColor = textColor
    val iconView = binding.iconView
    val descView = binding.descriptionView
    init {
        textColor?.let {
            // The color resource is resolved to a color int with the item view's context.
            descView.setTextColor(ContextCompat.getColor(itemView.context, it))
        }

        topBottomPadding?.let {
            // The padding resource is handed to setTopBottomPadding from BaseRecyclerViewHolder.
            setTopBottomPadding(it)
        }
    }

    fun bindData(desc: String?) {
        descView.text = desc
    }

    /**
     * This overload keeps the spans' styling, which the String overload cannot carry.
     */
    fun bindData(desc: SpannableString?) {
        descView.text = desc
    }
}
