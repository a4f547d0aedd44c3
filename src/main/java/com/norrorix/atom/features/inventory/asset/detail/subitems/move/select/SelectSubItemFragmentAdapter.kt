/*
 * Drives the destination picker used while moving a sub-item, showing one of four lists: a
 * folder's categories, the assets in a folder, the sub-elements of an opened asset, or search
 * hits. The on*Loaded methods update the shared navigation state (folderPath, assetItems,
 * assetPath, searchResult) and each ends in reloadItems, either directly or through the
 * currentFolder setter. reloadItems reads the derived mode and that state to build Item values for
 * submitList. While searchResult is non-null it overrides every other list. Binding disables rows
 * that match the moved item's source assets and shows a chevron only on rows that
 * needToShowSubElements allows opening.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.select

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveNavHostViewModel
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setBoldAll
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.inventory.AssetWithElementTree
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.models.PagingResponse2
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import timber.log.Timber

/**
 * isSelectingReplacement decides which source schema, the element's or the parent asset's, blocks
 * drilling into a row in needToShowSubElements.
 */
class SelectSubItemFragmentAdapter(
        val schemaManager: SchemaPresenter,
        val isSelectingReplacement: Boolean,
        clickListener: (View, IndexPath, Boolean) -> Unit
) : BaseListAdapter<SelectSubItemFragmentAdapter.Item>(clickListener, DiffCallback()) {
    /**
     * Assigning this rebuilds the list, so callers set it last, after the other state is updated;
     * otherwise the rebuild would read stale state.
     */
    var currentFolder: InventoryTreeFolder? = null
        set(value) {
            field = value
            reloadItems()
        }
    var input: SubItemMoveNavHostViewModel.Input? = null
    /**
     * Breadcrumb of opened folders, trimmed back when an earlier folder is revisited.
     */
    var folderPath: MutableList<InventoryTreeFolder> = mutableListOf()
    /**
     * Snapshot copy of the top-level asset page, kept apart from assetItems, which is replaced
     * when an asset's elements are opened.
     */
    var rootAssets: List<AssetWithElementTree>? = null
    var assetItems: MutableList<AssetWithElementTree>? = null
    /**
     * Chain of opened assets below the folder; empty means the top-level asset list (Asset mode),
     * non-empty means SubItem mode.
     */
    var assetPath: MutableList<AssetWithElementTree> = mutableListOf()
    /**
     * Non-null switches the adapter into Search mode regardless of the other state.
     */
    var searchResult: MutableList<InventoryTreeAsset>? = null
    var searchKeyword: String? = null
    var rootAssetsTotalCount: Int = 0
    var searchTotalCount: Int = 0

    /**
     * Example: with folderPath [A, B, C], loading B trims it to [A, B]; loading D gives [A, B, C,
     * D]. Clearing asset and search state puts the list in Folder mode.
     */
    fun onFolderLoaded(folder: InventoryTreeFolder) {
        // 1. If folderPath contains the folder, trims by index + 1
        // 2. If not, appends folder at the end
        val index = folderPath.indexOfFirst { it.id == folder.id }
        // toMutableList copies the subList view so later appends don't write through to the old
        // backing list.
        if (index != -1) folderPath = folderPath.subList(
                0,
                index + 1
        ).toMutableList() else folderPath.add(folder)

        // 1. update currentFolder
        rootAssets = null
        assetItems = null
        assetPath = mutableListOf()
        searchResult = null
        // Set last so the reload triggered by the setter sees the cleared state.
        currentFolder = folder
    }

    /**
     * Page 1 replaces assetItems and later pages append; if assetItems is still null when a later
     * page arrives, that page is dropped.
     */
    fun onAssetsLoaded(folder: InventoryTreeFolder, list: PagingResponse2<AssetWithElementTree>) {
        if (list.page == 1) {
            // 1. Check if folder is currently opened
            // 2. If not, appends folder at the end
            if (currentFolder?.id != folder.id) folderPath.add(folder)

            // 1. update assetItems
            assetItems = list.data?.toMutableList()
        } else {
            assetItems?.addAll(list.data ?: emptyList())
        }

        // 1. reset assetPath
        assetPath = mutableListOf()

        // 1. update rootAssets
        rootAssetsTotalCount = list.totalCount
        rootAssets = assetItems?.toList()
        // Triggers the rebuild even when the folder is unchanged.
        currentFolder = folder
    }

    /**
     * Uses the same trim-or-append rule as folders: with assetPath [X, Y], opening X gives [X] and
     * opening Z gives [X, Y, Z]. The list then shows the parent's sub-elements in SubItem mode.
     */
    fun onElementsLoaded(parent: AssetWithElementTree) {
        // 1. Check if assetPath contains the parent, trims by index + 1
        // 2. If not, append parent at the end
        val index = assetPath.indexOfFirst { it.id == parent.id }
        if (index != -1) assetPath = assetPath.subList(
                0,
                index + 1
        ).toMutableList() else assetPath.add(parent)

        // 1. Update assetItems
        assetItems = parent.subElementList.toMutableList()
        reloadItems()
    }

    /**
     * A null response or null data clears the search and returns to the previous mode. Page 1
     * replaces the hits and sets searchTotalCount; later pages only append.
     */
    fun onSearchLoaded(
            keyword: String?,
            list: PagingResponse2<InventoryTreeAsset>?
    ) {
        this.searchKeyword = keyword
        Timber.d("keyword: $keyword")
        if (list?.data == null) {
            this.searchResult = null
        } else {
            if (list.page == 1) {
                this.searchTotalCount = list.totalCount
                this.searchResult = list.data.toMutableList()
            } else {
                this.searchResult?.addAll(list.data)
            }
        }

        reloadItems()
    }

    fun reloadItems() {
        val mode = this.mode

        // Priority is search hits, then assetItems, then the current folder's categories; a
        // missing folder or null categories yields an empty list.
        val itemList: List<Item> = if (searchResult != null) {
            searchResult!!.map {
                val schema = schemaManager[it.schemaId]
                // A hit with no ancestors is treated as a root asset.
                val isRootAsset = it.ancestors.isNullOrEmpty()
                // Categories come first, then ancestors: categories [Tools] and ancestors [Drill]
                // give the path "Tools / Drill".
                val categoryPath = (it.categories?.map { path -> IdName(path.id, path.name) }
                        ?: listOf()) + (it.ancestors?.map { asset ->
                    IdName(
                            asset.id,
                            asset.name
                    )
                } ?: listOf())
                // Schema name and path are joined, e.g. "Pump ・ Tools / Drill"; for non-root hits
                // with a subtext, it is added as a second line.
                val secondaryText =
                        listOfNotNull(schema?.name, categoryPath.joinToString(" / ") { it.name })
                                .joinToString(" ・ ")
                        .run {
                            val elementCount = it.subtext()
                            if (elementCount != null) {
                                val secondLine = if (isRootAsset) null else elementCount
                                if (secondLine != null) "$this\n$secondLine" else this
                            } else this
                        }
                // Root hits use the schema marker icon, falling back to ic_subitem; sub-item hits
                // use ic_subitem tinted secondaryText. A null keyword is passed to setBoldAll as
                // an empty string.
                Item.Asset(
                        icon = if (isRootAsset) schema?.marker?.mapIcon(false) ?: R.drawable.ic_subitem else R.drawable.ic_subitem,
                        iconColor = if (isRootAsset) null else R.color.secondaryText,
                        id = it.id,
                        name = it.name.setBoldAll(searchKeyword ?: ""),
                        subtitle = secondaryText.setBoldAll(searchKeyword ?: ""),
                        schemaId = it.schemaId,
                        isSubItem = !isRootAsset
                )
            }
        } else if (this.assetItems != null) {
            assetItems!!.map {
                val schema = schemaManager[it.schemaId]
                // Asset mode shows the schema name, while SubItem mode shows the element's
                // subtext.
                val subtitle =
                        if (mode == ListMode.Asset) schema?.name else it.subtext()
                Item.Asset(
                        icon = if (mode == ListMode.Asset) schema?.marker?.mapIcon(false) ?: R.drawable.ic_subitem else R.drawable.ic_subitem,
                        iconColor = if (mode == ListMode.Asset) null else R.color.secondaryText,
                        id = it.id,
                        name = SpannableString(it.name),
                        subtitle = subtitle?.let { s -> SpannableString(s) },
                        schemaId = it.schemaId,
                        isSubItem = mode == ListMode.SubItem
                )
            }
        } else {
            currentFolder?.categories?.map {
                Item.Folder(
                        id = it.id,
                        iconColor = schemaManager[it.schemaId]?.color ?: R.color.secondaryText,
                        name = it.name
                )
            }
        } ?: listOf()

        this.submitList(itemList)
    }

    enum class ListMode { Folder, Asset, SubItem, Search }

    /**
     * Derived on each read from searchResult, assetItems and assetPath, in that order of
     * precedence.
     */
    val mode: ListMode
        get() {
            if (searchResult != null) {
                return ListMode.Search
            }
            if (assetItems != null && assetPath.isEmpty()) {
                return ListMode.Asset
            } else if (assetItems != null) {
                return ListMode.SubItem
            }
            return ListMode.Folder
        }

    /**
     * Search rows never drill down. Otherwise a row opens only when its schema differs from the
     * source element's schema (replacement) or the source parent asset's schema; with no input,
     * any row whose schemaId is non-null passes.
     */
    fun needToShowSubElements(item: Item.Asset): Boolean {
        if (mode == ListMode.Search) {
            return false
        }

        if (isSelectingReplacement) {
            return item.schemaId != input?.source?.element?.schemaId
        } else {
            return item.schemaId != input?.source?.parentAsset?.schemaId
        }
    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false)
        val holder = IconTitleSubtitleViewHolder(binding, true, true, false, true)

        // 1. setups indicator view with chevron icon
        with(holder.binding.indicatorView) {
            loadDrawable(R.drawable.ic_chevron_right)
        }

        // viewType 0 is a folder, matching getItemViewType; asset rows get selector colors so
        // their disabled state renders differently.
        if (viewType == 0) {
            // 1. Folder
            holder.binding.indicatorView.setVisible(true)
        } else {
            holder.binding.indicatorView.setVisible(false)
            holder.binding.titleView.setTextColor(holder.itemView.context.getColorStateList(R.color.primary_text_color_selector))
            holder.binding.subtitleView.setTextColor(holder.itemView.context.getColorStateList(R.color.secondary_text_color_selector))
            holder.binding.indicatorView.imageTintList = holder.itemView.context.getColorStateList(R.color.selectable_icon_tint_color)
        }

        return holder
    }

    override fun onBindViewHolder(viewHolder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        // There is only one section, so row indexes currentList directly.
        val item = currentList[indexPath.row]

        if (item is Item.Folder) {
            (viewHolder as IconTitleSubtitleViewHolder).bindData(
                    icon = R.drawable.ic_folder,
                    title = item.name,
                    subtitle = null,
                    tintColorRes = item.iconColor
            )
        } else if (item is Item.Asset) {
            val holder = viewHolder as IconTitleSubtitleViewHolder
            // A row is the current asset when it matches the source's root asset, parent asset or
            // element; such rows are disabled and their icon dimmed to 0.6.
            val isCurrentAsset = item.id == input?.source?.rootAsset?.id ||
                    input?.source?.parentAsset?.id == item.id ||
                    input?.source?.element?.id == item.id
            if (searchResult != null) {
                holder.bindData(
                        item.icon,
                        item.name,
                        item.subtitle,
                        item.iconColor,
                )
            } else {
                holder.bindData(
                        item.icon,
                        item.name,
                        item.subtitle,
                        item.iconColor,
                )
            }

            holder.itemView.setEnableAllChildren(!isCurrentAsset)
            holder.binding.iconView.alpha = if (isCurrentAsset) 0.6f else 1.0f
            // Overrides the hidden chevron set at creation for asset rows.
            holder.binding.indicatorView.setVisible(needToShowSubElements(item))
        }
    }

    override fun getSectionCount(): Int {
        return 1
    }

    override fun getItemCountInSection(section: Int): Int {
        return currentList.size
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // Must agree with the viewType 0 check in onCreateViewHolder.
        return if (currentList[indexPath.row] is Item.Folder) 0 else 1
    }

    sealed class Item {
        data class Folder(val id: String, val iconColor: Int?, val name: String) : Item()
        data class Asset(
                val icon: Int,
                val iconColor: Int?,
                val id: String,
                val name: SpannableString,
                val subtitle: SpannableString?,
                val schemaId: String?,
                val isSubItem: Boolean
        ) : Item()
    }

    class DiffCallback : DiffUtil.ItemCallback<Item>() {
        /**
         * Items of different subclasses are never the same, even with equal ids.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            if (oldItem is Item.Folder && newItem is Item.Folder) {
                return oldItem.id == newItem.id
            } else if (oldItem is Item.Asset && newItem is Item.Asset) {
                return oldItem.id == newItem.id
            } else
                return false
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            if (oldItem is Item.Folder && newItem is Item.Folder) {
                // Data-class equality compares every field, so any changed field rebinds the row.
                return oldItem == newItem
            } else if (oldItem is Item.Asset && newItem is Item.Asset) {
                return oldItem == newItem
            } else
                return false
        }
    }
}
