/*
 * Turns a list of asset attributes into a RecyclerView of editable rows, each an
 * AttributeEditItemViewHolder, because every position reports view type 0. The owner calls setData
 * with the asset and its attributes. Replacing the list, or changing the required-field error
 * flag, rebinds every row. Text changes in any row are passed out through the optional constructor
 * callback, along with the row's position, the attribute and a changed flag; the holder's first
 * callback argument is dropped.
 */
package com.norrorix.atom.features.inventory.asset.attribute

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewAttributeEditBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.AttributeEditItemViewHolder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.InventoryAsset

class AttributeEditDialogFragmentAdapter(listener: (v: View, position: Int, type: Boolean) -> Unit, private val onAttributeTextChangeListener: ((position: Int, attribute: AssetAttribute, changed: Boolean) -> Unit)? = null)
    : BaseRecyclerViewAdapter(listener) {

    private var asset: InventoryAsset? = null
    var attributes: List<AssetAttribute>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var showRequiredValidationError: Boolean = false
        set(value) {
            val oldValue = field
            field = value
            // Rebinds only when the flag really changes, so assigning the same value again causes
            // no redraw.
            if (oldValue != value) {
                notifyDataSetChanged()
            }
        }

    fun  setData(asset: InventoryAsset, attributes: List<AssetAttribute>?) {
        this.asset = asset
        this.attributes = attributes
    }

    override fun getItemCount(): Int {
        return attributes?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is AttributeEditItemViewHolder) {
            val attribute = attributes?.get(position)
            attribute?.let {
                holder.bindData(it, null, showRequiredValidationError)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewAttributeEditBinding.inflate(inflater, parent, false)
        // Read when each holder is created, so a row gets edit permission from whichever asset is
        // set at that moment. If no asset has been set yet, hasAction is false.
        val hasAction = asset != null && asset!!.hasAction(Action.Edit)
        return AttributeEditItemViewHolder(binding, hasAction) { _, position, item, changed ->
            onAttributeTextChangeListener?.let { it(position, item, changed) }
        }
    }
}
