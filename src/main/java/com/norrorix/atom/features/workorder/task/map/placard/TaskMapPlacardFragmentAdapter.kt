/*
 * Feeds a RecyclerView with one section that mixes work task locations and task assets, and picks
 * each row's layout from the item's runtime type. The items property is the backing list. Setting
 * it, or inserting a duplicated location, hands a copy to submitList, while an inventory update
 * edits a TaskAsset in place and redraws only that row. The readOnly flag is fixed at construction
 * and hides the menu buttons on both kinds of row.
 */
package com.norrorix.atom.features.workorder.task.map.placard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewMapPlacardAssetBinding
import com.norrorix.atom.databinding.ItemViewTaskLocationBinding
import com.norrorix.atom.features.dashboard.map.placard.AssetPlacardItemViewHolder
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkTaskLocation
import com.google.android.material.textview.MaterialTextView

class TaskMapPlacardFragmentAdapter(private val readOnly: Boolean,
                                    listener: (sender: View, indexPath: IndexPath, data: Boolean) -> Unit):
        BaseListAdapter<Any>(listener, DiffCallBack()) {

    /**
     * Backing list that the bind, view-type and update methods all read. A snapshot copy is
     * submitted, so later edits to this list do not change the list the adapter is diffing
     * against. When it is null the adapter shows no rows.
     */
    var items: MutableList<Any>? = null
        set(value) {
            field = value
            submitList(value?.toList())
        }

    /**
     * Finds the TaskAsset whose id matches the changed inventory asset, copies the new values into
     * it and redraws only that row. Returns the updated asset, or null when items is null or holds
     * no match.
     */
    fun onInventoryAssetUpdated(asset: InventoryAsset): TaskAsset? {
        items?.let { data ->
            val index = data.indexOfFirst { it is TaskAsset && it.id == asset.id }
            if (index >= 0) {
                val existingAsset = data[index] as TaskAsset
                existingAsset.copyFromInventoryAsset(asset)
                notifyItemChanged(IndexPath(section = 0, row = index))
                return existingAsset
            }
        }
        return null
    }

    override fun getSectionCount(): Int {
        return 1
    }

    /**
     * Returns zero when items is null, which keeps the bind and view-type lookups below from
     * running against a null list.
     */
    override fun getItemCountInSection(section: Int): Int {
        return items?.size ?: 0
    }

    /**
     * Assumes items is non-null, which holds because the row count is zero otherwise. The holder
     * type, chosen through getItemViewType, decides which cast is applied.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        when (holder) {
            is TaskLocationItemViewHolder -> {
                holder.bindData(items!![indexPath.row] as WorkTaskLocation)
            }
            is AssetPlacardItemViewHolder -> {
                holder.bindData(items!![indexPath.row] as TaskAsset)
            }
        }
    }

    /**
     * Type 0 marks a WorkTaskLocation and every other item maps to 1; onCreateViewHolder relies on
     * the same numbers.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return when (items?.get(indexPath.row)) {
            is WorkTaskLocation -> 0
            else -> 1
        }
    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
    ): BaseRecyclerViewHolder {
        when (viewType) {
            0 -> {
                val binding = ItemViewTaskLocationBinding.inflate(inflater, parent, false)
                return TaskLocationItemViewHolder(binding, readOnly)
            }
            else -> {
                val binding = ItemViewMapPlacardAssetBinding.inflate(inflater, parent, false)
                // Asset rows always show the navigate button, while the menu button shows only
                // when editing is allowed.
                return AssetPlacardItemViewHolder(binding).also {
                    it.menuButton.setVisible(!readOnly)
                    it.navigateButton.setVisible(true)
                    it.setTopBottomPadding(R.dimen.margin_default)
                }
            }
        }
    }

    /**
     * Implementation of diff callback to refresh RecyclerView
     */
    class DiffCallBack : DiffUtil.ItemCallback<Any>() {
        /**
         * Both checks return false, so every submitted list is treated as wholly new and each old
         * row is replaced. This also picks up in-place changes to the same objects.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return false
        }
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return false
        }
    }

    class TaskLocationItemViewHolder(binding: ItemViewTaskLocationBinding, readOnly: Boolean):
            BaseRecyclerViewHolder(binding.root, true, false) {
        val titleView: MaterialTextView = binding.titleView
        private val editButton: AppCompatImageButton = binding.editButton
        private val navigateButton: AppCompatButton = binding.navigateButton
        private val moreButton: AppCompatImageButton = binding.menuButton
        /**
         * The edit button shows even in read-only mode, and the holder itself handles clicks for
         * all three buttons.
         */
        init {
            editButton.setVisible(true)
            moreButton.setVisible(!readOnly)

            editButton.setOnClickListener(this)
            navigateButton.setOnClickListener(this)
            moreButton.setOnClickListener(this)
        }

        fun bindData(item: WorkTaskLocation) {
            titleView.text = item.name
        }
    }

    /**
     * Inserts the new location right after the location with the given id and resubmits a copy of
     * the list. For example, a match at index 2 puts the new location at 3 and returns 3. Returns
     * 0 when items is null or no location has that id.
     */
    fun insertDuplicatedLocation(
            id: String,
            location: WorkTaskLocation
    ): Int {
        items?.let { items ->
            val index = items.indexOfFirst { it is WorkTaskLocation && it.id == id }
            if (index >= 0) {
                items.add(index + 1, location)
                submitList(items.toList())
                return index + 1
            }
        }
        return 0
    }
}
