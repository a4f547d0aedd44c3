/*
 * A headline row with a title, an optional clear button and a check button. Clicks on either
 * button go to the holder itself as the click listener, and the row can be clickable or
 * long-clickable as configured. An optional dimension resource replaces the title's top and bottom
 * padding. Clear-button visibility follows whether the title is empty, but only in the bind that
 * also sets a hint.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView

import com.norrorix.atom.databinding.ItemViewHeadlineBinding
import androidx.core.view.isVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class HeadlineItemViewHolder(
    binding: ItemViewHeadlineBinding,
    clickable: Boolean = false,
    longClickable: Boolean = false,
    private val useClearButton: Boolean = false,
    @DimenRes titleTopBottomPadding: Int? = null
) : BaseRecyclerViewHolder(binding.root, clickable = clickable, longClickable = longClickable) {

    private val titleView: AppCompatTextView = binding.titleView
    private val clearButton: AppCompatImageButton = binding.clearButton
    val checkButton: AppCompatImageButton = binding.checkButton

    init {
        titleTopBottomPadding?.let {
            // getDimension returns pixels as a float, and toInt truncates the fraction.
            val topBottomPadding = titleView.context.resources.getDimension(it).toInt()
            titleView.setPadding(titleView.paddingStart, topBottomPadding, titleView.paddingEnd, topBottomPadding)
        }

        if (useClearButton) { clearButton.setOnClickListener(this) }
        // The check button is wired on every instance, whatever the constructor flags are.
        checkButton.setOnClickListener(this)
    }

    fun bindData(title: String?) {
        // The one-argument bind leaves the hint and the clear button's visibility as they were.
        titleView.text = title
    }

    fun bindData(title: String?, @StringRes hint: Int) {
        bindData(title)
        titleView.setHint(hint)

        if (useClearButton) {
            // A null or "" title hides the clear button and "A" shows it. Without useClearButton
            // its visibility is never changed here.
            clearButton.isVisible = !title.isNullOrEmpty()
        }
    }
}
