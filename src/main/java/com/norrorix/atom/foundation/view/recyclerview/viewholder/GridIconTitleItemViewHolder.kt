/*
 * Binds one form element into an indented grid row with an icon and a title. The icon is chosen
 * from the element's marker id. The icon and title colors depend on whether the element's input is
 * valid. The row's left padding grows with the element's depth.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGridIconTitleBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.FormFhwaElement

class GridIconTitleItemViewHolder(binding: ItemViewGridIconTitleBinding, clickable: Boolean = false) : BaseRecyclerViewHolder(binding.root, useDefaultBackground = true, clickable = clickable) {

    private val iconView: AppCompatImageView = binding.iconView
    private val titleView: AppCompatTextView = binding.titleView

    fun bindData(element: FormFhwaElement, depth: Int) {
        // A valid element tints its icon secondaryText and its title primaryText, while an invalid
        // one turns both to rejectColor.
        val disableColor = if (element.isValidInput()) R.color.secondaryText else R.color.rejectColor
        val primaryColor = if (element.isValidInput()) R.color.primaryText else R.color.rejectColor
        // Marker id 100 maps to ic_warning and 200 to ic_security, and any other id falls through
        // to ic_subitem.
        val iconId = when (element.markerId) {
            100 -> R.drawable.ic_warning
            200 -> R.drawable.ic_security
            else -> R.drawable.ic_subitem
        }
        iconView.loadDrawable(iconId, disableColor)
        titleView.setTextColorResource(primaryColor)
        titleView.text = element.name
        setIndent(depth)
    }

    private fun setIndent(depth: Int) {
        // The left padding is depth times 40.px, so depth 2 gives 80.px. Top, right and bottom are
        // set to 0, which replaces any layout padding on those sides; since each bind sets the
        // padding again, a recycled row never keeps an old indent.
        itemView.setPadding(depth * 40.px, 0, 0, 0)
    }
}
