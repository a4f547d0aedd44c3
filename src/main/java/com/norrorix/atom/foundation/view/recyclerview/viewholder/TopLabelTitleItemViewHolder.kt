/*
 * Shows a row with an optional icon, a small top label, a title and an optional subtext, where the
 * title can be collapsed to a fixed number of lines behind a see more or see less button.
 * Constructor flags adjust padding, constraints, margins and icon tint once in init. The
 * icon-based bindData overloads all end in the five-argument form, while the label and value form
 * fills the views directly. When collapsible is set, setupExpandableView sets maxLines and
 * schedules a main-thread check 200 ms later that decides whether the button is shown.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.os.Handler
import android.os.Looper

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTopLabelTitleBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TopLabelTitleItemViewHolder(
    binding: ItemViewTopLabelTitleBinding, clickable: Boolean = false,
    showIcon: Boolean = true, topBottomPadding: Int? = null,
    titleStartMargin: Int? = null, titleTopMargin: Int? = null,
    private val collapsible: Boolean = false,
    iconVerticalCenter: Boolean = false,
    disableIconTint: Boolean = false
) : BaseRecyclerViewHolder(binding.root, true, clickable) {
    /**
     * Line limit used while collapsed, and also the threshold for showing the see more button.
     */
    private val maxLines = 2
    private val iconView = binding.iconView
    val titleView = binding.titleView
    private val topLabelView = binding.topLabelView
    private val subtextView = binding.subtextView
    private val buttonViewMore= binding.buttonViewMore
    val rightButton = binding.rightButton

    val contentContainer = binding.contentContainer
    init {
        iconView.setVisible(showIcon)
        // Clicks on rightButton, and on buttonViewMore when collapsible, go to the holder's own
        // click handler.
        rightButton.setOnClickListener(this)

        if (topBottomPadding != null) {
            // Only the vertical padding comes from topBottomPadding; the start and end padding are
            // copied from itemView, not from contentContainer.
            contentContainer.setPadding(
                itemView.paddingStart,
                topBottomPadding,
                itemView.paddingEnd,
                topBottomPadding
            )
        }

        if (titleStartMargin != null) {
            // Cloning keeps the existing constraints, so only the title container's start link to
            // the icon's end is replaced, with titleStartMargin as its margin.
            val constraintSet = ConstraintSet()
            constraintSet.clone(contentContainer)
            constraintSet.connect(R.id.titleContainer, ConstraintSet.START, R.id.iconView, ConstraintSet.END, titleStartMargin)
            constraintSet.applyTo(contentContainer)
        }

        if (titleTopMargin != null) {
            val layoutParams = titleView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = titleTopMargin
            titleView.layoutParams = layoutParams
        }

        if (collapsible) {
            titleView.maxLines = maxLines
            buttonViewMore.setOnClickListener(this)
        }

        if (iconVerticalCenter) {
            // Adds a bottom-to-parent constraint on the icon on top of the constraints already in
            // the layout.
            val constraintSet = ConstraintSet()
            constraintSet.clone(contentContainer)
            constraintSet.connect(R.id.iconView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.applyTo(contentContainer)
        }
        if (disableIconTint) {
            // A null tint list removes the tint, so the drawable keeps its own colours.
            iconView.imageTintList = null
        }
    }

    /**
     * setupExpandableView runs both before and after the text is set, and each call posts its own
     * delayed check, so two checks run about 200 ms later. A null titleColor falls back to
     * primary_text_color_selector.
     */
    fun bindData(@DrawableRes icon: Int, label: String?, title: String?, @ColorRes titleColor: Int? = R.color.primary_text_color_selector,
                 isCollapsed: Boolean = false) {
        setupExpandableView(isCollapsed)
        iconView.loadDrawable(icon)
        topLabelView.text = label
        topLabelView.setVisible(label.isNullOrEmpty().not())
        // A null or empty title is shown as a dash placeholder rather than left blank.
        titleView.text = if (title.isNullOrEmpty()) "\u2013" else title
        titleView.setTextColor(
            ContextCompat.getColorStateList(
                itemView.context,
                titleColor ?: R.color.primary_text_color_selector
            )
        )
        setupExpandableView(isCollapsed)
    }

    /**
     * The hint is set first and then the title is written. If a hint is given and the title is
     * empty, the dash placeholder is replaced with "" so the hint becomes visible. For example,
     * title null with hint "Select" leaves the text empty and shows the hint, while title "A"
     * returns early and keeps "A".
     */
    fun bindData(@DrawableRes icon: Int, label: String?, title: String?,
                 hint: String?,
                 @ColorRes titleColor: Int? = R.color.primary_text_color_selector,
                 isCollapsed: Boolean = false) {
        titleView.hint = hint
        bindData(icon, label, title, titleColor, isCollapsed)
        if (hint.isNullOrEmpty().not()) {
            if (title.isNullOrEmpty().not()) {
                return
            }
            titleView.text = ""
        }
    }

    /**
     * Delegates to the hint form and then applies hintColor. A null hintColor leaves the current
     * hint colour unchanged, and the default titleColor here is primaryText rather than the
     * selector.
     */
    fun bindData(@DrawableRes icon: Int, label: String?, title: String?,
                 hint: String?,
                 @ColorRes titleColor: Int? = R.color.primaryText,
                 @ColorRes hintColor: Int? = R.color.colorAccent,
                 isCollapsed: Boolean = false) {
        bindData(icon, label, title, hint, titleColor, isCollapsed)
        if (hintColor != null) {
            titleView.setHintTextColor(itemView.context.getColor(hintColor))
        }
    }

    /**
     * Leaves the icon and the label's visibility untouched. A null titleColor keeps whatever
     * colour the title already has, and the collapse check is scheduled only once, before the text
     * is set.
     */
    fun bindData(label: String, value: String?,
                 isCollapsed: Boolean = false,
                 @ColorRes titleColor: Int? = null,
                 subtext: String? = null) {
        setupExpandableView(isCollapsed)
        topLabelView.text = label
        titleView.text = if (value.isNullOrEmpty()) "\u2013" else value
        subtextView.text = subtext
        subtextView.setVisible(subtext.isNullOrEmpty().not())
        if (titleColor != null) {
            titleView.setTextColor(
                ContextCompat.getColorStateList(
                    itemView.context,
                    titleColor
                )
            )
        }
    }

    fun bindDataTopLabelOrTitle(@DrawableRes icon: Int, label: String?, hint: String?, title: String?,
                 @ColorRes titleColor: Int? = R.color.primary_text_color_selector,
                 isCollapsed: Boolean = false) {
        // The label is dropped when the title is null or empty, and the hint replaces the title
        // only when the title is null. A title of "" therefore shows the dash with no label, not
        // the hint.
        bindData(icon, if (title.isNullOrEmpty()) null else label, title ?: hint, titleColor, isCollapsed)
    }

    /**
     * Does nothing unless the holder was built with collapsible set.
     */
    private fun setupExpandableView(isCollapsed: Boolean) {
        if (collapsible) {
            titleView.maxLines = if (isCollapsed) {
                maxLines
            } else {
                Int.MAX_VALUE
            }
            buttonViewMore.setText(if (isCollapsed) R.string.see_more else R.string.see_less)
            // Delayed so the title has been laid out and its line count is known
            Handler(Looper.getMainLooper()).postDelayed({
                // The button shows when the title takes more than maxLines lines or when its last
                // line is ellipsized. The lineCount check comes first, so layout is only read once
                // at least one line exists.
                val hasMoreTextVisible = titleView.lineCount > maxLines || (titleView.lineCount> 0 && titleView.layout.getEllipsisCount(titleView.lineCount - 1) > 0)
                buttonViewMore.setVisible(hasMoreTextVisible)
                titleView.maxLines = if (isCollapsed) {
                    maxLines
                } else {
                    Int.MAX_VALUE
                }
            }, 200)
        }
    }
}
