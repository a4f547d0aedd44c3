/*
 * Shows the result screen after a sub-item move or replace as a list: a success header, then one
 * or two rows, each naming a sub-item and the asset it went from and to. setData stores the input
 * and calls reloadItems, which turns it into Item values and submits them. The constructor's
 * isReplace picks the header text, while the input's isReplace picks how many rows follow. View
 * type 0 is the header and 1 is a row, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on that mapping.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.success

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewMoveSubitemInfoBinding
import com.norrorix.atom.databinding.ItemViewStatusIndicatorBinding
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveInfoItemViewHolder
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveNavHostViewModel
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.StatusIndicatorViewHolder
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class SubItemMoveSuccessFragmentAdapter(
    private val isReplace: Boolean,
    private val schemaManager: SchemaPresenter,
    clickListener: (view: View, indexPath: IndexPath, isLongClick: Boolean) -> Unit,
) : BaseListAdapter<SubItemMoveSuccessFragmentAdapter.Item>(clickListener, DiffCallback()) {

    /**
     * Last input given; reloadItems reads it, and while it is null the list is submitted empty.
     */
    var input: SubItemMoveNavHostViewModel.Input? = null

    sealed class Item {
        object Title : Item()

        data class AssetInfo(
            val subitemName: String,
            val subitemSubtitle: String?,
            val source: Asset,
            val target: Asset,
        ) : Item() {

            data class Asset(
                val id: String,
                val name: String,
                @DrawableRes val icon: Int,
                @ColorRes val iconTintColor: Int?,
            )
        }
    }

    /**
     * Both checks return false, so DiffUtil counts every old and new item as different and each
     * submitList rebinds all rows.
     */
    class DiffCallback : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return false
        }

    }

    fun setData(input: SubItemMoveNavHostViewModel.Input) {
        this.input = input
        reloadItems()
    }

    fun reloadItems() {
        val inputValue = this.input
        submitList(buildList {
            inputValue?.let {
                // Requires source.parentAsset to be non-null; its marker picks the icon, else
                // ic_subitem is used and only that fallback gets the secondaryText tint.
                val sourceRootAssetMarker = it.source.parentAsset?.marker
                val source = Item.AssetInfo.Asset(
                    it.source.parentAsset!!.id,
                    it.source.parentNameWithPath(),
                    sourceRootAssetMarker?.mapIcon(false) ?: R.drawable.ic_subitem,
                    if (sourceRootAssetMarker == null) R.color.secondaryText else null,
                )
                // A missing target gives an empty id and name but still yields a row with the
                // fallback icon.
                val targetRootAssetMarker = AssetMarkerType.fromValue(it.target?.asset?.markerId)
                val target = Item.AssetInfo.Asset(
                    it.target?.asset?.id ?: "",
                    it.target?.parentNameWithPath() ?: "",
                    targetRootAssetMarker?.mapIcon(false) ?: R.drawable.ic_subitem,
                    if (targetRootAssetMarker == null) R.color.secondaryText else null,
                )
                // The schema marker is looked up only for a first-level replacement; any other
                // case keeps the fallback icon.
                val replaceAssetMarker = if (it.replace?.isReplacementFirstLevel() == true) {
                    schemaManager.get(it.replace?.rootAssetSchemaId)?.marker
                } else {
                    null
                }
                val replaceAsset = Item.AssetInfo.Asset(
                    it.replace?.asset?.id ?: "",
                    it.replace?.parentNameWithPath() ?: "",
                    replaceAssetMarker?.mapIcon(false) ?: R.drawable.ic_subitem,
                    if (replaceAssetMarker == null) R.color.secondaryText else null,
                )
                add(Item.Title)
                // A move gives Title plus one row (size 2); a replace gives Title plus two rows
                // (size 3): the replacing asset from its place into the source, then the source
                // element from source to target.
                if (!it.isReplace) {
                    add(
                        generateInfoItem(
                            subitemName = it.source.element!!.name,
                            subitemSubtitle = it.source.element!!.subtext(),
                            from = source,
                            to = target,
                        )
                    )
                } else {
                    add(
                        generateInfoItem(
                            subitemName = it.replace?.asset?.name ?: "",
                            subitemSubtitle = it.replace?.asset?.subtext()?.ifEmpty { null },
                            from = replaceAsset,
                            to = source,
                        )
                    )
                    add(
                        generateInfoItem(
                            subitemName = it.source.element!!.name,
                            subitemSubtitle = it.source.element!!.subtext()?.ifEmpty { null },
                            from = source,
                            to = target,
                        )
                    )
                }
            }
        })
    }

    private fun generateInfoItem(
        subitemName: String,
        subitemSubtitle: String?,
        from: Item.AssetInfo.Asset,
        to: Item.AssetInfo.Asset,
    ): Item.AssetInfo {
        return Item.AssetInfo(
            subitemName,
            subitemSubtitle,
            from,
            to,
        )
    }

    /**
     * Only sub-item rows get the 16.px top gap; the header keeps the base spacing.
     */
    override fun getTopItemSpace(indexPath: IndexPath): Int {
        return when (currentList[indexPath.row]) {
            is Item.AssetInfo -> {
                16.px
            }

            else -> {
                super.getTopItemSpace(indexPath)
            }
        }
    }

    /**
     * Must match the viewType cases in onCreateViewHolder.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return when (currentList[indexPath.row]) {
            is Item.Title -> 0
            else -> 1
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): BaseRecyclerViewHolder {
        return when (viewType) {
            // The header is filled once at creation from the constructor flag, so onBindViewHolder
            // has nothing to bind for it.
            0 -> {
                val binding = ItemViewStatusIndicatorBinding.inflate(inflater, parent, false)
                StatusIndicatorViewHolder(binding).apply {
                    binding.iconView.setImageResource(R.drawable.ic_success)
                    binding.titleView.setText(
                        itemView.context.getString(
                            if (isReplace) {
                                R.string.sub_item_replaced_successfully
                            } else {
                                R.string.sub_item_moved_successfully
                            }
                        )
                    )
                }
            }

            else -> {
                val binding = ItemViewMoveSubitemInfoBinding.inflate(inflater, parent, false)
                SubItemMoveInfoItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        // The cast holds because only AssetInfo rows get view type 1 and thus a
        // SubItemMoveInfoItemViewHolder.
        when (val item = currentList[indexPath.row]) {
            is Item.AssetInfo -> {
                (holder as SubItemMoveInfoItemViewHolder).bindData(
                    item.subitemName,
                    item.subitemSubtitle,
                    item.source.icon,
                    item.source.name,
                    item.source.iconTintColor,
                    item.target.icon,
                    item.target.name,
                    item.target.iconTintColor,
                )
            }

            else -> {

            }
        }
    }

    /**
     * One section holds the whole list, so indexPath.row indexes currentList directly.
     */
    override fun getSectionCount(): Int = 1

    override fun getItemCountInSection(section: Int): Int = currentList.size

}
