/*
 * Fills a RecyclerView row for a form asset: an icon taken from its schema or its ancestry, a
 * breadcrumb title, the asset type as subtitle, and a red error state for missing required
 * attributes. The upload button's visibility is fixed once at construction from canEdit. Every
 * other view is set again on each bindData call, so reused rows keep no old state.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewFormFieldAssetBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.FormAsset
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class FormAssetItemViewHolder(
    private val schemaManager: SchemaPresenter,
    binding: ItemViewFormFieldAssetBinding,
    canEdit: Boolean
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground = true, clickable = true) {
    private val iconView: AppCompatImageView = binding.iconView
    private val titleView: AppCompatTextView = binding.titleView
    private val subtitleView: AppCompatTextView = binding.subtitleView
    private val uploadButton: AppCompatImageButton = binding.uploadButton

    init {
        uploadButton.setOnClickListener(this)
        uploadButton.setVisible(canEdit)
    }

    fun bindData(asset: FormAsset, markMissingRequiredAsset: Boolean) {
        val ancestors = asset.ancestors

        // Top-level assets take their schema's icon, or keep the current icon if the schema is
        // unknown; assets with ancestors get the subitem icon.
        if (ancestors.isNullOrEmpty()) {
            val schema = schemaManager[asset.schemaId]
            schema?.let {
                if(it.locationType == null) {
                    iconView.loadDrawable(R.drawable.ic_category, it.color)
                }else{
                    // Drops any tint left by an earlier colored bind on this reused view, so the
                    // marker icon keeps its own colors.
                    ImageViewCompat.setImageTintList(iconView,null)
                    iconView.loadDrawable(it.marker.mapIcon(false))
                }
            }
        } else {
            iconView.loadDrawable(R.drawable.ic_subitem, R.color.colorAccent)
        }

        // Ancestors named A and B with an asset named C give "A / B / C"; null ancestors give just
        // the asset name.
        val title = ancestors?.let {
            it.joinToString(" / ") { ancestor ->
                "${ancestor.name}"
            } + " / ${asset.name}"
        } ?: asset.name

        titleView.text = title

        subtitleView.text = asset.assetType

        val hasMissingRequiredAttribute = asset.hasMissingRequiredAttribute()
        // This runs after the icon step so the error icon replaces whatever icon was loaded above.
        // Both branches set the text color, so a reused row never keeps red text.
        if (markMissingRequiredAsset && hasMissingRequiredAttribute) {
            iconView.loadDrawable(R.drawable.info_outline_black_24dp, R.color.error)
            titleView.setTextColorResource(R.color.error)
        } else {
            titleView.setTextColorResource(R.color.primaryText)
        }
    }
}
