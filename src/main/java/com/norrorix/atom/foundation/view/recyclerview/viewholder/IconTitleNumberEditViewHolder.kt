/*
 * Binds a row with an icon, a title and a number between minus and plus buttons. The holder only
 * displays the number it is given, and the buttons report clicks through the base holder. Any
 * change to the count has to be made elsewhere and shown by calling bind again.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.databinding.ItemViewIconTitleNumberEditBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class IconTitleNumberEditViewHolder: BaseRecyclerViewHolder {

    private val binding: ItemViewIconTitleNumberEditBinding

    private val iconView get() = binding.iconView
    private val titleView get() = binding.titleView
    private val minusButton get() = binding.minusButton
    private val plusButton get() = binding.plusButton
    private val numberView get() = binding.numberView

    val editable: Boolean
    val showIcon: Boolean

    constructor(
        binding: ItemViewIconTitleNumberEditBinding,
        editable: Boolean = true,
        showIcon: Boolean = true,
    ) : super(binding.root, true, false) {
        this.binding = binding
        this.editable = editable
        this.showIcon = showIcon

        // Listeners are attached only when editable, and the buttons are disabled otherwise, so a
        // read-only row reports no button clicks.
        if (editable) {
            minusButton.setOnClickListener(this)
            plusButton.setOnClickListener(this)
        }
        minusButton.isEnabled = editable
        plusButton.isEnabled = editable
        iconView.setVisible(showIcon)
    }

    fun bind(icon: Int?, title: String, number: Int) {
        titleView.text = title
        numberView.text = "$number"

        // A null icon leaves whatever image the recycled view already shows; visibility is decided
        // only by showIcon in the constructor.
        if (icon != null) {
            iconView.setImageResource(icon)
        }
    }
}
