/*
 * Builds the confirmation list shown before a sub item is moved or replaced, from the nav host's
 * Input. setData stores the input and reloadItems turns it into rows: a title, one or two from/to
 * AssetInfo rows, then a fixed description row. Each row kind has its own view type and view
 * holder. The description's text and styling are set once, when its view holder is created.
 * DiffCallback never reports two items as equal, so each submitted list replaces every row.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.confirm

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewDescriptionBinding
import com.norrorix.atom.databinding.ItemViewMoveSubitemInfoBinding
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveInfoItemViewHolder
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveNavHostViewModel
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.DescriptionItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

/**
 * schemaManager is only read to find the marker of a first-level replacement; clickListener goes
 * straight to BaseListAdapter.
 */
class SubItemMoveConfirmFragmentAdapter(
    val schemaManager: SchemaPresenter,
    clickListener: (view: View, indexPath: IndexPath, isLongClick: Boolean) -> Unit
) : BaseListAdapter<SubItemMoveConfirmFragmentAdapter.Item>(clickListener, SubItemMoveConfirmFragmentAdapter.DiffCallback()) {
    /**
     * Stays null until setData runs; while it is null, reloadItems submits an empty list.
     */
    var input: SubItemMoveNavHostViewModel.Input? = null

    sealed class Item {
        data class Title(val title: String): Item()
        object Desc: Item()
        data class AssetInfo(
            val subitemName: String,
            val subitemSubtitle: String?,
            val source: Asset,
            val target: Asset,
        ): Item() {
            /**
             * iconTintColor is set only when no marker was found, so the fallback subitem icon
             * gets the secondary text tint.
             */
            data class Asset(
                val id: String,
                val name: String,
                @DrawableRes
                val icon: Int,
                @ColorRes
                val iconTintColor: Int?,
            )
        }
    }

    fun setData(input: SubItemMoveNavHostViewModel.Input) {
        this.input = input
        reloadItems()
    }

    /**
     * Rebuilds every row from input; callers can run it again after changing input in place, since
     * setData just stores the input and calls this.
     */
    fun reloadItems() {
        val items = mutableListOf<Item>()
        input?.let { input ->
            val source = input.source.let { source ->
                val marker = source.parentAsset?.marker
                Item.AssetInfo.Asset(
                    id = source.parentAsset!!.id,
                    name = source.parentNameWithPath(),
                    icon = marker?.mapIcon(active = false) ?: R.drawable.ic_subitem,
                    iconTintColor = if (marker == null) R.color.secondaryText else null,
                )
            }
            val target = input.target.let { target ->
                val marker = target?.asset?.markerId.let { AssetMarkerType.fromValue(it) }
                Item.AssetInfo.Asset(
                    id = target?.asset?.id ?: "",
                    name = target?.parentNameWithPath() ?: "",
                    icon = marker?.mapIcon(active = false) ?: R.drawable.ic_subitem,
                    iconTintColor = if (marker == null) R.color.secondaryText else null,
                )
            }
            // A marker is looked up only for a first-level replacement, by its rootAssetSchemaId;
            // otherwise the generic subitem icon is used.
            val replace = input.replace.let { replace ->
                val marker =
                    if (replace?.isReplacementFirstLevel() == true) schemaManager.get(replace.rootAssetSchemaId)?.marker
                    else null
                Item.AssetInfo.Asset(
                    id = replace?.asset?.id ?: "",
                    name = replace?.parentNameWithPath() ?: "",
                    icon = marker?.mapIcon(active = false) ?: R.drawable.ic_subitem,
                    iconTintColor = if (marker == null) R.color.secondaryText else null,
                )
            }
            items.add(
                Item.Title(
                    title = if (input.isReplace) "Are you sure you want to complete this replacement?"
                    else "Are you sure you want to move this sub item?"
                )
            )
            // A move shows one row, source parent to target. A replacement shows two: first the
            // replacing asset moving from its own parent into the source parent, then the sub item
            // moving from the source parent to the target.
            if (!input.isReplace) {
                items.add(generateInfoItem(input.source.element!!.name, input.source.element!!.subtext(), source, target))
            }
            else {
                items.add(
                    generateInfoItem(
                        subitemName = input.replace?.asset?.name ?: "",
                        subitemSubtitle = input.replace?.asset?.subtext()?.takeIf { it.isNotEmpty() },
                        source = replace,
                        target = source
                    )
                )
                items.add(
                    generateInfoItem(
                        subitemName = input.source.element!!.name,
                        subitemSubtitle = input.source.element!!.subtext()?.takeIf { it.isNotEmpty() },
                        source = source,
                        target = target
                    )
                )
            }
            // The description row is always last, so getBottomItemSpace gives it the last-row
            // spacing.
            items.add(Item.Desc)
        }
        submitList(items)
    }

    private fun generateInfoItem(
        subitemName: String,
        subitemSubtitle: String?,
        source: Item.AssetInfo.Asset,
        target: Item.AssetInfo.Asset,
    ) = Item.AssetInfo(
        subitemName = subitemName,
        subitemSubtitle = subitemSubtitle,
        source = source,
        target = target
    )


    //*** RecyclerView ***//

    override fun getSectionCount(): Int = 1

    /**
     * There is one section, so each row index in an IndexPath is an index into currentList.
     */
    override fun getItemCountInSection(section: Int): Int = currentList.size

    override fun getItemViewType(indexPath: IndexPath): Int {
        val item = currentList[indexPath.row]
        // Title maps to 0 and Desc to 1; AssetInfo, the only other kind, falls through to 2.
        return when (item) {
            is Item.Title -> 0
            is Item.Desc -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder = when (viewType) {
        0 -> TitleItemViewHolder2(ItemViewTitle2Binding.inflate(inflater, parent, false))
        1 -> {
            // All of the description row is set up here. onBindViewHolder does nothing for Desc,
            // so its icon, box and text never change after creation.
            val viewHolder = DescriptionItemViewHolder(ItemViewDescriptionBinding.inflate(inflater, parent, false), null, null, false)
            viewHolder.iconView.setVisible(true)
            viewHolder.iconView.setImageResource(R.drawable.info_outline_black_24dp)
            viewHolder.iconView.setDrawableTint(R.color.colorAccent)
            // The side margins are applied only if the inflated view's layout params are margin
            // params; otherwise the row keeps its default margins.
            val originLayoutParams = viewHolder.itemView.layoutParams as? ViewGroup.MarginLayoutParams
            originLayoutParams?.let { layoutParams ->
                layoutParams.leftMargin = 16.px
                // The right margin copies the left one, so the tinted box sits evenly inset on
                // both sides.
                layoutParams.rightMargin = layoutParams.leftMargin
            }
            viewHolder.itemView.setBackgroundResource(R.drawable.shape_solid_rounded_corner_4dp)
            viewHolder.itemView.backgroundTintList = viewHolder.itemView.context.getColorStateList(R.color.light_blue)
            // Adds 2.px of extra line spacing with a multiplier of 1, so the line height is not
            // scaled.
            viewHolder.descView.setLineSpacing(2.px.toFloat(), 1f)
            viewHolder.descView.text = buildMoveDescription(viewHolder.itemView.context)
            viewHolder
        }
        else -> SubItemMoveInfoItemViewHolder(ItemViewMoveSubitemInfoBinding.inflate(inflater, parent, false))
    }

    /**
     * Desc rows are left unbound on purpose, since their content comes from onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val item = currentList[indexPath.row]
        when (item) {
            is Item.Title -> {
                (holder as TitleItemViewHolder2).bindData(item.title)
            }
            is Item.AssetInfo -> {
                (holder as SubItemMoveInfoItemViewHolder).bindData(
                    subItemName = item.subitemName,
                    subItemSubtitle = item.subitemSubtitle,
                    fromAssetIcon = item.source.icon,
                    fromAssetName = item.source.name,
                    fromAssetIconTintColor = item.source.iconTintColor,
                    toAssetIcon = item.target.icon,
                    toAssetName = item.target.name,
                    toAssetIconTintColor = item.target.iconTintColor,
                )
            }
            else -> Unit
        }
    }

    /**
     * Splits the string resource on newlines. The first line is added as plain text, and each
     * later line gets a leading margin and a bullet. For "A\nB\nC" the result is "A\nB\nC" with
     * bullets on B and C only.
     */
    fun buildMoveDescription(context: Context): SpannableString {
        val spannableStringBuilder = SpannableStringBuilder()

        // First line is plain text, every following line becomes a bullet
        val descriptionList = context.getString(R.string.move_subitem_desc).split("\n")
        descriptionList.forEachIndexed { index, item ->
            if (index == 0) {
                spannableStringBuilder.append(item)
            } else {
                // Each line gets its own SpannableString, so the spans set below cover just that
                // line's characters.
                val spannableString = SpannableString(item)
                spannableString.setSpan(
                    LeadingMarginSpan.Standard(8.px),
                    0,
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    BulletSpan(8.px),
                    0,
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The newline is added outside the spanned text, so each bullet starts its own
                // paragraph without the break itself carrying a span.
                spannableStringBuilder.append("\n")
                spannableStringBuilder.append(spannableString)
            }
        }

        // Copies the builder into a SpannableString; the bullet and margin spans go with the text.
        return SpannableString(spannableStringBuilder)
    }

    override fun getBottomItemSpace(indexPath: IndexPath): Int =
        when {
            // Each AssetInfo row and the last row get 16.px of bottom space; the title uses the
            // base adapter's default.
            currentList[indexPath.row] is Item.AssetInfo || currentList.size - 1 == indexPath.row -> 16.px
            else -> super.getBottomItemSpace(indexPath)
        }


    //*** DiffUtil ***//

    class DiffCallback : DiffUtil.ItemCallback<Item>() {

        /**
         * Both methods return false, so DiffUtil treats every item as removed and reinserted. Each
         * submitList then rebinds all rows, even when nothing changed.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
            false

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
            false
    }
}
