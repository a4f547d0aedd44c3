/*
 * Binds a row with a title, a subtitle, a trailing value text and an indicator image. The
 * constructor fixes the indicator's starting visibility, its icon and the value colour, and uses
 * the resources only when they are not null. The bindData overloads fill the value slot in three
 * ways: as free text, as a positive badge count, or as a checked state, where the value is hidden
 * and the indicator shows the check. makeValueViewBadgeStyle restyles the value text once so that
 * counts look like a badge.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import android.view.Gravity

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitleSubtitleValueBinding
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TitleSubtitleValueViewHolder(
    binding: ItemViewTitleSubtitleValueBinding,
    useDefaultBackground: Boolean,
    isClickable: Boolean,
    hideIndicator: Boolean = true,
    @DrawableRes indicatorIcon: Int? = null,
    @ColorRes valueTextColor: Int? = null

) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, isClickable) {

    val titleView = binding.titleView
    private val subtitleView = binding.subtitleView
    private val valueView = binding.valueView
    val indicatorView = binding.indicatorView

    init {
        indicatorView.setVisible(!hideIndicator)
        indicatorIcon?.let {
            indicatorView.setImageResource(it)
        }

        valueTextColor?.let {
            valueView.setTextColorResource(it)
        }
    }

    fun makeValueViewBadgeStyle() {
        // A 20.px minimum width with a 20.px height keeps a single digit in a compact badge. Wider
        // counts stretch the badge horizontally.
        valueView.minimumWidth = 20.px
        valueView.height = 20.px
        valueView.gravity = Gravity.CENTER
        valueView.setTextSizeFromSPResource(R.dimen.text_size_small)
        valueView.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
        val backgroundColor: Int = itemView.context.getColorCompat(R.color.error)
        valueView.setBackgroundResource(R.drawable.badge_background)
        // The drawable gives the badge its shape. The tint then paints it in the error colour.
        valueView.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        valueView.setTextColorResource(R.color.white)
    }

    /**
     * A null subtitle hides the subtitle view. A non-null one sets the text but leaves the view's
     * visibility as it was.
     */
    fun bindData(@StringRes title: Int, @StringRes subtitle: Int?) {
        titleView.setText(title)
        subtitle?.apply {
            subtitleView.setText(this)
        } ?: run {
            subtitleView.setVisible(false)
        }
    }

    fun bindData(title: String?, subtitle: String?, value: String?) {
        titleView.text = title
        subtitleView.text = subtitle
        valueView.text = value
        subtitleView.setVisible(!subtitle.isNullOrEmpty())
    }


    fun bindData(title: String?, subtitle: String?, badge: Int) {
        titleView.text = title
        subtitleView.text = subtitle
        // A count of 0 or less gives null text and hides the value. For example, 3 shows "3" and 0
        // shows nothing.
        valueView.text = badge.takeIf { it > 0 }?.toString()
        valueView.setVisible(badge > 0)
        subtitleView.setVisible(!subtitle.isNullOrEmpty())
    }


    /**
     * Here checked drives both the selected state and the visibility of the indicator, so an
     * unchecked row shows no indicator. The value text is always hidden in this mode.
     */
    fun bindData(@StringRes title: Int, @StringRes subtitle: Int?, checked: Boolean) {
        titleView.setText(title)
        subtitle?.apply {
            subtitleView.setText(this)
        } ?: run {
            subtitleView.setVisible(false)
        }
        indicatorView.isSelected = checked
        indicatorView.setVisible(checked)
        valueView.setVisible(false)
    }

    /**
     * This is the String form of the checked mode. It hides the subtitle when the subtitle is null
     * or empty, and it always hides the value.
     */
    fun bindData(title: String?, subtitle: String?, checked: Boolean) {
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.setVisible(!subtitle.isNullOrEmpty())
        valueView.setVisible(false)
        indicatorView.isSelected = checked
        indicatorView.setVisible(checked)
    }


}
