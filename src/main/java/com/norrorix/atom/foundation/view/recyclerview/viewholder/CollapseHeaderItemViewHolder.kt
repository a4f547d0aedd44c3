/*
 * Builds a collapsible section-header row with a title, an expand/collapse arrow, an optional
 * leading icon, a dot badge and an optional action button. The constructor applies the styling
 * once: text size, title color, all caps and whether the action button shows. A bindData call on
 * each bind sets the text and the expanded state, and the icon overload delegates to the string
 * overload after showing its icon. Clicks on the action button go to the holder itself, which
 * serves as the click listener.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCollapseHeaderBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class CollapseHeaderItemViewHolder(
    binding: ItemViewCollapseHeaderBinding,
    showActionButton: Boolean,
    val useGreySelected: Boolean = false,
    @DimenRes val textSizeRes: Int? = null,
    @ColorRes val titleColor: Int? = null,
    val allCaps: Boolean = false
) :
    BaseRecyclerViewHolder(binding.root, true, true) {
    val titleView: AppCompatTextView = binding.titleView
    private val indicatorView: AppCompatImageView = binding.collapseIndicatorView
    val editButton: AppCompatImageButton = binding.editButton
    val iconView: AppCompatImageView = binding.iconView
    val dotBadgeView: AppCompatImageView = binding.dotBadgeView

    /**
     * The icon starts hidden, so only the drawable overload of bindData makes it visible; the
     * string overload never touches the icon's visibility.
     */
    init {
        editButton.setVisible(showActionButton)
        if (showActionButton) {
            // The listener is attached here only when the button is shown; setActionButton can
            // attach it later.
            editButton.setOnClickListener(this)
        }
        textSizeRes?.let {
            titleView.setTextSizeFromSPResource(it)
        }
        titleColor?.let {
            titleView.setTextColorResource(it)
        }
        iconView.setVisible(false)
        titleView.isAllCaps = allCaps
    }

    /**
     * Resolves the string resource through the item's context and delegates, so dotBadgeVisibility
     * and showIndicator take their defaults (badge hidden, arrow shown).
     */
    fun bindData(@DrawableRes icon: Int, @StringRes title: Int, isExpand: Boolean, @ColorRes titleColor: Int? = null) {
        val context = itemView.context
        iconView.setVisible(true)
        iconView.loadDrawable(icon)
        bindData(context.getString(title), isExpand, titleColor)
    }

    /**
     * A non-null titleColor overrides the constructor color for this bind; null leaves whatever
     * color was last applied, possibly from an earlier bind of this recycled holder.
     */
    fun bindData(title: String?, isExpand: Boolean, @ColorRes titleColor: Int? = null, dotBadgeVisibility: Boolean? = null, showIndicator : Boolean = true) {
        titleView.text = title
        indicatorView.setVisible(showIndicator)
        // For example, isExpand = true shows ic_expand_less, and false shows ic_expand_more.
        indicatorView.loadDrawable(if (isExpand) R.drawable.ic_expand_less else R.drawable.ic_expand_more)
        titleColor?.let {
            val color = ContextCompat.getColor(itemView.context, it)
            titleView.setTextColor(color)
        }
        // The background is replaced only when useGreySelected is set; otherwise the row keeps the
        // background from BaseRecyclerViewHolder.
        if (useGreySelected) {
            if (isExpand) {
                itemView.setBackgroundResource(R.drawable.list_item_background_gray)
            } else {
                itemView.setBackgroundResource(R.drawable.list_item_background_default)
            }
        }
        // always set dot badge view
        dotBadgeView.setVisible(dotBadgeVisibility ?: false)
    }

    /**
     * A null icon only hides the button; any listener attached earlier stays set.
     */
    fun setActionButton(@DrawableRes icon: Int?) {
        if (icon != null) {
            editButton.setImageResource(icon)
            editButton.setVisible(true)
            editButton.setOnClickListener(this)
        } else {
            editButton.setVisible(false)
        }
    }

}
