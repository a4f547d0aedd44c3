/*
 * Shows one row that describes a sub-item move: the sub-item's name and optional subtitle, plus
 * the source and target assets with their icons. Clicks on both asset buttons go to the base
 * holder's onClick. Each call to bindData sets every view in the row again.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move

import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.databinding.ItemViewMoveSubitemInfoBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class SubItemMoveInfoItemViewHolder(val binding: ItemViewMoveSubitemInfoBinding) :
    BaseRecyclerViewHolder(binding.root, false, false) {

    init {
        binding.fromAssetButton.setOnClickListener(::onClick)
        binding.toAssetButton.setOnClickListener(::onClick)
    }

    fun bindData(
        subItemName: String,
        subItemSubtitle: String?,
        fromAssetIcon: Int,
        fromAssetName: String,
        fromAssetIconTintColor: Int?,
        toAssetIcon: Int,
        toAssetName: String,
        toAssetIconTintColor: Int?
    ) {

        binding.assetNameView.setText(subItemName)
        binding.assetSubtitleView.setText(subItemSubtitle)
        // The subtitle view is visible only when the text is non-null and non-empty.
        binding.assetSubtitleView.setVisible(subItemSubtitle.isNullOrEmpty().not())
        binding.fromAssetNameView.setText(fromAssetName)
        binding.toAssetNameView.setText(toAssetName)
        // The warning view is hidden on every bind, whatever an earlier bind left it as.
        binding.warningView.setVisible(false)

        // A null tint first clears any tint list already on the view, so a recycled holder does
        // not keep a colour applied by an earlier bind that had a tint. The same rule applies to
        // the target icon below.
        if (fromAssetIconTintColor == null) {
            ImageViewCompat.setImageTintList(binding.fromAssetIcon, null)
            binding.fromAssetIcon.loadDrawable(fromAssetIcon)
        } else {
            binding.fromAssetIcon.loadDrawable(fromAssetIcon, fromAssetIconTintColor)
        }
        if (toAssetIconTintColor == null) {
            ImageViewCompat.setImageTintList(binding.toAssetIcon, null)
            binding.toAssetIcon.loadDrawable(toAssetIcon)
        } else {
            binding.toAssetIcon.loadDrawable(toAssetIcon, toAssetIconTintColor)
        }
    }
}
