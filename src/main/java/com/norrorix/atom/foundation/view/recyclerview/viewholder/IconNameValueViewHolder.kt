/*
 * Sets up a list row with a start icon, a name, a value, and optional right, tooltip and
 * menu-button icons. The constructor arguments fix the margins, widths, gravity and icon
 * visibility once per holder, so every item later bound to a reused holder keeps them. The
 * bindData overloads only change the per-item icon, name, value text and hint. Clicks on the menu
 * button and the tooltip icon go to the holder's own click handling, inherited from
 * BaseRecyclerViewHolder. Whenever an optional constructor argument is null, that part of the
 * inflated layout is left as it is.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import android.text.SpannableString
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class IconNameValueViewHolder(val binding: ItemViewIconNameValueBinding,
                              val clickable: Boolean,
                              nameViewStartMargin: Int? = null,
                              valueGravity: Int = Gravity.START,
                              nameViewWidth: Int? = null,
                              @DrawableRes rightIcon: Int? = null,
                              showStartIcon: Boolean = true,
                              @DrawableRes menuButtonIcon: Int? = null,
                              valueBottomMargin: Int? = null)
    : BaseRecyclerViewHolder(binding.root, true, clickable = clickable) {
    private val iconView = binding.iconView
    private val iconView2 = binding.iconView2
    val rightIconView = binding.rightIcon
    val nameView = binding.nameView
    val valueView = binding.valueView
    val menuButton = binding.menuButton

    init {
        if (nameViewStartMargin != null) {
            // Cloning the row's current constraints first keeps every other constraint; applying
            // an empty ConstraintSet would drop them. For example, a margin of 16 pins nameView's
            // start to iconView's end with a 16 px gap.
            ConstraintSet().apply {
                clone(itemView as ConstraintLayout)
                connect(R.id.nameView, ConstraintSet.START, R.id.iconView, ConstraintSet.END, nameViewStartMargin)
                applyTo(itemView as ConstraintLayout)
            }
        }
        if (valueBottomMargin != null) {
            // This clones again after the name-margin block has run, so that change is carried
            // into this set too.
            ConstraintSet().apply {
                clone(itemView as ConstraintLayout)
                connect(R.id.valueView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, valueBottomMargin)
                // A bias of 0 keeps the value at the top of its vertical range, while the bottom
                // margin keeps space free below it.
                setVerticalBias(R.id.valueView, 0f)
                applyTo(itemView as ConstraintLayout)
            }
        }
        if (nameViewWidth != null) {
            // The width is a pixel size or a LayoutParams constant such as MATCH_PARENT. Assigning
            // the params back is what triggers the relayout.
            val layoutParams = nameView.layoutParams.apply {
                width = nameViewWidth
            }
            nameView.layoutParams = layoutParams
        }
        valueView.gravity = valueGravity
        // The right icon is shown only when one is given; otherwise it keeps the layout's own
        // visibility.
        rightIcon?.let {
            rightIconView.setImageResource(it)
            rightIconView.setVisible(true)
        }
        iconView.setVisible(showStartIcon)
        menuButton.setOnClickListener(this)
        menuButtonIcon?.let {
            menuButton.setImageResource(it)
        }
    }

    /**
     * The name-only overloads clear the value text and hint, so a reused row shows no value from
     * an earlier item.
     */
    fun bindData(@DrawableRes icon: Int?, name: SpannableString) {
        if (icon != null) {
            iconView.setImageResource(icon)
        } else {
            // Clearing the drawable when the icon is null stops a reused row from keeping the
            // previous item's icon.
            iconView.setImageDrawable(null)
        }
        nameView.text = name
        valueView.text = null
        valueView.hint = null
    }

    fun bindData(@DrawableRes icon: Int?, name: String) {
        if (icon != null) {
            iconView.setImageResource(icon)
        } else {
            iconView.setImageDrawable(null)
        }
        nameView.text = name
        valueView.text = null
        valueView.hint = null
    }

    /**
     * A null value empties the text, and then the hint, if any, is what the TextView displays.
     */
    fun bindDataWithSpannableStringValue(@DrawableRes icon: Int?, name: String, value: SpannableString?, hint: String? = null) {
        // Load image
        if (icon != null) {
            iconView.setImageResource(icon)
        } else {
            iconView.setImageDrawable(null)
        }

        // Set names
        nameView.text = name

        // Set value
        valueView.text = value
        valueView.hint = hint
    }

    fun bindData(@DrawableRes icon: Int?, name: String, value: String?, hint: String? = null) {
        // Load image
        if (icon != null) {
            iconView.setImageResource(icon)
        } else {
            iconView.setImageDrawable(null)
        }

        // Set names
        nameView.text = name

        // Set value
        valueView.text = value
        valueView.hint = hint
    }

    /**
     * This resolves the string resource and hands it to the String overload with the same
     * arguments.
     */
    fun bindData(@DrawableRes icon: Int?, @StringRes name: Int, value: String?, hint: String? = null) {
        val nameText = itemView.context.getString(name)
        bindData(icon, nameText, value, hint)
    }

    /**
     * The colour set here is never reset by the other overloads, so a reused row keeps it until
     * this overload runs again. A null colour falls back to primaryText.
     */
    fun bindData(@DrawableRes icon: Int?, name: String, value: String?, hint: String?,
                 @ColorRes  valueColor: Int? = R.color.primaryText) {
        // Set value
        valueView.setTextColor(ContextCompat.getColor(itemView.context, valueColor ?: R.color.primaryText))
        // Four arguments resolve to the four-parameter overload, because Kotlin prefers the one
        // that needs no default; it is therefore not a recursive call.
        bindData(icon, name, value, hint)
    }

    /**
     * Nothing in this class hides the tooltip icon again, so once set up it stays visible on every
     * item later bound to this holder.
     */
    fun setupTooltipIcon(@DrawableRes icon: Int,  @ColorRes tintColor: Int = R.color.inactiveIconColor) {
        iconView2.setVisible(true)
        iconView2.setImageResource(icon)
        iconView2.setOnClickListener(this)
        ImageViewCompat.setImageTintList(iconView2, ColorStateList.valueOf(itemView.context.getColor(tintColor)))
    }

    fun clearButton(visible: Boolean) {
        menuButton.setVisible(visible)
    }
}
