/*
 * Shows a single button in a list row; button clicks go to the base holder's click handling, and
 * the margin and width helpers adjust the ConstraintLayout root before bindData sets the label and
 * enabled state.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewButtonBinding
import com.norrorix.atom.foundation.extension.setBottomMargin
import com.norrorix.atom.foundation.extension.setTopMargin
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class ButtonViewHolder(
    binding: ItemViewButtonBinding,
    useDefaultBackground: Boolean = false,
    isClickable: Boolean = false
): BaseRecyclerViewHolder(binding.root, useDefaultBackground, isClickable) {
    val buttonView = binding.buttonView

    init {
        buttonView.setOnClickListener(this)
    }

    /**
     * Casts the root to ConstraintLayout and applies the same margin above and below the button.
     */
    fun setButtonTopBottomMargin(marginPx: Int) {
        (itemView as ConstraintLayout).setTopMargin(R.id.buttonView, marginPx)
        (itemView as ConstraintLayout).setBottomMargin(R.id.buttonView, marginPx)
    }

    fun setButtonWrapContent() {
        // Assigning layoutParams again makes the width change take effect.
        buttonView.layoutParams = (buttonView.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * text is a string resource id.
     */
    fun bindData(text: Int, enable: Boolean) {
        buttonView.setText(text)
        buttonView.isEnabled = enable
    }
}
