/*
 * Binds a menu row made of an icon, a title and an indicator view. The data can come from explicit
 * resource and title values or from an Android MenuItem. setSelected switches the title between
 * two color resources and shows the indicator only for the selected row. setTitleStartMargin moves
 * the title inside the ConstraintLayout root.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewMenuListBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setStartMargin
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class MenuListViewHolder(
    binding: ItemViewMenuListBinding,
    isClickable: Boolean,
) : BaseRecyclerViewHolder(binding.root, true, isClickable) {

    val iconView = binding.iconView
    val titleView = binding.titleView
    val indicatorView = binding.menuButton
    val defaultTextColor = binding.titleView.currentTextColor

    @JvmOverloads
    fun bindData(
        @DrawableRes icon: Int?,
        title: String?,
        @ColorInt iconTintColor: Int? = null
    ) {
        if (icon != null) {
            if (iconTintColor != null) {
                iconView.loadDrawable(icon, iconTintColor)
            } else {
                iconView.loadDrawable(icon)
            }
        } else {
            // A null icon clears the image, so a reused holder does not keep the icon from an
            // earlier bind.
            iconView.setImageDrawable(null)
        }
        titleView.text = title
    }

    fun bindData(menu: MenuItem) {
        // MenuItem.icon can be null, and passing null clears the image.
        iconView.setImageDrawable(menu.icon)
        titleView.text = menu.title
    }

    fun setSelected(selected: Boolean) {
        titleView.setTextColorResource(if (selected) R.color.colorPrimary else R.color.primaryText)
        indicatorView.setVisible(selected)
    }

    /**
     * getDimension turns the resource into pixels, and toInt truncates it, so 12.6px becomes 12.
     * The root must be a ConstraintLayout, or the cast throws.
     */
    fun setTitleStartMargin(@DimenRes margin: Int) {
        (itemView as ConstraintLayout).setStartMargin(
            R.id.titleView,
            itemView.context.resources.getDimension(margin).toInt()
        )
    }
}
