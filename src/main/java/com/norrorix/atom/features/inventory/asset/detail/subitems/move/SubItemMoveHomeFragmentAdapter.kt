/*
 * Builds the screen for moving a sub item, or replacing it, as a single-section list: an optional
 * source card, an optional replacement header and card, and a destination header with an optional
 * destination card. setData stores the view model's input and reloadItems turns it into Item
 * values and submits them to the base adapter. getItemViewType maps each Item to one of four view
 * types, and onCreateViewHolder and onBindViewHolder rely on that mapping for their casts. The
 * spacing and divider overrides inset and space the cards apart from the headers, and DiffCallback
 * matches items across reloads.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewTitleSubtitleTextButtonBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBoldText
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleSubtitleTextButtonItemViewHolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class SubItemMoveHomeFragmentAdapter(
    val schemaManager: SchemaPresenter,
    clickListener: ((view: View, indexPath: IndexPath, isLongClick: Boolean) -> Unit)?,
) : BaseListAdapter<SubItemMoveHomeFragmentAdapter.Item>(
    clickListener = clickListener,
    diffCallBack = DiffCallback(),
) {

    /**
     * Element rows are cards showing an asset; Destination rows are section headers whose button
     * shows "Select" only while nothing has been chosen for that section.
     */
    sealed class Item {

        data class Element(
            val type: ItemType,
            @DrawableRes val icon: Int,
            @ColorRes val iconTintColor: Int? = null,
            val title: String,
            val subtitle: String?,
        ) : Item()

        data class Destination(
            val isReplacement: Boolean,
            val title: String,
            val subtitle: String,
            val selectVisible: Boolean,
        ) : Item()
    }

    enum class ItemType {
        Source, Destination, Replacement
    }

    /**
     * Kept so reloadItems can rebuild the list later, for example after schemaManager's data
     * changes, without being handed the input again.
     */
    var input: SubItemMoveNavHostViewModel.Input? = null

    fun setData(input: SubItemMoveNavHostViewModel.Input) {
        this.input = input
        reloadItems()
    }

    /**
     * Rows always come in this order: source card, then the replacement header and card, then the
     * destination header and card. For example, with isReplace true, a replace chosen and no
     * target, the list is Source card, Replacement header without Select, Replacement card, then
     * "New Destination" header with Select. A null input yields only the "Destination" header with
     * Select.
     */
    fun reloadItems() {
        val list = mutableListOf<Item>()
        input?.apply {
            source?.apply {
                // Subtitle example: schema "Pump" and path [A, B] give "Pump ・ A / B"; if the
                // element has subtext, it follows on a second line. Null parts are dropped by
                // listOfNotNull before joining.
                list.add(Item.Element(
                    type = ItemType.Source,
                    icon = R.drawable.ic_subitem,
                    iconTintColor = R.color.secondaryText,
                    title = element!!.name,
                    subtitle = listOfNotNull(
                        schemaManager.get(rootAsset?.schemaId)?.name,
                        elementPath?.joinToString(separator = " / ") { it.name },
                    ).joinToString(separator = " ・ ").let { head ->
                        element?.subtext()?.let { "$head\n$it" } ?: head
                    },
                ))
            }
        }
        input?.apply {
            // The replacement section appears only in replace mode. Once a replacement is chosen,
            // its header keeps the text but drops the Select button and the chosen item is shown
            // beneath it.
            if (isReplace) {
                if (replace == null) {
                    list.add(Item.Destination(
                        isReplacement = true,
                        title = "Replacement",
                        subtitle = "Choose a sub item to replace with.",
                        selectVisible = true,
                    ))
                } else {
                    list.add(Item.Destination(
                        isReplacement = true,
                        title = "Replacement",
                        subtitle = "Choose a sub item to replace with.",
                        selectVisible = false,
                    ))
                    list.add(generateCell(isDestination = false, input = replace!!))
                }
            }
        }
        // Replace mode renames the destination header, because there the destination receives the
        // existing sub item. A null input falls back to the plain move texts.
        val destinationItemTexts = input?.run {
            return@run if (isReplace) (
                Pair("New Destination", "Choose a destination for the existing sub item."))
            else Pair("Destination", "Choose a destination for the sub item.")
        } ?: Pair("Destination", "Choose a destination for the sub item.")
        // Same pattern as the replacement section: Select shows until a target exists, then the
        // target's card follows the header.
        if (input?.target == null) {
            list.add(Item.Destination(
                isReplacement = false,
                title = destinationItemTexts.first,
                subtitle = destinationItemTexts.second,
                selectVisible = true,
            ))
        } else {
            list.add(Item.Destination(
                isReplacement = false,
                title = destinationItemTexts.first,
                subtitle = destinationItemTexts.second,
                selectVisible = false,
            ))
            list.add(generateCell(isDestination = true, input = input?.target!!))
        }
        submitList(list)
    }

    /**
     * Turns a chosen target into a card typed Destination or Replacement. Root assets use their
     * schema's marker icon with no tint and no subtext; any other asset, or a root whose schema or
     * marker is missing, gets the tinted generic sub item icon.
     */
    private fun generateCell(
        isDestination: Boolean,
        input: SubItemMoveNavHostViewModel.Input.Target,
    ): Item.Element {
        val rootAssetSchema = schemaManager.get(input.rootAssetSchemaId)
        val schema = schemaManager.get(input.asset?.schemaId)
        // The subtitle always begins with the root asset's schema name, not the asset's own
        // schema, followed by the path.
        val isRoot = input.isRootAsset()
        // Only root assets show their marker icon; sub items use the generic icon.
        val icon = schema?.marker?.mapIcon(active = false)
            ?.takeIf { isRoot }
            ?: R.drawable.ic_subitem
        return Item.Element(
            type = if (isDestination) ItemType.Destination else ItemType.Replacement,
            icon = icon,
            iconTintColor = if (isRoot) null else R.color.secondaryText,
            title = input.asset?.name ?: "",
            subtitle = listOfNotNull(
                rootAssetSchema?.name,
                input.path?.joinToString(separator = " / ") { it.name },
            ).joinToString(separator = " ・ ").let { head ->
                if (isRoot) head
                else input.asset?.subtext()?.let { "$head\n$it" } ?: head
            },
        )
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): BaseRecyclerViewHolder {
        return when (viewType) {
            // View types 0 to 2 are the Element cards from getItemViewType. Only the destination
            // and replacement cards (1 and 2) are clickable; the source card is display only.
            0, 1, 2 -> IconTitleSubtitleViewHolder(
                ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false),
                useDefaultBackground = true,
                isClickable = viewType == 1 || viewType == 2,
                hideIndicator = false,
            ).apply {
                titleView.setBoldText(bold = true)
                itemView.setBackgroundResource(R.drawable.shape_borderline_corner_8dp)
                indicatorView.setImageResource(R.drawable.ic_chevron_right)
            }
            else -> TitleSubtitleTextButtonItemViewHolder(
                ItemViewTitleSubtitleTextButtonBinding.inflate(inflater, parent, false)
            ).apply { binding.titleView.setBoldText(bold = true) }
        }
    }

    /**
     * The casts hold because getItemViewType sends each Element to types 0 to 2 and each
     * Destination to type 3, which onCreateViewHolder builds as these holder classes.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val item = getItem(indexPath.row)
        if (item is Item.Element) {
            val viewHolder = holder as IconTitleSubtitleViewHolder
             viewHolder.bindData(
                 icon = item.icon,
                 title = item.title,
                 subtitle = item.subtitle,
                 tintColorRes = item.iconTintColor,
             )
             // The chevron is hidden on the source card so it does not look tappable, matching
             // isClickable being false for view type 0.
             viewHolder.indicatorView.setVisible(item.type != ItemType.Source)
            return
        }
        if (item is Item.Destination) {
            val viewHolder = holder as TitleSubtitleTextButtonItemViewHolder
            viewHolder.bindData(
                title = item.title,
                subtitle = item.subtitle,
                buttonText = if (item.selectVisible) "Select" else null
            )
            return
        }
    }

    /**
     * The adapter has one section, so every row of currentList lives in section 0 and
     * indexPath.row indexes the list directly.
     */
    override fun getItemCountInSection(section: Int): Int = currentList.size

    override fun getSectionCount(): Int = 1

    override fun getItemViewType(indexPath: IndexPath): Int {
        val item = getItem(indexPath.row)
        return when {
            item is Item.Element && item.type == ItemType.Source -> 0
            item is Item.Element && item.type == ItemType.Destination -> 1
            item is Item.Element -> 2
            else -> 3
        }
    }

    /**
     * Cards are inset 16 px from both sides; headers keep the base adapter's spacing.
     */
    override fun getStartSpaceOfIndexPath(indexPath: IndexPath, columnIndex: Int, columnCount: Int): Int {
        return when (getItem(indexPath.row)) {
            is Item.Destination -> super.getStartSpaceOfIndexPath(indexPath, columnIndex, columnCount)
            else -> 16.px
        }
    }

    override fun getEndSpaceOfIndexPath(indexPath: IndexPath, columnIndex: Int, columnCount: Int): Int {
        return when (getItem(indexPath.row)) {
            is Item.Destination -> super.getEndSpaceOfIndexPath(indexPath, columnIndex, columnCount)
            else -> 16.px
        }
    }

    /**
     * Adds 16 px below each card so it is spaced apart from the next header.
     */
    override fun getBottomItemSpace(indexPath: IndexPath): Int {
        return when (getItem(indexPath.row)) {
            is Item.Element -> 16.px
            else -> super.getBottomItemSpace(indexPath)
        }
    }

    /**
     * Each header is drawn with a line above it, which sets the sections apart.
     */
    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return when (getItem(indexPath.row)) {
            is Item.Destination -> BaseDividerItemDecoration.Divider.Line
            else -> super.onDrawTopDivider(indexPath)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Item>() {
        /**
         * A card is matched by its type alone, which works because reloadItems adds at most one
         * card of each ItemType. Headers match only when fully equal, so toggling selectVisible
         * counts as removing one header and inserting another instead of changing it in place.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return when {
                oldItem is Item.Element && newItem is Item.Element -> oldItem.type == newItem.type
                oldItem is Item.Destination && newItem is Item.Destination -> oldItem == newItem
                else -> false
            }
        }

        /**
         * Cards whose type matches but whose fields differ are rebound in place; a card is never
         * the same item as a header.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return when {
                oldItem is Item.Element && newItem is Item.Element -> oldItem == newItem
                oldItem is Item.Destination && newItem is Item.Destination -> oldItem == newItem
                else -> false
            }
        }
    }
}
