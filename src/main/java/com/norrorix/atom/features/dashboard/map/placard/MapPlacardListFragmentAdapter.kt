/*
 * Feeds a mixed list of map search results into placard rows. Each item's concrete class maps to a
 * view type, which picks the holder and binding, and the holder type then picks the bind call.
 * Work order rows also get a pending-upload flag from UploadManager at bind time. Clicks go to the
 * listener passed to the base adapter.
 */
package com.norrorix.atom.features.dashboard.map.placard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewMapPlacardAssetBinding
import com.norrorix.atom.databinding.ItemViewMapPlacardUserBinding
import com.norrorix.atom.databinding.ItemViewWorkorderBinding
import com.norrorix.atom.features.dashboard.list.WorkOrderItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.UserMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

open class MapPlacardListFragmentAdapter constructor(
    private val uploadManager: UploadManager,
    listener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {

    /**
     * These values join getItemViewType to onCreateViewHolder, so both whens must change together.
     */
    companion object {
        const val VIEW_TYPE_WORKORDER = 1
        const val VIEW_TYPE_ASSET = 2
        const val VIEW_TYPE_USER = 3
    }

    /**
     * Every assignment redraws the whole list, even the same list again. Changing the list in
     * place does not notify.
     */
    var items: MutableList<MapSearchItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A null list counts as empty, so the bind and view-type methods, which use items!!, are not
     * reached while it is null.
     */
    override fun getItemCount(): Int {
        return when (items) {
            null -> 0
            else -> items!!.size
        }
    }

    /**
     * The casts depend on getItemViewType having made the holder that matches the item at this
     * position.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        when (holder) {
            is WorkOrderItemViewHolder ->
                items!![position].let { item ->
                    item as WorkOrderMapSearchItem
                    // Pending uploads are looked up by the work order's localId each time the row
                    // is bound.
                    holder.bindData(item, uploadManager.hasPendingUploads(UploadSubjectType.WorkOrder, item.localId))
                }
            is AssetPlacardItemViewHolder ->
                items!![position].let { item ->
                    item as AssetMapSearchItem
                    holder.bindData(item)
                }
            is UserPlacardItemViewHolder ->
                items!![position].let { item ->
                    item as UserMapSearchItem
                    holder.bindData(item)
                }
        }
    }

    /**
     * Any other MapSearchItem subtype throws, so a new subtype needs a view type and a holder
     * here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items!![position]) {
            is WorkOrderMapSearchItem -> VIEW_TYPE_WORKORDER
            is AssetMapSearchItem -> VIEW_TYPE_ASSET
            is UserMapSearchItem -> VIEW_TYPE_USER
            else -> throw RuntimeException("Unknown view type")
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return when (viewType) {
            VIEW_TYPE_WORKORDER -> WorkOrderItemViewHolder(
                ItemViewWorkorderBinding.inflate(inflater, parent, false),
                menuButtonVisible = true
            )
            VIEW_TYPE_ASSET -> AssetPlacardItemViewHolder(
                ItemViewMapPlacardAssetBinding.inflate(inflater, parent, false),
                singleLine = true
            )
            VIEW_TYPE_USER -> UserPlacardItemViewHolder(
                ItemViewMapPlacardUserBinding.inflate(inflater, parent, false)
            )
            else -> throw RuntimeException("Unknown view type")
        }
    }

}
