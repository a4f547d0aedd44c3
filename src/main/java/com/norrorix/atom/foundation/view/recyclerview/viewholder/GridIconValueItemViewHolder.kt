/*
 * Shows an icon with an optional text label. The two-argument bind works out a tint from whether a
 * title exists and hands off to the three-argument bind. The three-argument bind applies that tint
 * to both the icon and the text, or clears the icon tint when it is given null. A null title hides
 * the text view.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGridIconValueBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setTextColorResource
import androidx.core.view.isVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class GridIconValueItemViewHolder(binding: ItemViewGridIconValueBinding, clickable: Boolean = true) : BaseRecyclerViewHolder(binding.root, useDefaultBackground = true, clickable = clickable) {

    private val iconView: AppCompatImageView = binding.iconView
    private val textView: AppCompatTextView = binding.textView

    fun bindData(@DrawableRes icon: Int, title: String?) {
        // With a title such as "x" the tint is colorAccent, and with a null title it is
        // secondaryText. This overload never passes null, so the untinted branch below is reached
        // only by direct callers.
        @ColorRes var tintColor: Int = if (title != null) R.color.colorAccent else R.color.secondaryText
        bindData(icon, title, tintColor)
    }

    fun bindData(@DrawableRes icon: Int, title: String?, @ColorRes tintColorRes: Int?) {
        if (tintColorRes == null) {
            // The tint is cleared explicitly because a reused holder may still carry the tint from
            // an earlier bind.
            ImageViewCompat.setImageTintList(iconView, null)
            iconView.loadDrawable(icon)
            textView.setTextColorResource(R.color.primaryText)
        } else {
            iconView.loadDrawable(icon, tintColorRes)
            textView.setTextColorResource(tintColorRes)
        }

        // Only null hides the label, so an empty string still leaves the view visible, just with
        // no text.
        if (title != null) {
            textView.isVisible = true
            textView.text = title
        } else {
            textView.isVisible = false
        }
    }
}
