/*
 * Feeds a sectioned recycler list for picking inventory folders and assets, using one of two
 * layouts chosen by isSearch and isAddShortcut together. In the usual layout, setData fills
 * section 0 with the subfolders of the last folder in the path and section 1 with assets, and
 * appends assets for pages after the first. In the search-and-add-shortcut layout,
 * onFolderSearchResult makes one section per result group, each led by a path header row.
 * getSectionCount, getItemCountInSection, getItemViewType and getItemOfIndexPath all read the same
 * fields, so they must agree on which layout is active. Binding looks up schema colours and icons
 * through schemaManager, and selection and favourite state through the optional view models.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.databinding.ItemViewWorkAssetAddBinding
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setImageTintStateList
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2
import com.norrorix.atom.foundation.view.recyclerview.viewholder.WorkAssetAddViewHolder
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.PagingResponse
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

/**
 * isShortcut only changes how asset rows are created. The listener is passed to BaseListAdapter
 * together with DiffCallBack, which compares the flat item lists submitted below.
 */
class MaterialListFragmentAdapter(
    val schemaManager: SchemaPresenter,
    private val favoriteViewModel: FavoriteViewModel?,
    private val selectHelperViewModel: SelectHelperViewModel<Any>?,
    private val isSearch: Boolean,
    private val isAddShortcut: Boolean,
    private val isShortcut: Boolean,
    listener: (View, IndexPath, Boolean) -> Unit
) : BaseListAdapter<Any>(listener, DiffCallBack()) {

    companion object {
        /**
         * getItemViewType returns these values and onCreateViewHolder matches on them. Any other
         * value falls through to a plain folder holder.
         */
        const val viewTypeSectionHeader = 1
        const val viewTypeFolder = 2
        const val viewTypeAsset = 3
    }

    /**
     * Folder chain from the response. Its last entry becomes currentFolder, whose categories are
     * the subfolder rows of section 0.
     */
    var groupsInPath: List<InventoryTreeFolder>? = null
    private var currentFolder: InventoryTreeFolder? = null
    /**
     * Rows of section 1 in the usual layout. refresh and getItemOfIndexPath index straight into
     * this list, so it must match what was last submitted.
     */
    var assets = mutableListOf<InventoryTreeAsset>()
    /**
     * One inner list per search section. Each pair holds a category path and the folder shown in
     * that row; the header reads the path only from the first pair.
     */
    private var folderSearchResult: List<List<Pair<List<CategoryPath>, InventoryTreeFolder>>>? =
        null
    /**
     * Stays -1 until setData has run, then holds the total count from the response.
     */
    var totalCount = -1

    fun setData(response: PagingResponse<Pair<List<InventoryTreeFolder>?, List<InventoryTreeAsset>?>>) {
        totalCount = response.totalCount

        groupsInPath = response.data.first

        currentFolder = groupsInPath?.lastOrNull()

        // Page 2 and later extend the existing list, while page 1 or lower replaces it, so a
        // reload starts fresh. For example, 20 assets on page 1 and 15 on page 2 give 35 asset
        // rows.
        if (response.page > 1) {
            assets.addAll(response.data.second.orEmpty())
        } else {
            assets = response.data.second.orEmpty().toMutableList()
        }

        val categories = currentFolder?.categories ?: emptyList()

        // The diff list follows section order: subfolders first, then assets. With no folder in
        // the path, only assets are submitted.
        submitList(categories + assets)
    }

    fun onFolderSearchResult(list: List<List<Pair<List<CategoryPath>, InventoryTreeFolder>>>) {
        folderSearchResult = list

        // A placeholder string goes in front of each group so the flat list lines up with the
        // header at row 0 of each section. Two groups of 3 give 8 items.
        val data = list.map { listOf("title") + it }

        val flat = data.flatten()

        submitList(flat)
    }

    fun refresh(subjectIds: Set<String>) {
        // The condition is true in every layout except search-and-add-shortcut. Only the first
        // asset whose id matches is redrawn, even when several ids are given.
        if (!isSearch || !isAddShortcut) {
            val index = assets.indexOfFirst { it.id in subjectIds }
            if (index >= 0) {
                notifyItemChanged(IndexPath(1, index))
            }
        }
    }

    fun getItemOfIndexPath(indexPath: IndexPath): Any? {
        if (isSearch && isAddShortcut) {
            // Returns null before any search result has arrived. Row 3 of section 2 reads entry 2
            // of group 2.
            val search = folderSearchResult ?: return null
            // Row 0 of each search section is the path header
            return search[indexPath.section][indexPath.row - 1].second
        } else {
            return if (indexPath.section == 0) {
                // Section 0 gives a subfolder, or null when there is no current folder; any other
                // section indexes assets.
                currentFolder?.categories?.get(indexPath.row)
            } else {
                assets[indexPath.row]
            }
        }
    }

    override fun getSectionCount(): Int {
        return if (isSearch && isAddShortcut) {
            folderSearchResult?.size ?: 0
        } else {
            // The usual layout always reports two sections, subfolders then assets, even when
            // either one is empty.
            2
        }
    }

    /**
     * The search-and-add-shortcut layout adds one header row per section, so a group of 4 results
     * gives 5 rows.
     */
    override fun getItemCountInSection(section: Int): Int {
        return if (isSearch && isAddShortcut) {
            (folderSearchResult?.get(section)?.size ?: 0) + 1
        } else {
            if (section == 0) {
                // A plain search hides subfolders and leaves only the matching assets.
                if (!isSearch) {
                    currentFolder?.categories?.size ?: 0
                } else 0
            } else {
                assets.size
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        when (holder) {
            is TitleItemViewHolder2 -> {
                var path: String? = null
                // A header shows the path of the first result in its section, joined with " / ".
                // Outside add-shortcut mode, or with no search result, the header is bound with an
                // empty string.
                if (isAddShortcut) {
                    val result = folderSearchResult?.get(indexPath.section)
                    if (result != null) {
                        val folders = result.first().first
                        path = folders.joinToString(separator = " / ") { it.name }
                    }
                }
                holder.bindData(path ?: "")
            }

            is WorkAssetAddViewHolder -> {
                val inventoryTreeNode = getItemOfIndexPath(indexPath)
                when (inventoryTreeNode) {
                    is InventoryTreeFolder -> {
                        val categoryId = inventoryTreeNode.schemaId
                        val schema = schemaManager.get(categoryId)
                        // A folder whose schema is not found falls back to the secondary text
                        // colour.
                        val color: Int = schema?.color ?: R.color.secondaryText
                        val date: String? = inventoryTreeNode.lastModifiedDate()?.let {
                            context.getString(
                                R.string.last_modified_xxx, it.formatDateOnly()
                            )
                        }

                        // In add-shortcut mode, a folder with no subfolders cannot be selected;
                        // otherwise folders can be selected only outside search. The same value is
                        // passed twice to bindData.
                        val canSelect =
                            if (isAddShortcut && inventoryTreeNode.categories.isNullOrEmpty()) false else !isSearch
                        holder.bindData(
                            R.drawable.ic_folder,
                            color,
                            inventoryTreeNode.name,
                            date,
                            isAddShortcut,
                            canSelect,
                            selectHelperViewModel?.isSelected(inventoryTreeNode.id) == true,
                            if (isAddShortcut) selectHelperViewModel?.isSelectable(inventoryTreeNode.id) == true else true,
                            canSelect
                        )
                    }
                    is InventoryTreeAsset -> {
                        // During search the subtitle is the asset's category path; otherwise it is
                        // the budget cost, with the unit upper-cased, so a unit of "hr" appears as
                        // "/HR".
                        val subtitle = if (isSearch) {
                            inventoryTreeNode.categories?.joinToString(separator = " / ") { it.name }
                        } else {
                            inventoryTreeNode.budget?.let { budget ->
                                val rate =
                                    budget.rate?.formatCurrencyWithoutRounding()
                                val unit = budget.unit?.uppercase()
                                "Cost: $rate/$unit"
                            }
                        }

                        val schema = schemaManager.get(inventoryTreeNode.schemaId)
                        if (schema != null) {
                            // A schema without a location type uses the generic category icon
                            // tinted with the schema colour. A schema with a location type uses
                            // its marker's map icon and no tint.
                            val appearance = if (schema.locationType == null) Pair(
                                R.drawable.ic_category, schema.color
                            ) else Pair(schema.marker.mapIcon(false), null)

                            holder.bindData(
                                appearance.first,
                                appearance.second,
                                inventoryTreeNode.name,
                                subtitle,
                                selectHelperViewModel?.isSelected(inventoryTreeNode.id) == true,
                                selectHelperViewModel?.isSelectable(inventoryTreeNode.id) == true,
                                favoriteViewModel?.isFavorite(inventoryTreeNode.id) == true,
                                true,
                                inventoryTreeNode.inactive
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // The view types must match getItemOfIndexPath: row 0 of a search section is the header
        // and every other row is a folder. In the usual layout, section 0 holds folders and any
        // other section holds assets.
        return if (isSearch && isAddShortcut && indexPath.row == 0) {
            viewTypeSectionHeader
        } else if (isSearch && isAddShortcut) {
            viewTypeFolder
        } else {
            if (indexPath.section == 0) viewTypeFolder else viewTypeAsset
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): BaseRecyclerViewHolder {
        when (viewType) {
            viewTypeSectionHeader -> {
                val binding = ItemViewTitle2Binding.inflate(inflater, parent, false)
                return TitleItemViewHolder2(
                    binding, clickable = false, textColor = R.color.secondaryText
                ).apply {
                    itemView.setBackgroundResource(R.color.greyBackground)
                    setTitleTopBottomMargin(8)
                }
            }
            viewTypeAsset -> {
                val binding = ItemViewWorkAssetAddBinding.inflate(inflater, parent, false)
                // Only asset rows get the check indicator and the star button. The star is hidden
                // in shortcut mode and tinted with a different state list when adding a shortcut.
                val holder = WorkAssetAddViewHolder(binding, true, true)
                holder.indicatorView.setImageResource(R.drawable.ic_check)
                holder.indicatorView.setImageTintColor(R.color.colorAccent)
                if (!isShortcut) {
                    holder.checkButton.setImageResource(R.drawable.selector_star_icon)
                    if (isAddShortcut) {
                        holder.checkButton.setImageTintStateList(R.color.selectable_icon_tint_color2)
                    } else {
                        holder.checkButton.setImageTintStateList(R.color.selectable_icon_tint_color)
                    }
                } else {
                    holder.checkButton.setVisible(false)
                }
                return holder
            }
            else -> {
                // Folder rows, and any type not matched above, use the plain holder with no
                // indicator setup.
                val binding = ItemViewWorkAssetAddBinding.inflate(inflater, parent, false)
                return WorkAssetAddViewHolder(binding, true, true)
            }
        }
    }

    class DiffCallBack : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Identity is plain equality, so the repeated "title" placeholder strings count as the
            // same item.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Only folders and assets can report unchanged contents. Header strings always report
            // a change, so each header is rebound with its current path on every submit.
            return if (oldItem is InventoryTreeFolder && newItem is InventoryTreeFolder) {
                oldItem == newItem
            } else if (oldItem is InventoryTreeAsset && newItem is InventoryTreeAsset) {
                oldItem == newItem
            } else {
                false
            }
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Every row, headers included, draws a line divider below it.
        return BaseDividerItemDecoration.Divider.Line
    }
}
