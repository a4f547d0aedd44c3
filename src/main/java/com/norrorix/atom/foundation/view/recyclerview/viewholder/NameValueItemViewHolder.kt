/*
 * Shows a name/value row. The constructor applies styling once: vertical padding, an optional name
 * color and optional end alignment of the value. The bindData overloads only set text and, in one
 * case, the value's typeface.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.graphics.Typeface
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.norrorix.atom.databinding.ItemViewNameValueBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class NameValueItemViewHolder(
    binding: ItemViewNameValueBinding,
    clickable: Boolean,
    topMarginDp: Int = 16,
    bottomMarginDp: Int = 16,
    nameColor: Int? = null,
    valueRightAlign: Boolean = false,
) : BaseRecyclerViewHolder(binding.root, true, clickable) {

    val nameView = binding.nameView
    val valueView = binding.valueView

    init {
        // The top and bottom values are applied as padding on the item view rather than as layout
        // margins.
        itemView.setPadding(0, topMarginDp.px, 0, bottomMarginDp.px)
        // nameColor is a color resource id resolved through ContextCompat, not a raw color int.
        nameColor?.let { nameView.setTextColor(ContextCompat.getColor(itemView.context, it)) }
        if (valueRightAlign) {
            valueView.gravity = Gravity.END
        }
    }

    fun bindData(name: String, value: String?) {
        nameView.text = name
        valueView.text = value
    }

    /**
     * This CharSequence overload keeps any spans on the value text.
     */
    fun bindData(name: String, value: CharSequence?) {
        nameView.text = name
        valueView.text = value
    }

    fun bindData(name: String, value: String?, boldTextValue: Boolean) {
        bindData(name, value)
        // Setting NORMAL when boldTextValue is false is needed because a reused holder may still
        // be bold from an earlier bind.
        valueView.setTypeface(null, if (boldTextValue) Typeface.BOLD else Typeface.NORMAL)
    }
}
