/*
 * Builds a list row that shows one title and, when asked, a menu button whose clicks go to this
 * holder's own click listener. The constructor applies the optional text size and colour resources
 * once, so a null leaves the layout's own styling in place. After that, callers can change
 * gravity, margins and boldness. Every bindData overload except the SpannableString one resolves
 * string resources through the item's context and then ends in the String-and-selected version.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.SpannableString
import android.view.Gravity

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBoldText
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TitleItemViewHolder2(
    binding: ItemViewTitle2Binding,
    clickable: Boolean = false,
    useDefaultBackground: Boolean = true,
    showMenuButton: Boolean = false,
    val textSize: Int? = null,
    val textColor: Int? = null,
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, clickable) {


    val titleView = binding.titleView
    val menuButton = binding.menuButton

    init {
        textSize?.let { titleView.setTextSizeFromSPResource(it) }
        textColor?.let { titleView.setTextColorResource(it) }
        menuButton.setVisible(showMenuButton)
        // The holder itself is the click listener, so menu button taps reach the same onClick that
        // the base holder uses.
        menuButton.setOnClickListener(this)
    }


    fun setTextCenterAligned() {
        titleView.gravity = Gravity.CENTER
    }


    /**
     * marginDp is in dp and is converted to px via px.
     */
    fun setTitleStartMargin(marginDp: Int) {
        // The cast throws ClassCastException unless the title sits inside a ConstraintLayout. The
        // same rule holds for both margin setters below.
        val layoutParams: ConstraintLayout.LayoutParams =
            titleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = marginDp.px
        // Assigning the params back makes the view request a new layout. Changing the fields alone
        // would not re-measure the view.
        titleView.layoutParams = layoutParams
    }

    fun setTitleTopMargin(marginDp: Int) {
        val layoutParams: ConstraintLayout.LayoutParams =
            titleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = marginDp.px
        titleView.layoutParams = layoutParams
    }


    fun setTitleTopBottomMargin(marginDp: Int) {
        val layoutParams: ConstraintLayout.LayoutParams =
            titleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = marginDp.px
        // One dp value sets both margins, so 8 gives 8.px above and 8.px below.
        layoutParams.bottomMargin = marginDp.px
        titleView.layoutParams = layoutParams
    }


    fun bindData(title: String, selected: Boolean) {
        titleView.text = title
        titleView.isSelected = selected
    }

    fun bindData(@StringRes title: Int, selected: Boolean) {
        bindData(itemView.context.getString(title), selected)
    }

    fun bindData(title: String) {
        bindData(title, false)
    }

    fun bindData(@StringRes title: Int) {
        bindData(itemView.context.getString(title))
    }

    /**
     * Keeps its own overload so the spans reach the view intact. It always clears the selected
     * state, so a reused row does not keep an earlier highlight.
     */
    fun bindData(title: SpannableString) {
        titleView.text = title
        titleView.isSelected = false
    }

    fun setBold(enable: Boolean) {
        titleView.setBoldText(enable)
    }
}
