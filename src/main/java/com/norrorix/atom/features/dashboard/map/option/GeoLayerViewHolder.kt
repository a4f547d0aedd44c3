/*
 * Binds one geo layer row: an icon with an optional tint, a title shown in the accent colour when
 * selected, an optional subtitle, a checkbox, and a sync button whose state picks between hidden,
 * shown and busy. The holder registers itself as the sync button's click listener, so taps go
 * through the base holder's click handling.
 */
package com.norrorix.atom.features.dashboard.map.option

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGeoLayerBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class GeoLayerViewHolder(val binding: ItemViewGeoLayerBinding) : BaseRecyclerViewHolder(binding.root, true, true) {

    enum class SyncState {
        None,
        Idle,
        Busy
    }

    /**
     * This is read once from the inflated layout, so a recycled row that was selected can return
     * to its original title colour.
     */
    private val titleColor = binding.titleView.currentTextColor

    init {
        binding.syncButton.setOnClickListener(this)
    }

    fun bindData(@DrawableRes icon: Int,
                 @ColorRes iconTint: Int?,
                 title: String,
                 subtitle: String?,
                 isSelected: Boolean,
                 syncState: SyncState) {
        binding.apply {
            val context = itemView.context

            iconView.setImageResource(icon)
            // A null tint clears any tint left over from an earlier binding of this recycled view.
            ImageViewCompat.setImageTintList(iconView, iconTint?.let { ColorStateList.valueOf(context.getColor(it)) })

            titleView.text = title
            titleView.setTextColor(if (isSelected) context.getColor(R.color.colorAccent) else titleColor)

            subtitleView.text = subtitle
            subtitleView.setVisible(subtitle != null)

            checkBox.isChecked = isSelected

            // Busy uses INVISIBLE, so the button keeps its space while the progress indicator
            // shows, and None removes it from the layout with GONE.
            syncButton.visibility = when (syncState) {
                SyncState.None -> View.GONE
                SyncState.Idle -> View.VISIBLE
                SyncState.Busy -> View.INVISIBLE
            }

            syncProgress.setVisible(syncState === SyncState.Busy)
        }
    }
}
