/*
 * Backs a sectioned list for picking inventory folders and assets from a tree folder, from search
 * results or from a favorites list. Each call picks its layout from three mutable flags, checked
 * in a fixed order: isSearchMode first, then favoritesOnly, then the plain folder view, where
 * section 0 holds the folder's categories and section 1 its assets. getSectionCount,
 * getItemCountInSection, getItemViewType and getItemOfIndexPath all branch on the same flags, so
 * they must stay in step. onBindViewHolder resolves each row through getItemOfIndexPath and
 * dispatches on the item's runtime type, reading the selected, added and favorite collections only
 * at bind time.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.databinding.ItemViewWorkAssetAddBinding
import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setImageTintStateList
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2
import com.norrorix.atom.foundation.view.recyclerview.viewholder.WorkAssetAddViewHolder
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema

/**
 * isAddFolder turns the adapter into folder picking: the assets section is left empty, and search
 * results are grouped under path headers. The listener is handed to the base adapter unchanged.
 */
class ShortcutSelectFolderFragmentAdapter(
    val isOffline: Boolean,
    val isAddFolder: Boolean,
    val isShortcut: Boolean,
    initFavoriteOn: Boolean,
    val schemaManager: SchemaPresenter,
    listener: (view: View, indexPath: IndexPath, isLeft: Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener) {

    companion object {
        /**
         * viewTypeFolder has no branch of its own in onCreateViewHolder and falls through to the
         * plain holder.
         */
        const val viewTypeSectionHeader = 1
        const val viewTypeFolder = 2
        const val viewTypeAsset = 3
    }

    /**
     * These maps are keyed by item id, and only key presence is read. Assigning them triggers no
     * refresh.
     */
    var selectedFolders : Map<String, InventoryTreeFolder>? = null
    var selectedAssets : Map<String, InventoryTreeAsset>? = null

    /**
     * Ids listed here bind with the flag after the selection flag set to false.
     */
    var addedFolders : Set<String>? = null
    var addedAssets : Set<String>? = null

    var favorites : Map<String, Favorite>? = null

    /**
     * Replacing the folder refreshes the whole list, since every count depends on it.
     */
    var folder: InventoryTreeFolder? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Each inner list is one section, and the category path of its first pair becomes that
     * section's header text. The list is refreshed only when these results are on screen.
     */
    var folderSearchResult: List<List<Pair<List<CategoryPath>, InventoryTreeFolder>>>? = null
        set(value) {
            field = value

            if (isAddFolder && isSearchMode)
                notifyDataSetChanged()
        }

    /**
     * Assigning this field directly does not refresh the list. setAssetSearchResult does.
     */
    var assetSearchResult : MutableList<InventoryTreeAsset>? = null

    /**
     * The flag starts true only when initFavoriteOn is true and the adapter is neither adding
     * folders nor a shortcut. For example, with isShortcut true it starts false.
     */
    var favoritesOnly = initFavoriteOn && !isAddFolder && !isShortcut
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    var isSearchMode = false
        set(value) {
            field = value

            // Turning search off clears both result lists. The folderSearchResult setter then sees
            // isSearchMode already false and skips its own refresh, so only the refresh below
            // runs.
            if (!value) {
                folderSearchResult = null
                assetSearchResult = null
            }

            notifyDataSetChanged()
        }

    /**
     * Paged loading: the first page replaces the list with a mutable copy, and later pages append
     * to it. If no first page has arrived, a later page is dropped because the list is still null.
     */
    fun setAssetSearchResult(isFirstPage: Boolean, list: List<InventoryTreeAsset>?) {
        if (isFirstPage)
            assetSearchResult = list?.toMutableList()
        else {
            assetSearchResult?.addAll(list ?: emptyList())
        }

        notifyDataSetChanged()
    }

    var canEdit = false

    /**
     * Returns an InventoryTreeFolder, an InventoryTreeAsset or a Favorite. Folder-search header
     * rows are bound by the TitleItemViewHolder2 branch and never reach this lookup.
     */
    fun getItemOfIndexPath(indexPath: IndexPath): Any? {
        return when {
            isSearchMode -> {
                // row 0 of each folder search section is the path header
                if (isAddFolder)
                    folderSearchResult?.get(indexPath.section)?.get(indexPath.row - 1)?.second
                else
                    assetSearchResult?.get(indexPath.row)
            }
            // Takes the row-th value in the map's iteration order, matching the row count given by
            // favorites.size.
            favoritesOnly -> favorites?.values?.elementAt(indexPath.row)
            else -> {
                if (indexPath.section == 0)
                    folder?.categories?.get(indexPath.row)
                else
                    folder?.assets?.get(indexPath.row)
            }
        }
    }

    override fun getSectionCount(): Int {
        return when {
            // Folder search gives one section per result group, and asset search gives a single
            // flat section. With no folder set, there are zero sections, even when favoritesOnly
            // is on.
            isSearchMode -> if (isAddFolder) folderSearchResult?.size ?: 0 else 1
            folder != null -> if (favoritesOnly) 1 else 2
            else -> 0
        }
    }

    override fun getItemCountInSection(section: Int): Int {
        return when {
            isSearchMode -> {
                if (isAddFolder)
                    // The extra row is the path header. For example, a group of 3 folders gives
                    // rows 0 to 3, and rows 1 to 3 map to group items 0 to 2.
                    1 + (folderSearchResult?.get(section)?.size ?: 0)
                else
                    assetSearchResult?.size ?: 0
            }
            favoritesOnly -> favorites?.size ?: 0
            else -> {
                if (section == 0)
                    folder?.categories?.size ?: 0
                else if (isAddFolder) 0
                else folder?.assets?.size ?: 0
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context

        if (holder is TitleItemViewHolder2) {
            // The header shows the first entry's category names joined with " / ".
            holder.bindData(
                if (isAddFolder)
                    folderSearchResult?.get(indexPath.section)?.first()?.first?.joinToString(" / ") { it.name }
                        ?: ""
                else ""
            )
        } else if (holder is WorkAssetAddViewHolder) {
            val item = getItemOfIndexPath(indexPath)

            when (item) {
                is InventoryTreeFolder -> {
                    // Falls back to the secondaryText color when the schema lookup returns null.
                    val color = schemaManager.get(item.schemaId)?.color ?: R.color.secondaryText
                    val lastModifiedDate = item.lastModifiedDate()
                    val subTitle =
                        if (lastModifiedDate != null)
                            context.getString(
                                R.string.last_modified_xxx,
                                lastModifiedDate.formatDateOnly()
                            )
                        else
                            null

                    // Outside add-folder mode every folder counts. In add-folder mode only folders
                    // with subcategories do, and search mode hides the checkbox in both cases.
                    val isSchema = !isAddFolder || !item.categories.isNullOrEmpty()
                    val showCheckbox = isSchema && !isSearchMode

                    holder.bindData(
                        R.drawable.ic_folder,
                        color,
                        item.name,
                        subTitle,
                        isAddFolder,
                        showCheckbox,
                        selectedFolders?.containsKey(item.id) == true,
                        if (isAddFolder) addedFolders?.contains(item.id) != true else true,
                        showCheckbox
                    )
                }
                is InventoryTreeAsset -> {
                    // Search rows show where the asset sits in the tree. Browse rows show the
                    // budget rate and unit, or no subtitle when the asset has no budget.
                    val subTitle = if (isSearchMode)
                        item.categories?.joinToString(" / ") { it.name }
                    else
                        item.budget?.let { budget ->
                            val amount = budget.rate?.formatCurrencyWithoutRounding()
                            val unit = budget.unit?.uppercase()

                            "Cost: $amount/$unit"
                        }

                    // When the schema lookup returns null, bindData is not called for this row.
                    schemaManager.get(item.schemaId)?.let { schema ->
                        holder.bindData(
                            R.drawable.ic_category,
                            schema.color,
                            item.name,
                            subTitle,
                            selectedAssets?.containsKey(item.id) == true,
                            addedAssets?.contains(item.id) != true,
                            favorites?.containsKey(item.id) == true,
                            !isOffline,
                            item.inactive
                        )
                    }
                }
                is Favorite -> {
                    // A favorite is matched against the selected and added sets by subjectId, and
                    // its star flag is always true.
                    val color = Schema.getColor(item.data.colorId)

                    holder.bindData(
                        R.drawable.ic_category,
                        color,
                        item.subjectName,
                        item.data.categories?.joinToString(" / ") { it.name },
                        selectedAssets?.containsKey(item.subjectId) == true,
                        addedAssets?.contains(item.subjectId) != true,
                        true,
                        !isOffline,
                        item.data.inactive
                    )
                }
            }
        }
    }

    /**
     * For example, outside search mode with favoritesOnly off, section 0 rows are folders and
     * section 1 rows are assets. Asset search and favorites rows are always assets.
     */
    override fun getItemViewType(indexPath: IndexPath) = when {
        isSearchMode && isAddFolder && indexPath.row == 0 -> viewTypeSectionHeader
        (isSearchMode && isAddFolder) || ((!isSearchMode || isAddFolder) && !favoritesOnly && indexPath.section == 0) -> viewTypeFolder
        else -> viewTypeAsset
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return when (viewType) {
            // Headers get a grey background with 8 as the top and bottom title margin.
            viewTypeSectionHeader -> TitleItemViewHolder2(
                ItemViewTitle2Binding.inflate(inflater, parent, false),
                textColor = R.color.secondaryText
            ).apply {
                itemView.setBackgroundResource(R.color.greyBackground)
                setTitleTopBottomMargin(8)
            }

            // Only asset rows get the check indicator and the star button. A shortcut adapter
            // hides the star, and add-folder mode uses a different tint state list.
            viewTypeAsset -> WorkAssetAddViewHolder(
                ItemViewWorkAssetAddBinding.inflate(inflater, parent, false),
                true,
                true
            ).apply {
                indicatorView.setImageResource(R.drawable.ic_check)
                indicatorView.setImageTintColor(R.color.colorAccent)
                if (!isShortcut) {
                    checkButton.setImageResource(R.drawable.selector_star_icon)
                    if (isAddFolder)
                        checkButton.setImageTintStateList(R.color.selectable_icon_tint_color2)
                    else
                        checkButton.setImageTintStateList(R.color.selectable_icon_tint_color)
                } else {
                    checkButton.setVisible(false)
                }
            }

            else -> WorkAssetAddViewHolder(
                ItemViewWorkAssetAddBinding.inflate(inflater, parent, false),
                true,
                true
            )
        }
    }

    /**
     * Every row draws a line divider beneath it.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath) = BaseDividerItemDecoration.Divider.Line

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        // Only the first header of folder-search results gets 16.px of top space. Every other row
        // uses the base spacing.
        if (isAddFolder && isSearchMode)
            if (indexPath.row == 0 && indexPath.section == 0)
                return 16.px
        return super.getTopItemSpace(indexPath)
    }
}
