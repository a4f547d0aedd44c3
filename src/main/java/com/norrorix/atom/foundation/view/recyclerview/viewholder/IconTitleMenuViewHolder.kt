/*
 * Binds a list row with an icon, a title and an optional menu button. The holder passes itself as
 * the click listener, so clicks on the menu button and the see-more toggle go to the base holder's
 * click handling. Layout choices are fixed once in the constructor: menu visibility, bold title,
 * icon margin and whether the title can collapse. The bindData overloads then fill the icon, tint,
 * title colour and hint for each item. The hint overload sets the collapse state first and then
 * goes through the two-argument form.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.graphics.Typeface
import android.os.Handler
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleMenuBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setStartMargin
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class IconTitleMenuViewHolder : BaseRecyclerViewHolder {

    private val binding: ItemViewIconTitleMenuBinding

    private val iconView get() = binding.iconView
    private val titleView get() = binding.titleView
    private val menuButton get() = binding.menuButton
    private val buttonViewMore get() = binding.buttonViewMore

    private val collapsible: Boolean
    /**
     * Line limit for the title while collapsed; setupExpandableView compares the laid-out line
     * count against it.
     */
    private val maxLines = 2

    constructor(
        binding: ItemViewIconTitleMenuBinding,
        hideSubMenu: Boolean = true,
        collapsible: Boolean = false,
        clickable: Boolean = true,
        boldText: Boolean? = null,
        iconStartMarginDp: Int? = null,
    ) : super(binding.root, true, clickable) {
        this.binding = binding
        this.collapsible = collapsible

        menuButton.setVisible(!hideSubMenu)
        menuButton.setOnClickListener(this)
        // Only collapsible holders start capped at two lines and listen to the see-more button;
        // otherwise maxLines is not touched here.
        if (collapsible) {
            titleView.maxLines = maxLines
            buttonViewMore.setOnClickListener(this)
        }

        // Null keeps the layout's typeface; true or false replaces it with bold or normal.
        if (boldText != null) {
            titleView.setTypeface(null, if (boldText) Typeface.BOLD else Typeface.NORMAL)
        }

        // The margin is given in dp and converted with px; the cast requires the binding root to
        // be a ConstraintLayout that holds iconView.
        if (iconStartMarginDp != null) {
            (itemView as ConstraintLayout).setStartMargin(
                R.id.iconView,
                iconStartMarginDp.px,
            )
        }
    }

    fun bindData(icon: Int, title: String?) {
        bindData(icon, title, R.color.secondaryText)
    }

    fun bindData(icon: Int, title: String?, tintColorRes: Int?) {
        // A recycled row may still carry an earlier item's tint, so the null case clears the tint
        // list before loading the icon untinted.
        if (tintColorRes == null) {
            ImageViewCompat.setImageTintList(iconView, null)
            iconView.loadDrawable(icon)
        } else {
            iconView.loadDrawable(icon, tintColorRes)
        }

        titleView.text = title
    }

    fun bindData(
        icon: Int,
        iconTint: Int?,
        title: String?,
        titleColorRes: Int?
    ) {
        if (iconTint == null) {
            ImageViewCompat.setImageTintList(iconView, null)
            iconView.loadDrawable(icon)
        } else {
            iconView.loadDrawable(icon, iconTint)
        }

        // With no colour given the title falls back to primaryText, so an earlier item's colour
        // does not stay on a recycled row.
        titleView.setTextColorResource(titleColorRes ?: R.color.primaryText)
        titleView.text = title
    }

    fun bindData(icon: Int, title: String?, hint: String?, isCollapsed: Boolean) {
        this.setupExpandableView(isCollapsed)
        titleView.hint = hint

        bindData(icon, title)
    }

    private fun setupExpandableView(isCollapsed: Boolean) {
        if (collapsible) {
            // Expanded removes the line cap and shows "see less"; collapsed caps at two lines and
            // shows "see more".
            titleView.maxLines = if (!isCollapsed) Int.MAX_VALUE else maxLines
            buttonViewMore.setText(if (!isCollapsed) R.string.see_less else R.string.see_more)

            // Decide on the toggle once the text has been laid out and its overflow is known
            Handler().postDelayed({
                // The toggle shows if the title runs past two lines or its last line is
                // ellipsized, which catches collapsed text cut at two lines; the lineCount > 0
                // check keeps the index from being -1.
                buttonViewMore.setVisible(
                    titleView.lineCount > this.maxLines || (titleView.lineCount > 0 && titleView.layout.getEllipsisCount(
                        titleView.lineCount - 1
                    ) > 0)
                )

                titleView.maxLines = if (!isCollapsed) Int.MAX_VALUE else maxLines
            }, 200)
        }
    }
}
