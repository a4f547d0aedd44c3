/*
 * Feeds a single-section list of inventory tree folders that shows either the child categories of
 * one browsed folder or a flat list of search hits with their category paths. Setting folder or
 * searchResult submits a new list, and while searchResult is non-null it is used before folder's
 * items for row lookup and counting. setSelected stores a leaf folder together with its path as
 * id/name pairs. Binding then marks that row with a check icon, gives folders that have children a
 * chevron, and builds each subtitle from the schema name and the path.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class InventoryFolderSelectFragmentAdapter(
    val schemaManager: SchemaPresenter,
    listener: (v: View, indexPath: IndexPath, isLongClick: Boolean) -> Unit,
) : BaseListAdapter<InventoryTreeFolder>(listener, DiffCallBack()) {
    /**
     * Copy of the browsed folder's categories, used for row lookup and counting whenever
     * searchResult is null.
     */
    private var items: List<InventoryTreeFolder>? = null

    class DiffCallBack : DiffUtil.ItemCallback<InventoryTreeFolder>() {
        override fun areItemsTheSame(
            oldItem: InventoryTreeFolder,
            newItem: InventoryTreeFolder,
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: InventoryTreeFolder,
            newItem: InventoryTreeFolder,
        ): Boolean {
            // Always false, so DiffUtil treats every kept item as changed and rebinds it on each
            // submit, which redraws selection marks and subtitles.
            return false
        }
    }

    var folder: InventoryTreeFolder? = null
        set(value) {
            field = value
            // A null folder, or one with null categories, leaves items null, and submitting null
            // empties the list.
            items = value?.categories?.toMutableList()
            submitList(items?.toList())
        }

    var currentPath: List<InventoryTreeFolder>? = null

    var searchResult: List<Pair<List<CategoryPath>, InventoryTreeFolder>>? = null
        set(value) {
            field = value
            // Assigning null only clears the field and submits nothing, so the rows on screen stay
            // as they were until folder is set again.
            if (value != null) {
                submitList(value.map { it.second }.toList())
            }
        }

    var selected: Pair<List<IdName>?, InventoryTreeFolder>? = null

    /**
     * Search rows return their stored path, while browse rows return a null path; when browsing,
     * items must be non-null and the row must be within range, or this throws.
     */
    fun getFolderByIndexPath(indexPath: IndexPath): Pair<List<CategoryPath>?, InventoryTreeFolder> {
        return if (searchResult != null) {
            searchResult!![indexPath.row]
        } else {
            null to items!![indexPath.row]
        }
    }

    fun setSelected(indexPath: IndexPath): Boolean {
        val (path, folder) = getFolderByIndexPath(indexPath)
        // While browsing, the path comes from currentPath, with each folder turned into a
        // CategoryPath whose first argument is a fixed 0.
        val newSelectedPath = path ?: currentPath?.map { CategoryPath(0, it.id, it.name) }
        // Only leaf folders can be selected; a folder with subcategories returns false and leaves
        // the selection unchanged.
        if (!folder.categories.isNullOrEmpty()) return false
        // When browsing, currentPath must be set before this runs, or the non-null assertion
        // throws.
        this.selected = newSelectedPath!!.map { IdName(it.id, it.name) } to folder
        notifyItemChanged(indexPath)
        return true
    }

    override fun getItemCountInSection(section: Int): Int {
        // A non-null searchResult wins even when it is empty; otherwise items is used, and 0 when
        // both are null.
        return searchResult?.size ?: items?.size ?: 0
    }

    override fun getSectionCount(): Int {
        return 1
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return 0
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): BaseRecyclerViewHolder {
        val binding = ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false)
        return IconTitleSubtitleViewHolder(binding, true, true, false, true)
    }

    override fun onBindViewHolder(viewHolder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = viewHolder.itemView.context
        val dot = context.getString(R.string.dot)
        when (viewHolder) {
            is IconTitleSubtitleViewHolder -> {
                val (path, folder) = getFolderByIndexPath(indexPath)
                // A path of "Site" then "Hall" yields "Site / Hall"; browse rows have no path and
                // give null here.
                var secondaryText = path?.joinToString(separator = " / ") { it.name }
                val schema = schemaManager[folder.schemaId]
                // Without a path, the subtitle is the schema name; with no schema, leaf folders
                // show the all-asset-types text and folders with children show no subtitle.
                if (secondaryText == null) {
                    secondaryText = schema?.name
                    if (secondaryText == null) {
                        secondaryText = context.getString(R.string.all_asset_types)
                        if (!folder.categories.isNullOrEmpty()) {
                            secondaryText = null
                        }
                    }
                } else {
                    if (schema?.name != null) {
                        // With schema "Pumps" and path "Site / Hall", this gives "Pumps", the dot
                        // string, then "Site / Hall", separated by spaces.
                        secondaryText = "${schema.name} $dot $secondaryText"
                    }
                }

                if (folder.schemaId.isNullOrEmpty()) {
                    viewHolder.bindData(
                        icon = R.drawable.ic_folder,
                        title = folder.name,
                        subtitle = secondaryText,
                    )
                } else {
                    // The schema's color tints the icon, and when the schema id is not found in
                    // schemaManager the tint falls back to the secondaryText color.
                    viewHolder.bindDataWithTintColor(
                        icon = R.drawable.ic_folder,
                        title = folder.name,
                        subtitle = secondaryText,
                        iconTintColor = ContextCompat.getColor(
                            viewHolder.itemView.context,
                            schema?.color ?: R.color.secondaryText
                        ),
                    )
                }

                viewHolder.setSelected(
                    folder.id == selected?.second?.id,
                    activeColor = R.color.colorAccent,
                )

                if (folder.id == selected?.second?.id) {
                    viewHolder.binding.indicatorView.loadDrawable(R.drawable.ic_check)
                } else {
                    // The chevron is visible only for folders with children; the check branch
                    // above does not change visibility.
                    viewHolder.binding.indicatorView.setVisible(folder.categories?.isNotEmpty() == true)
                    viewHolder.binding.indicatorView.loadDrawable(R.drawable.ic_chevron_right)
                }
            }
        }
    }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Only the first row gets a top line, and other rows use the base adapter's choice.
        return if (indexPath.row == 0) BaseDividerItemDecoration.Divider.Line else super.onDrawTopDivider(
            indexPath
        )
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Every row gets a bottom line.
        return BaseDividerItemDecoration.Divider.Line
    }
}
