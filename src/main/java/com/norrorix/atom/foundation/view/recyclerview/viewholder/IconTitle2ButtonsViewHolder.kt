/*
 * Shows a list row with an icon, a title and two buttons whose labels are resource IDs fixed when
 * the holder is built. Both buttons forward their clicks to the holder's onClick. bindData changes
 * only the icon and the title for each item.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.annotation.DrawableRes
import com.norrorix.atom.databinding.ItemViewIconTitle2ButtonsBinding
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class IconTitle2ButtonsViewHolder(val binding: ItemViewIconTitle2ButtonsBinding,
                                  useDefaultBackground: Boolean,
                                  iconTintColor: Int?,
                                  button1Text: Int,
                                  button2Text: Int) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, false) {
    init {
        // The tint is applied once for this holder. A null tint leaves the layout's own tint in
        // place.
        iconTintColor?.let {
            binding.iconView.setImageTintColor(it)
        }
        binding.button1.text = itemView.context.getString(button1Text)
        binding.button2.text = itemView.context.getString(button2Text)
        // The clicked button's view is passed to onClick, so both buttons share one handler.
        binding.button1.setOnClickListener { onClick(it) }
        binding.button2.setOnClickListener { onClick(it) }
    }

    fun bindData(@DrawableRes icon: Int?, message: String) {

        // Load image
        if (icon != null) {
            binding.iconView.setImageResource(icon)
        } else {
            // Clearing the drawable stops a reused row from showing the previous item's icon.
            binding.iconView.setImageDrawable(null)
        }
        binding.titleView.text = message
    }
}
