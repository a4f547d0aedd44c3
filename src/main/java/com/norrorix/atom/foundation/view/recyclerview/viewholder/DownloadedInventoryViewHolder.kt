/*
 * Renders a downloaded inventory asset row from its schema: an icon, a name, a subtitle built from
 * the asset type and last local edit time, and a pending-upload marker. bindData derives the icon,
 * tint and subtitle, then hands them to bindDataWithTintColor, which can also be called directly.
 * Menu-button clicks go to the holder's own click handling.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewDownloadedInventoryBinding
import com.norrorix.atom.foundation.extension.formatDateTime2
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.loadTintedDrawable
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import java.util.TimeZone

class DownloadedInventoryViewHolder(binding: ItemViewDownloadedInventoryBinding,
                                 useDefaultBackground: Boolean = true,
                                 isClickable: Boolean = true,
                                 longClickable: Boolean = false) :
    BaseRecyclerViewHolder(binding.root, useDefaultBackground, isClickable, longClickable) {

    val iconView = binding.iconView
    val titleView = binding.titleView
    private val subtitleView = binding.subtitleView
    val menuButton = binding.menuButton
    val pendingUploadTextView = binding.pendingUploadTextView

    init {
        menuButton.setOnClickListener(this)
    }

    fun bindDataWithTintColor(
        @DrawableRes icon: Int,
        title: String?,
        subtitle: String?,
        @ColorInt iconTintColor: Int?
    ) {
        // Clearing the tint list first keeps a recycled holder from carrying over an earlier
        // bind's tint.
        if (iconTintColor == null) {
            ImageViewCompat.setImageTintList(iconView, null)
            iconView.loadDrawable(icon)
        } else {
            iconView.loadTintedDrawable(icon, iconTintColor)
        }
        titleView.text = title
        subtitleView.text = subtitle
        // A null subtitle hides the view rather than leaving an empty line.
        subtitleView.setVisible(subtitle != null)
    }


    fun bindData(
        schemaManager: SchemaPresenter,
        item: InventoryAsset,
        hasPendingUploads: Boolean,
    ) {
        // Icon rule: if the schema has a locationType, its marker's map icon is used; otherwise
        // ic_category is used. Tint rule: only a found schema without a locationType tints the
        // icon, with schema.color; an unknown schemaId gives ic_category untinted.
        val schema = schemaManager.get(item.schemaId)
        val icon = schema?.locationType?.let {
            schema.marker.mapIcon(false)
        } ?: R.drawable.ic_category
        val iconTintColor = if (schema?.locationType == null && schema != null) {
            ContextCompat.getColor(itemView.context, schema.color)
        } else null

        // Null parts are dropped. For example, asset type "Pump" with a local update date gives
        // "Pump\nLast Worked On: …", with the date formatted in the device's default time zone.
        val subTitle = listOfNotNull(schema?.assetType, item.localUpdatedDate?.let { "Last Worked On: ${it.formatDateTime2(
            TimeZone.getDefault()
        )}" }).joinToString("\n")
        bindDataWithTintColor(icon, item.name, subTitle, iconTintColor)

        pendingUploadTextView.setVisible(hasPendingUploads)
    }
}
