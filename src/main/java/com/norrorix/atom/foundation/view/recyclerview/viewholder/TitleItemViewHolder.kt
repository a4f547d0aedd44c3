/*
 * Shows a single-title row with an optional menu button. Text size and colour are fixed per
 * holder, and callers can apply further style setters after creation. Bold weight, single-line
 * truncation and top and bottom padding each change only the title view.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.graphics.Typeface
import android.text.TextUtils

import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitleBinding
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TitleItemViewHolder(
    binding: ItemViewTitleBinding,
    val textSize: Int = R.dimen.text_size_default,
    val textColor: Int = R.color.primaryText,
    clickable: Boolean = false,
    showMenuButton: Boolean = false
) : BaseRecyclerViewHolder(binding.getRoot(), longClickable = true, clickable = clickable) {

    private val titleView = binding.titleView
    private val menuButton = binding.menuButton

    init {
        titleView.setTextSizeFromSPResource(textSize)
        titleView.setTextColor(ContextCompat.getColor(itemView.context, textColor))
        menuButton.setVisible(showMenuButton)
        menuButton.setOnClickListener(this)
    }

    fun bindData(title: String) {
        titleView.text = title
    }

    fun setBold(enable: Boolean) {
        titleView.setTypeface(null, if (enable) Typeface.BOLD else Typeface.NORMAL)
    }

    fun setSingleLine(enable: Boolean) {
        // Enabled means one line that ends in an ellipsis; disabled lifts the line limit and
        // removes the ellipsis.
        titleView.maxLines = if (enable) 1 else Int.MAX_VALUE
        titleView.ellipsize = if (enable) TextUtils.TruncateAt.END else null
    }

    fun setTitleTopBottomPadding(@DimenRes paddingDp: Int) {
        // getDimension returns pixels as a float and toInt truncates, so a resource that resolves
        // to 10.5 px gives 10 px of padding at the top and bottom, while start and end padding
        // stay as they were.
        val padding = titleView.context.resources.getDimension(paddingDp).toInt()
        titleView.setPadding(
            titleView.paddingStart,
            padding,
            titleView.paddingEnd,
            padding
        )
    }

}
