/*
 * Lists inventory folders and material assets in a two-section list: section 0 holds the folders
 * and section 1 holds the assets, both supplied through setData. Each row uses the same icon,
 * title and subtitle holder. The icon is tinted with the colour of the schema that schemaManager
 * returns for the item's schemaId. When no schema is found, the tint falls back to secondaryText.
 * Click events go to the listener passed to the base adapter.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.add

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class ShortcutAddFragmentAdapter(val schemaManager: SchemaPresenter, listener: (View, IndexPath, Boolean) -> Unit) : BaseSectionRecyclerViewAdapter(listener) {
    var folders: List<InventoryTreeFolder>? = null
    var assets: List<InventoryTreeAsset>? = null

    /**
     * Replaces both lists together. It triggers no refresh itself, so the caller must ask the list
     * to redraw.
     */
    fun setData(folders: List<InventoryTreeFolder>, assets: List<InventoryTreeAsset>) {
        this.folders = folders
        this.assets = assets
    }

    override fun getSectionCount(): Int =
        2

    override fun getItemCountInSection(section: Int): Int {
        // Section 0 counts folders and any other section counts assets. A list that is still null
        // counts as 0, so before setData both sections are empty. For example, 3 folders and 2
        // assets give sections of sizes 3 and 2.
        return if (section == 0) folders?.size ?: 0 else assets?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context: Context = holder.itemView.context
        if (holder is IconTitleSubtitleViewHolder) {
            if (indexPath.section == 0) {
                // The row must be inside the folder list's bounds, which getItemCountInSection
                // keeps by reporting that list's size.
                folders?.get(indexPath.row)?.let { folder ->
                    val schema = schemaManager[folder.schemaId]
                    val id = schema?.color ?: R.color.secondaryText
                    // With no last-modified date the subtitle is null, and the row shows only the
                    // folder name.
                    val date: String? = folder.lastModifiedDate()?.let {
                        context.getString(R.string.last_modified_xxx, it.formatDateOnly())
                    }
                    holder.bindDataWithTintColor(R.drawable.ic_folder, folder.name, date, context.getColor(id))
                }
            } else {
                assets?.get(indexPath.row)?.let { asset ->
                    val budget = asset.budget
                    // Only assets with a budget get a subtitle. A missing rate is shown as "$0".
                    // For example, a budget with unit "hr" ends in "/HR".
                    val subtitle: String? = budget?.let {
                        "Cost: ${it.rate?.formatCurrencyWithoutRounding() ?: "$0"}/${budget.unit?.uppercase()}"
                    }

                    val schema = schemaManager[asset.schemaId]
                    val id = schema?.color ?: R.color.secondaryText
                    holder.bindDataWithTintColor(R.drawable.ic_category, asset.name, subtitle, context.getColor(id))
                }
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // The view type is the section index, 0 or 1.
        return indexPath.section
    }

    /**
     * Ignores viewType, so folders and assets share one layout and holder class.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return IconTitleSubtitleViewHolder(
                ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false),
                true,
                false,
                hideMenuButton = false,
                menuButtonIcon = R.drawable.ic_delete)
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Every row gets a line divider below it, whatever its position.
        return BaseDividerItemDecoration.Divider.Line
    }
}
