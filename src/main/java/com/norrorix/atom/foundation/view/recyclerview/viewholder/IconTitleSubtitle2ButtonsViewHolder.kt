/*
 * Binds a row with an optional icon, a title, a subtitle and up to two image buttons. The
 * constructor decides whether each button exists by whether its icon is given. The String bindData
 * wraps the title in a SpannableString and hands it to the spannable overload, which also hides an
 * empty subtitle. The asset overload instead puts the used amount and unit in the title. Its
 * subtitle shows a cost line and a localized summary of the user and date.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.SpannableString
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitle2ButtonsBinding
import com.norrorix.atom.foundation.extension.formatCurrency
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.inventory.MaterialAssetEntry

class IconTitleSubtitle2ButtonsViewHolder: BaseRecyclerViewHolder {

    val binding: ItemViewIconTitleSubtitle2ButtonsBinding

    constructor(
        binding: ItemViewIconTitleSubtitle2ButtonsBinding,
        useDefaultBackground: Boolean,
        isClickable: Boolean,
        icon: Int? = null,
        button1Icon: Int? = null,
        button2Icon: Int? = null
    ) : super(binding.root, useDefaultBackground, isClickable) {
        this.binding = binding

        icon?.let {
            this.binding.iconView.setImageResource(it)
        }
        // Each optional view is hidden when its icon is null, and a button gets the click listener
        // only when it is shown.
        this.binding.iconView.setVisible(icon != null)

        button1Icon?.let {
            this.binding.button1.setImageResource(button1Icon)
            this.binding.button1.setOnClickListener(this)
        }
        this.binding.button1.setVisible(button1Icon != null)

        button2Icon?.let {
            this.binding.button2.setImageResource(button2Icon)
            this.binding.button2.setOnClickListener(this)
        }
        this.binding.button2.setVisible(button2Icon != null)
    }

    fun bindData(
        icon: Int?,
        title: String,
        subtitle: String?
    ) = bindData(
        icon = icon,
        title = SpannableString(title),
        subtitle = subtitle,
    )

    fun bindData(
        icon: Int?,
        title: SpannableString,
        subtitle: String?
    ) {
        // The icon from bind replaces the one from the constructor, and a null here hides the icon
        // even if the constructor set one.
        icon?.let {
            binding.iconView.setImageResource(it)
        }
        binding.iconView.setVisible(icon != null)

        binding.titleView.text = title

        binding.subtitleView.apply {
            text = subtitle
            // Null and empty subtitles both hide the view, leaving the title alone in the row.
            setVisible(!subtitle.isNullOrEmpty())
        }
    }

    fun bindData(asset: MaterialAsset, usage: MaterialAssetEntry) {
        binding.titleView.apply {
            // The amount is formatted with 2 as the argument, followed by the unit in upper case.
            text = "${ usage.amount.formatDecimalNumber(2) } ${ asset.unit.uppercase() }"
        }

        // Cost is rate times amount; for example rate 4 and amount 2.5 give 10, shown as currency
        // on the subtitle's first line.
        val usageValue = asset.rate * usage.amount
        // User name and date may be null and are passed to the string resource as they are.
        val summary = itemView.context.getString(
            R.string.stock_usage_summary,
            usage.user?.name,
            usage.date?.formatDateOnly()
        )

        // The currency line sits above the summary; this overload leaves the icon and subtitle
        // visibility as an earlier bind set them.
        binding.subtitleView.apply {
            text = listOf(
                usageValue.formatCurrency(),
                summary
            ).joinToString(separator = "\n")
        }
    }
}
