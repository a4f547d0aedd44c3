/*
 * Fills a menu row's icon, title and subtitle, either from explicit values or from an Android
 * MenuItem. Both paths show the subtitle only when it is non-empty and hide it otherwise.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.view.MenuItem
import com.norrorix.atom.databinding.ItemViewMenuItemBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class MenuItemViewHolder(
    binding: ItemViewMenuItemBinding,
): BaseRecyclerViewHolder(binding.root, true, true) {

    val iconView = binding.iconView

    val titleView = binding.titleView

    val subtitleView = binding.subtitleView

    val indicatorView = binding.menuButton

    /**
     * A null icon clears the image, and a tint is applied only when iconTintColor is given.
     * isSelectable enables or disables every child view.
     */
    fun bindData(icon: Int?, title: String?, subtitle: String?, iconTintColor: Int?, isSelectable: Boolean) {
        icon?.let {
            iconTintColor?.let {
                iconView.loadDrawable(icon, iconTintColor)
            } ?: run {
                iconView.loadDrawable(icon)
            }
        } ?: run {
            iconView.setImageDrawable(null)
        }

        titleView.text = title

        if (subtitle.isNullOrEmpty()) {
            subtitleView.setVisible(false)
        }
        else {
            subtitleView.setVisible(true)
            // Text is set only when the subtitle is shown, so a hidden subtitle keeps its previous
            // text.
            subtitleView.text = subtitle
        }

        itemView.setEnableAllChildren(isSelectable)
    }

    /**
     * This overload does not touch the enabled state of the child views.
     */
    fun bindData(menu: MenuItem, subtitle: String?) {
        iconView.setImageDrawable(menu.icon)

        titleView.text = menu.title

        if (subtitle.isNullOrEmpty()) {
            subtitleView.setVisible(false)
        }
        else {
            subtitleView.setVisible(true)
            subtitleView.text = subtitle
        }
    }
}
