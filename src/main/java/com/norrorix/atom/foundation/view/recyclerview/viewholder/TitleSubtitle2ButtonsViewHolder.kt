/*
 * Shows one usage record of a material asset as a list row with a quantity title, a
 * cost-and-summary subtitle and up to two optional icon buttons. The constructor decides once
 * which buttons exist, and bindData fills the text each time the row is bound.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitleSubtitle2ButtonsBinding
import com.norrorix.atom.foundation.extension.formatCurrency
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.inventory.MaterialAssetEntry

class TitleSubtitle2ButtonsViewHolder(
    binding: ItemViewTitleSubtitle2ButtonsBinding,
    useDefaultBackground: Boolean,
    isClickable: Boolean,
    button1Icon: Int? = null,
    button2Icon: Int? = null
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, isClickable) {

    val titleView = binding.titleView
    private val subtitleView = binding.subtitleView
    val button1 = binding.button1
    val button2 = binding.button2

    /**
     * Each button gets its icon and this holder as click listener only when an icon is given; a
     * null icon hides the button and leaves it without a listener.
     */
    init {
        button1Icon?.let {
            button1.setImageResource(it)
            button1.setOnClickListener(this)
        }
        button1.setVisible(button1Icon != null)
        button2Icon?.let {
            button2.setImageResource(it)
            button2.setOnClickListener(this)
        }
        button2.setVisible(button2Icon != null)
    }

    fun bindData(asset: MaterialAsset, usage: MaterialAssetEntry) {
        // The amount goes through formatDecimalNumber(2) and is followed by the upper-cased unit,
        // so unit kg shows as KG.
        val quantity =
            usage.amount.formatDecimalNumber(2) + " " + asset.unit.uppercase()
        titleView.text = quantity
        // For example, rate 3 and amount 4 give a cost of 12 before currency formatting.
        val cost = asset.rate * usage.amount
        // The subtitle is two lines joined by a newline: the cost, then the summary string built
        // from the nullable user name and date.
        val subtitle = listOf(
            cost.formatCurrency(),
            itemView.context.getString(
                R.string.stock_usage_summary,
                usage.user?.name,
                usage.date?.formatDateOnly()
            )
        ).joinToString(separator = "\n")
        subtitleView.text = subtitle
    }
}
