/*
 * Backs a RecyclerView that lists inventory asset and folder search results together in a single
 * icon-title-subtitle row layout. The list is replaced as a whole through the `items` setter,
 * which redraws everything, or edited one element at a time with add, update and remove calls.
 * Those calls find a row by matching the element's type and id and then notify just that position.
 * Each row's menu button is shown or hidden from the item's allowed actions and the current user's
 * permissions.
 */
package com.norrorix.atom.features.inventory.directory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.InventoryAssetSearchResponseItem
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class InventoryFragmentAdapter(private val schemaManager: SchemaPresenter, listener: (View, Int, Boolean) -> Unit):
    BaseRecyclerViewAdapter(listener) {
    /**
     * Elements are expected to be asset or folder search items; `getItemName` casts anything else
     * to an asset item and throws.
     */
    var items: MutableList<Any> = mutableListOf()
        set(value){
            field = value
            notifyDataSetChanged()
        }

    fun getItemName(position: Int): String {
        val item = items[position]
        return if (item is InventoryFolderSearchResponseItem) item.name
        else (item as InventoryAssetSearchResponseItem).name
    }

    private fun getItemIndex(item: Any): Int? {
        // Matching requires the same type as well as the same id, so an asset and a folder with
        // equal ids never match; the matched element's position is then found with `indexOf`.
        return items.firstOrNull{ i ->
            if (item is InventoryAssetSearchResponseItem && i is InventoryAssetSearchResponseItem){
                i.id == item.id
            }
            else if (item is InventoryFolderSearchResponseItem && i is InventoryFolderSearchResponseItem) {
                i.id == item.id
            }
            else {
                false
            }
        }?.let { index -> items.indexOf(index) }
    }

    fun onItemAdded(item: InventoryAssetSearchResponseItem) {
        // Appends to the end, so the inserted position is the new `size - 1`.
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Only the existing row is redrawn and the passed object is not stored, so the row rebinds
     * from the element already held at that position.
     */
    fun updateItem(item: Any) {
        getItemIndex(item)?.let {
            notifyItemChanged(it)
        }
    }

    fun removeItem(item: Any) {
        // An item with no match is ignored.
        getItemIndex(item)?.let {
            items.removeAt(it)
            notifyItemRemoved(it)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every row uses one view type because assets and folders share a layout.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val item = items[position]
        // Other holder or item types are left unbound.
        if (holder is IconTitleSubtitleViewHolder) {
            if (item is InventoryAssetSearchResponseItem) {
                holder.bindData(schemaManager, item)
                // An asset row shows its menu when that item allows renaming or the user may
                // delete assets.
                val showButton = item.hasAction(Action.Rename) || canDelete()
                holder.menuButtonVisibility(showButton)
            }
            else if (item is InventoryFolderSearchResponseItem) {
                holder.bindData(schemaManager, item)
                // A folder row's menu depends only on the user's permissions, not on the folder
                // itself.
                val showButton = canEditFolder() || canDeleteFolder()
                holder.menuButtonVisibility(showButton)
            }
        }
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewIconTitleSubtitleBinding.inflate(inflater,parent,false)
        return IconTitleSubtitleViewHolder(binding, true, true, false, true)
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider =
        BaseDividerItemDecoration.Divider.Line
    fun canEditFolder(): Boolean = UserPermissionChecker.hasPermission(Permission.EditAssetFolder)
    fun canDeleteFolder(): Boolean = UserPermissionChecker.hasPermission(Permission.EditAssetFolder)
    fun canDelete(): Boolean = UserPermissionChecker.hasPermission(Permission.DeleteAsset)
}
