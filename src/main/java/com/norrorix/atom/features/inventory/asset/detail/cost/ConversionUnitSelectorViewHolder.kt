/*
 * Recycler holder for one conversion-unit option: it shows the unit in upper case and hands button
 * clicks to the base holder's click handling.
 */
package com.norrorix.atom.features.inventory.asset.detail.cost

import androidx.appcompat.widget.AppCompatTextView

import com.norrorix.atom.databinding.ItemViewConversionUnitSelectorBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

import java.util.Locale

class ConversionUnitSelectorViewHolder(binding: ItemViewConversionUnitSelectorBinding) : BaseRecyclerViewHolder(binding.root, false, false) {

    val unitButton: AppCompatTextView = binding.unitButton

    init {
        unitButton.setOnClickListener(this)
    }

    fun bindData(unit: String?) {
        // A null unit shows as empty text, and Locale.ROOT keeps the casing independent of the
        // device language.
        unitButton.text = (unit ?: "").uppercase(Locale.ROOT)
    }
}
