/*
 * A RecyclerView row holder that shows an icon, a title, an optional subtitle, a trailing
 * indicator image, a menu button and a dot badge, and fills them from many kinds of models.
 * Constructor flags set the menu and indicator visibility, icons, bold title and icon margin once.
 * The layout's starting title, subtitle and indicator tint colors are saved at construction, so
 * selection and disabled styling can restore them later. Most model overloads work out an icon and
 * tint, then pass them to the generic bindData or bindDataWithTintColor overloads. Extra state
 * such as selection, enabled, alpha or the badge is layered on afterwards, and a recycled row
 * keeps any visibility, alpha or color that the current overload does not reset.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.loadTintedDrawable
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBold
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setStartMargin
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.FormTemplate
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.InventoryAssetSearchResponseItem
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import com.norrorix.atom.models.InventorySearchItemType
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkTaskType
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.models.inventory.UsageSummary
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema

/**
 * Only useDefaultBackground and isClickable go to BaseRecyclerViewHolder. The remaining parameters
 * are applied once in init and are not re-applied by any bind method.
 */
class IconTitleSubtitleViewHolder(
    val binding: ItemViewIconTitleSubtitleBinding,
    useDefaultBackground: Boolean,
    isClickable: Boolean,
    hideIndicator: Boolean = true,
    hideMenuButton: Boolean = true,
    indicatorIcon: Int? = null,
    menuButtonIcon: Int? = null,
    boldTitle: Boolean = false,
    iconStartMarginDP: Int? = null,
) :
    BaseRecyclerViewHolder(binding.root, useDefaultBackground, isClickable) {

    val iconView = binding.iconView
    val titleView = binding.titleView
    val subtitleView = binding.subtitleView
    val indicatorView: AppCompatImageView = binding.indicatorView
    val menuButton: AppCompatImageButton = binding.menuButton
    private val dotBadgeView: AppCompatImageView = binding.dotBadgeView
    /**
     * Read from the inflated layout before any bind changes them, so these hold the default colors
     * that deselected and selectable rows return to.
     */
    private val titleColor = titleView.currentTextColor
    private val subtitleColor = subtitleView.currentTextColor
    /**
     * Null when the layout gives the indicator no tint list. setSelected force-unwraps it when
     * deselecting, so it must be set in the layout.
     */
    private val indicatorColor = indicatorView.imageTintList?.defaultColor

    init {
        indicatorView.setVisible(!hideIndicator)
        menuButton.setVisible(!hideMenuButton)
        // Clicks on the menu button are routed to this holder as its View.OnClickListener, the
        // same listener passed to the base class.
        menuButton.setOnClickListener(this)

        indicatorIcon?.let {
            indicatorView.loadDrawable(it)
        }
        menuButtonIcon?.let {
            menuButton.setImageResource(it)
        }
        if (boldTitle) {
            titleView.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
        }
        // The margin is given in dp and converted with px, so a value of 16 becomes 16 times the
        // screen density in pixels. The cast requires the item root to be a ConstraintLayout.
        iconStartMarginDP?.let { margin ->
            (itemView as ConstraintLayout).setStartMargin(R.id.iconView, margin.px)
        }
    }

    /**
     * Always makes the indicator visible. The tint is changed only when a color resource is given,
     * so otherwise the previous tint stays.
     */
    fun setIndicatorImage(@DrawableRes icon: Int, @ColorRes tintColorRes: Int? = null) {
        indicatorView.setImageResource(icon)
        indicatorView.setVisible(true)
        tintColorRes?.let {
            indicatorView.setDrawableTint(it)
        }
    }

    fun setRightIconVisibility(indicator: Boolean, menu: Boolean) {
        indicatorView.setVisible(indicator)
        menuButton.setVisible(menu)
    }

    /**
     * Non-selectable rows show both texts in inactiveIconColor. Selectable rows go back to the
     * colors saved at construction, not to any selection color.
     */
    private fun setSelectableTextStyle(isSelectable: Boolean) {
        val activeTextColor = if (isSelectable) titleColor else itemView.context.getColor(R.color.inactiveIconColor)
        titleView.setTextColor(activeTextColor)
        subtitleView.setTextColor(
            if (isSelectable) subtitleColor else itemView.context.getColor(R.color.inactiveIconColor)
        )
    }

    /**
     * One resolved color drives the title, the subtitle and the indicator tint, so a selected row
     * is colored uniformly. Deselecting restores all three saved defaults.
     */
    fun setSelected(isSelected: Boolean, @ColorRes activeColor: Int) {
        val color = ContextCompat.getColor(itemView.context, activeColor)
        titleView.setTextColor(if (isSelected) color else titleColor)
        subtitleView.setTextColor(if (isSelected) color else subtitleColor)

        ImageViewCompat.setImageTintList(indicatorView, ColorStateList.valueOf(if (isSelected) color else indicatorColor!!))
    }

    fun menuButtonVisibility(visible: Boolean) {
        menuButton.setVisible(visible)
    }

    /**
     * Uses secondaryText as the default icon tint.
     */
    fun bindData(@DrawableRes icon: Int, title: String?, subtitle: String?) {
        bindData(icon, title, subtitle, R.color.secondaryText)
    }

    /**
     * Besides graying the text, this disables the whole item view when the row is not selectable.
     */
    fun bindData(@DrawableRes icon: Int, title: String?, subtitle: String?, isSelectable: Boolean) {
        bindData(icon, title, subtitle, R.color.secondaryText)
        setSelectableTextStyle(isSelectable)
        itemView.isEnabled = isSelectable
    }

    /**
     * A null tint clears any earlier tint list before loading the icon, because a recycled view
     * would otherwise keep a previous row's tint. The subtitle hides when it is null or empty.
     */
    fun bindData(@DrawableRes icon: Int, title: String?, subtitle: String?, @ColorRes tintColorRes: Int?) {
        tintColorRes?.let {
            iconView.loadDrawable(icon, it)
        } ?: run {
            ImageViewCompat.setImageTintList(iconView, null)
            iconView.loadDrawable(icon)
        }

        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.setVisible(!subtitle.isNullOrEmpty())
    }

    fun bindData(@DrawableRes icon: Int, title: SpannableString?, subtitle: SpannableString?, @ColorRes tintColorRes: Int?) {
        tintColorRes?.let {
            iconView.loadDrawable(icon, it)
        } ?: run {
            ImageViewCompat.setImageTintList(iconView, null)
            iconView.loadDrawable(icon)
        }

        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.setVisible(!subtitle.isNullOrEmpty())
    }

    fun bindData(@DrawableRes icon: Int, title: String?, subtitle: String?, @ColorRes tintColorRes: Int?, isSelectable: Boolean) {
        bindData(icon, title, subtitle, tintColorRes)
        setSelectableTextStyle(isSelectable)
        itemView.isEnabled = isSelectable
    }

    /**
     * Unlike the overloads above, this hides the subtitle only when it is null, so an empty span
     * leaves it visible. The icon is always tinted secondaryText.
     */
    fun bindData(@DrawableRes icon: Int, title: SpannableString?, subtitle: SpannableString?) {
        iconView.loadDrawable(icon, R.color.secondaryText)
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.setVisible(subtitle != null)
    }

    /**
     * A title-only row: the subtitle is hidden but its old text is not cleared.
     */
    fun bindData(@DrawableRes icon: Int, title: String?, @ColorRes iconTintColor: Int?) {
        iconTintColor?.let {
            iconView.loadDrawable(icon, it)
        } ?: run {
            ImageViewCompat.setImageTintList(iconView, null)
            iconView.loadDrawable(icon)
        }
        titleView.text = title
        subtitleView.setVisible(false)
    }

    /**
     * Takes a resolved color int, not a resource id, unlike the bindData tint overloads. The title
     * is wrapped as a SpannableString so both variants share one body.
     */
    fun bindDataWithTintColor(@DrawableRes icon: Int, title: String?, subtitle: String?, @ColorInt iconTintColor: Int?) {
        bindDataWithTintColor(icon, title?.let { SpannableString(it) }, subtitle, iconTintColor)
    }

    /**
     * A null subtitle hides the subtitle view, but an empty string keeps it visible.
     */
    fun bindDataWithTintColor(@DrawableRes icon: Int, title: SpannableString?, subtitle: String?, @ColorInt iconTintColor: Int?) {
        iconTintColor?.let {
            iconView.loadTintedDrawable(icon, it)
        } ?: run {
            ImageViewCompat.setImageTintList(iconView, null)
            iconView.loadDrawable(icon)
        }
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.setVisible(subtitle != null)
    }

    /**
     * Hides the leading icon, and nothing in this class shows it again. The indicator appears only
     * when an image is given.
     */
    fun bindData(title: String, @DrawableRes indicatorImage: Int?) {
        iconView.setVisible(false)
        titleView.text = title
        subtitleView.setVisible(false)

        indicatorImage?.let {
            indicatorView.setVisible(true)
            indicatorView.loadDrawable(it)
        } ?: run {
            indicatorView.setVisible(false)
        }
    }

    fun bindData(title: String, @DrawableRes indicatorImage: Int?, isSelectable: Boolean) {
        bindData(title, indicatorImage)
        setSelectableTextStyle(isSelectable)
    }

    /**
     * The null as Int? cast selects the title-with-tint overload, which clears the tint and hides
     * the subtitle. The indicator then acts as a selected marker, colored colorAccent.
     */
    fun bindData(@DrawableRes icon: Int, title: String, isSelected: Boolean) {
        bindData(icon, title, null as Int?)
        indicatorView.setVisible(isSelected)
        setSelected(isSelected, R.color.colorAccent)
    }

    /**
     * No icon is shown for this row. The subtitle hides only when it is null.
     */
    fun bindData(title: SpannableString, subtitle: String?) {
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.setVisible(subtitle != null)
        iconView.setVisible(false)
    }

    /**
     * The badge shows only for an asset with pending changes whose localId is 0. The branches are
     * checked in order, so an error wins over a matching inventory id. For example, with no error
     * and asset.id equal to workOrderInventoryId, a schema with a locationType gets its marker
     * icon untinted. A null schema gets ic_category with a null tint.
     */
    fun bindData(schema: Schema?, asset: WorkAssetHeader, workOrderInventoryId: String?, isErrorTriggered: Boolean?) {
        dotBadgeView.setVisible((asset.hasPendingChanges ?: false) && asset.localId == 0L)
        @DrawableRes val icon: Int
        @ColorRes val color: Int?
        when {
            isErrorTriggered == true -> {
                icon = R.drawable.info_outline_black_24dp
                color = R.color.error
            }
            asset.id == workOrderInventoryId -> {
                icon = if (schema?.locationType == null) R.drawable.ic_category else schema.marker.mapIcon(false)
                color = if (schema?.locationType != null) null else schema?.color
            }
            else -> {
                icon = R.drawable.ic_subitem
                color = R.color.secondaryText
            }
        }
        iconView.loadDrawable(icon)
        iconView.setImageTintColor(color)

        // The title becomes red only in the error case. Otherwise it is reset to primaryText, so a
        // recycled error row does not stay red.
        @ColorRes val textColor = if (isErrorTriggered == true) R.color.error else R.color.primaryText
        titleView.setTextColorResource(textColor)
        titleView.text = asset.name
        subtitleView.text = schema?.assetType
        subtitleView.setVisible(!schema?.assetType.isNullOrEmpty())
    }

    fun bindData(materialAsset: MaterialAsset) {
        // Looks up the schema through the application-wide schema manager, not an injected
        // presenter.
        val schema = AtomApplication.schemaManager().get(materialAsset.schemaId)
        val iconData: Pair<Int, Int?> =
            if (schema?.locationType != null) Pair(schema.marker.mapIcon(false), null) else Pair(R.drawable.ic_category, Schema.getColor(materialAsset.colorId))
        bindDataWithTintColor(
            iconData.first,
            materialAsset.name,
            materialAsset.summary(),
            iconData.second?.let { ContextCompat.getColor(itemView.context, it) }
        )
        dotBadgeView.setVisible(false)
    }

    fun bindData(schema: Schema?, materialAsset: MaterialAsset, summary: UsageSummary?) {
        val context = itemView.context
        // The remaining amount is added only for stock-based assets that have a totalRemaining.
        // For others, or when the summary is null, the subtitle is just the rate.
        val remaining: String? = summary?.totalRemaining?.let {
            if (materialAsset.isStockBased != true) {
                null
            } else {
                context.getString(R.string.xx_unit_remaining, it.formatDecimalNumber(2), materialAsset.unit.uppercase())
            }
        }
        // The rate is followed by the uppercased unit, so a unit of "kg" gives the rate text
        // followed by "/KG".
        val rate = "${materialAsset.rate.formatCurrencyWithoutRounding()}/${materialAsset.unit.uppercase()}"
        val iconResId = if (schema?.locationType != null) schema.marker.mapIcon(false) else R.drawable.ic_category
        val iconTintRes = if (schema?.locationType != null) null else schema?.color
        bindDataWithTintColor(
            iconResId,
            materialAsset.name,
            listOfNotNull(rate, remaining).joinToString(separator = " ${this.itemView.context.getString(R.string.dot)} "),
            iconTintRes?.let { ContextCompat.getColor(itemView.context, iconTintRes) }
        )
        dotBadgeView.setVisible(false)
    }

    fun bindData(
        schemaManager: SchemaPresenter,
        item: InventoryAsset,
        selected: Boolean = false,
    ) {
        // Converts the inventory asset to a search item so both models share one binding path.
        bindData(schemaManager, item.toAssetSearchItem(), selected)
    }

    fun bindData(
        schemaManager: SchemaPresenter,
        item: InventoryAssetSearchResponseItem,
        selected: Boolean = false,
    ) {
        // When the schema is not found, nothing is bound at all and the row keeps its previous
        // contents.
        schemaManager.get(item.schemaId)?.let { schema ->
            val iconResId = if (schema.locationType == null) R.drawable.ic_category else item.marker.mapIcon(false)
            val tintColorResId = if (schema.locationType == null) ContextCompat.getColor(itemView.context, schema.color) else null
            // Selection styling is applied before binding. This is safe because
            // bindDataWithTintColor never touches text colors, so the accent color survives.
            indicatorView.setVisible(selected)
            setSelected(selected, R.color.colorAccent)
            bindDataWithTintColor(iconResId, item.name, item.assetType, tintColorResId)
        }
    }

    fun bindData(
        schemaManager: SchemaPresenter,
        keyword: String?,
        item: InventoryTreeAsset,
        selected: Boolean = false,
        isSelectable: Boolean,
    ) {
        val context = itemView.context
        itemView.isEnabled = isSelectable
        val schema = schemaManager.get(item.schemaId)

        // An item with any ancestors counts as a sub-item. It gets the sub-item icon in
        // secondaryText and a subtitle built from its ancestor path.
        val containsInSubtitle = (item.ancestors?.size ?: 0) > 0
        val iconResId = when {
            containsInSubtitle -> R.drawable.ic_subitem
            schema?.locationType != null -> schema.marker.mapIcon(false)
            else -> R.drawable.ic_category
        }
        val tintColorResId = when {
            containsInSubtitle -> ContextCompat.getColor(itemView.context, R.color.secondaryText)
            schema?.locationType == null && schema != null -> ContextCompat.getColor(itemView.context, schema.color)
            else -> null
        }

        // The indicator marks rows that are either selected or not selectable. The title uses the
        // accent color in the same two cases.
        indicatorView.setVisible(selected || !isSelectable)

        val activeTextColor = ContextCompat.getColor(context, R.color.colorAccent)
        val textColor = if (!selected && isSelectable) titleColor else activeTextColor
        titleView.setTextColor(textColor)

        val title = if (keyword.isNullOrEmpty()) {
            SpannableString(item.name)
        } else {
            // Bolds the keyword matches within the name. The result of setBold is force-unwrapped,
            // so it must not return null here.
            item.name.setBold(keyword!!)!!
        }

        val subTitle = if (keyword.isNullOrEmpty()) {
            schema?.name
        } else if (containsInSubtitle) {
            // For example, an item with assetType "Pump" and ancestors Site and Building gets
            // "Pump • Site / Building". A null assetType leaves just the path.
            listOfNotNull(item.assetType, item.ancestors?.joinToString(" / ") { it.name }).joinToString(" • ")
        } else {
            listOfNotNull(schema?.name, item.categories?.joinToString(" / ") { it.name }).joinToString(" • ")
        }

        bindDataWithTintColor(iconResId, title, subTitle, tintColorResId)

        // Non-selectable rows are drawn at half opacity. Selectable rows are reset to full
        // opacity.
        itemView.alpha = (1F.takeIf { isSelectable } ?: 0.5F).toFloat()
    }

    fun bindData(schemaManager: SchemaPresenter, item: InventoryTreeFolder, indicatorImage: Int) {
        if (item.schemaId != null) {
            // If schemaId is set but the schema is not found, only the indicator below is updated
            // and the rest of the row keeps its old content.
            schemaManager.get(item.schemaId)?.let { schema ->
                val tintColorResId = ContextCompat.getColor(itemView.context, schema.color)
                bindDataWithTintColor(R.drawable.ic_folder, item.name, item.assetType, tintColorResId)
            }
        } else {
            // Folders without a schema use the default secondaryText tint and show the updated
            // date, formatted without a time, as the subtitle.
            bindData(R.drawable.ic_folder, item.name, item.updatedDate?.formatDateOnly())
        }

        indicatorView.setVisible(true)
        indicatorView.loadDrawable(indicatorImage)
    }

    fun bindData(schemaManager: SchemaPresenter, item: InventoryFolderSearchResponseItem) {
        // Asset-type results bind only when their schema is found. Otherwise the return leaves the
        // row as it was. Other results show the folder icon with the asset updated date.
        if (item.itemType() == InventorySearchItemType.Asset) {
            schemaManager.get(item.schemaId)?.let { schema ->
                val tintColorResId = ContextCompat.getColor(itemView.context, schema.color)
                bindDataWithTintColor(R.drawable.ic_folder, item.name, item.assetType, tintColorResId)
            } ?: return
        } else {
            bindData(R.drawable.ic_folder, item.name, item.assetUpdatedDate?.formatDateOnly())
        }
    }

    fun bindData(schemaManager: SchemaPresenter, item: InventoryFolderSearchResponseItem, indicatorImage: Int) {
        bindData(schemaManager, item)

        // This runs even when the delegate returned early, because that return only leaves the
        // delegate, so the indicator is always shown.
        indicatorView.setVisible(true)
        indicatorView.loadDrawable(indicatorImage)
    }

    fun bindData(item: WorkTemplateFolder) {
        // The null as String? cast selects the icon, title and subtitle overload. That overload
        // tints with secondaryText and hides the empty subtitle.
        bindData(R.drawable.ic_folder, item.name, null as String?)
    }

    fun bindData(item: WorkTemplate, schemaName: String?) {
        // Template rows always tint their own icon with colorAccent.
        bindDataWithTintColor(item.iconRes, item.name, schemaName, itemView.context.getColor(R.color.colorAccent))
    }

    fun bindData(item: WorkTemplateFolder, subtitle: String?) {
        bindDataWithTintColor(R.drawable.ic_folder, item.name, subtitle, itemView.context.getColor(R.color.secondaryText))
    }

    /**
     * The icon image is left untouched. Only the text, the subtitle visibility, the title color
     * and the alpha change.
     */
    fun bindData(item: WorkTaskType, isSelected: Boolean) {
        val context: Context = itemView.context
        titleView.text = item.name
        subtitleView.text = item.rootSchemaName
        subtitleView.setVisible(!item.rootSchemaName.isNullOrEmpty())

        titleView.setTextColor(
            if (isSelected) context.getColorCompat(R.color.colorAccent) else titleColor
        )

        val alpha = if (item.applicable) 1F else 0.5F
        // Dimming is applied to the three child views rather than to the item view, so the row
        // background stays fully opaque.
        listOf(titleView, subtitleView, iconView).forEach { it.alpha = alpha }
    }

    fun bindData(schemaManager: SchemaPresenter, item: FormTemplate, isSelectable: Boolean) {
        @ColorRes val colorId = if (isSelectable) { R.color.colorAccent } else { R.color.inactiveIconColor }
        // With a schema, the schema name becomes the subtitle. Without one, the title-only
        // overload hides the subtitle. Both tint the form icon accent or inactive, depending on
        // isSelectable.
        schemaManager.get(item.schemaId)?.let { schema -> bindData(R.drawable.ic_form, item.name, schema.name, colorId) }
            ?: bindData(R.drawable.ic_form, item.name, colorId)
        // Unlike the other isSelectable overloads, this one grays the text without disabling the
        // item view.
        setSelectableTextStyle(isSelectable)
    }

    fun bindBudgetData(selected: Boolean, title:String, subtitle: String?) {
        bindBudgetData(selected, SpannableString(title), subtitle)
    }

    /**
     * The selected state is pushed onto the title and the menu button so their state-dependent
     * drawables and colors react. The menu button is shown only for the selected row.
     */
    fun bindBudgetData(selected: Boolean, title:SpannableString, subtitle: String?) {
        titleView.isSelected = selected
        menuButton.isSelected = selected
        menuButton.setVisible(selected)
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.setVisible(subtitle != null)
        // Only the tint of the current icon changes; no new image is loaded here.
        iconView.setDrawableTint(if (selected) R.color.colorAccent else R.color.secondaryText)
    }
}
