/*
 * Binds one asset row in a recycler list from several kinds of source: an inventory element, a
 * schema with an asset header, plain name, icon and subtitle values, and two flag-driven variants.
 * Each bindData overload sets the title, subtitle and icon and decides how the check button,
 * delete button and indicator look. The overloads reset different subsets of these views. Two
 * overloads make the subtitle collapsible through setupSubtitleExpandable, which measures the text
 * only after layout.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewWorkAssetAddBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.repository.domain.workorder.models.Schema

class WorkAssetAddViewHolder(
    val binding: ItemViewWorkAssetAddBinding, useDefaultBackground: Boolean, isClickable: Boolean
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, isClickable) {

    /**
     * Number of subtitle lines shown while collapsed, and the line count above which the view-more
     * button appears.
     */
    private val maxLines = 2

    val checkButton = binding.checkButton

    val deleteButton = binding.deleteButton

    private val iconView = binding.iconView

    private val titleView = binding.titleView

    private val subtitleView = binding.subtitleView

    val indicatorView = binding.indicatorView

    init {
        // This holder is registered as the click listener for the check, delete and view-more
        // buttons.
        checkButton.setOnClickListener(this)
        deleteButton.setOnClickListener(this)

        binding.buttonViewMore.setOnClickListener(this)
    }

    fun bindData(element: InventoryAssetElement, isSelected: Boolean, isSubtitleCollapsed: Boolean, isEnabled: Boolean = true) {
        titleView.text = element.name
        // Joins the asset type and subtext with " • " and drops any null part or an empty subtext;
        // type "Pump" with subtext "A1" gives "Pump • A1", and an empty subtext gives just "Pump".
        subtitleView.text = listOf(element.assetType, element.subtext().takeIf { !it.isNullOrEmpty() }).filterNotNull().joinToString(" • ")

        // A null hasChildren counts as false, so the indicator appears only for an explicit true.
        indicatorView.setVisible(element.hasChildren == true)

        checkButton.isEnabled = isEnabled
        // A disabled check button is dimmed to 30% opacity, and its tint still shows the
        // selection.
        checkButton.alpha = if (isEnabled) 1f else 0.3f
        checkButton.setDrawableTint(if (isSelected) R.color.colorAccent else R.color.dividerColor)

        // Hides the whole subtitle block when the joined text ends up empty.
        binding.subtitleContainer.setVisible(subtitleView.text.isNotEmpty())
        setupSubtitleExpandable(isSubtitleCollapsed)
    }

    fun bindData(schema: Schema, asset: WorkAssetHeader, isSelected: Boolean, isEnabled: Boolean = true) {
        titleView.text = asset.name
        subtitleView.text = schema.assetType

        indicatorView.setVisible(true)

        checkButton.isEnabled = isEnabled
        checkButton.alpha = if (isEnabled) 1f else 0.3f
        checkButton.setDrawableTint(if (isSelected) R.color.colorAccent else R.color.dividerColor)

        // A schema without a locationType uses the category icon tinted with the schema color. A
        // schema with a locationType uses its marker's map icon and passes a null tint.
        val color = with(schema) { if (locationType == null) this.color else null }
        val icon = if (schema.locationType == null) R.drawable.ic_category else schema.marker.mapIcon(false)
        iconView.setImageTintColor(color)
        iconView.loadDrawable(icon)
    }

    fun bindData(name: String, icon: Int, iconTint: Int?, subtitle: String, isSubtitleCollapsed: Boolean) {
        titleView.text = name
        subtitleView.text = subtitle

        indicatorView.setVisible(false)

        binding.subtitleContainer.setVisible(subtitle.isNotEmpty())
        setupSubtitleExpandable(isSubtitleCollapsed)

        iconView.setImageTintColor(iconTint)
        iconView.loadDrawable(icon)

        // This is the only overload that changes the delete button's visibility; here it replaces
        // the check button.
        checkButton.setVisible(false)
        deleteButton.setVisible(true)
    }

    fun bindData(
        @DrawableRes icon: Int,
        @ColorRes iconTintColor: Int,
        title: String,
        subtitle: String?,
        showCheckButton: Boolean,
        showNextIndicator: Boolean,
        isSelected: Boolean,
        isSelectable: Boolean,
        isClickable: Boolean
    ) {
        // Row clickability and selectability are separate: isClickable enables the row, while
        // isSelectable enables the text, check button and indicator.
        itemView.isEnabled = isClickable
        titleView.isEnabled = isSelectable
        subtitleView.isEnabled = isSelectable
        checkButton.isEnabled = isSelectable
        indicatorView.isEnabled = isSelectable

        iconView.loadDrawable(icon)
        // The color resource is resolved against the item context; valueOf applies that one color
        // in every state.
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(itemView.context.getColor(iconTintColor)))
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.setVisible(!subtitle.isNullOrEmpty())
        indicatorView.setVisible(showNextIndicator)
        // Selection is shown through the check button's selected state rather than through a tint
        // as in the first two overloads.
        checkButton.isSelected = isSelected
        checkButton.setVisible(showCheckButton)
    }

    fun bindData(
        @DrawableRes icon: Int,
        @ColorRes iconTintColor: Int?,
        title: String,
        subtitle: String?,
        isSelected: Boolean,
        isSelectable: Boolean,
        isFavorite: Boolean,
        enableFavorite: Boolean,
        isInactive: Boolean?
    ) {
        iconView.loadDrawable(icon)
        // A null tint resource clears any tint left by an earlier bind, so the drawable shows its
        // own colors.
        iconTintColor?.run { ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(itemView.context.getColor(this))) } ?: run { iconView.imageTintList = null }
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.setVisible(!subtitle.isNullOrEmpty())
        itemView.isEnabled = isSelectable
        titleView.isSelected = isSelected
        // The indicator shows for selected rows and for rows that cannot be selected.
        indicatorView.setVisible(isSelected || !isSelectable)
        // In this overload the check button stands for the favorite state, not selection, and a
        // disabled favorite dims to 50%.
        checkButton.isSelected = isFavorite
        checkButton.isEnabled = enableFavorite
        checkButton.alpha = if (enableFavorite) 1f else 0.5f
        listOf(iconView, titleView, subtitleView, indicatorView).forEach {
            // Content dims to half opacity when the row is unselectable or isInactive is true; a
            // null isInactive counts as active.
            it.alpha = if (isSelectable && isInactive != true) 1f else 0.5f
        }
    }

    private fun setupSubtitleExpandable(isCollapsed: Boolean) {
        // Expanded means unlimited lines; collapsed caps the subtitle at maxLines, here 2.
        subtitleView.maxLines = if (isCollapsed.not()) Int.MAX_VALUE else maxLines
        binding.buttonViewMore.setText(if (isCollapsed.not()) R.string.see_less else R.string.see_more)

        // Once laid out, show the button only if the subtitle exceeds maxLines or is ellipsized
        binding.buttonViewMore.setVisible(false)
        subtitleView.post {
            // The ellipsis test on the last line catches text cut off at exactly maxLines, where
            // lineCount does not exceed the cap. The lineCount > 0 guard avoids asking for line -1
            // when the text is empty.
            val overflows = subtitleView.lineCount > maxLines || (subtitleView.lineCount > 0 && subtitleView.layout.getEllipsisCount(subtitleView.lineCount - 1) > 0)
            binding.buttonViewMore.setVisible(overflows)
            subtitleView.maxLines = if (isCollapsed.not()) Int.MAX_VALUE else maxLines
        }
    }
}
