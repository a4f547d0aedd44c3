/*
 * Grid adapter for a nullable, mutable list of media, each row drawn by GridPhotoViewHolder.
 * Assigning a new list redraws everything. The add, remove and rename methods change the list in
 * place and send targeted notifications. Remove and rename match items with isSame and change only
 * the first match; with a null list all three do nothing.
 */
package com.norrorix.atom.features.workorder.asset.file

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewGridPhotoBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GridPhotoViewHolder
import com.norrorix.atom.models.AtomMedia

class WorkAssetPhotoFragmentAdapter(clickListener: (View?, Int, Boolean) -> Unit) :
    BaseRecyclerViewAdapter(clickListener) {

    /**
     * Read only in onCreateViewHolder, so existing holders keep the value they were created with.
     */
    var isReadOnly: Boolean = false

    /* Data */
    var medias: MutableList<AtomMedia>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun onMediaAdded(media: AtomMedia) {
        medias?.let {
            it.add(0, media)
            notifyItemInserted(0)
            // Rebinds the rows shifted by the insert; with 4 items after insert the range starts
            // at 1 with count 3.
            notifyItemRangeChanged(1, (medias?.size ?: 0) - 1)
        }
    }

    fun onMediaRemoved(media: AtomMedia) {
        medias?.let {
            var index = -1
            for ((i, v) in it.withIndex()) {
                if (v.isSame(media)) {
                    // Found
                    index = i
                    break
                }
            }
            // An index of -1 means no match, and the list is left untouched.
            if (index >= 0) {
                medias?.removeAt(index)
                notifyItemRemoved(index)
                // Removing index 1 from 4 items leaves 3 and notifies the range starting at 1 with
                // count 3.
                notifyItemRangeChanged(index, medias?.size ?: 0)
            }
        }
    }

    fun onMediaRenamed(media: AtomMedia) {
        medias?.let {
            var index = -1
            for ((i, v) in it.withIndex()) {
                if (v.isSame(media)) {
                    // Found
                    index = i
                    break
                }
            }
            if (index >= 0) {
                // Only the name is copied onto the stored item; its other fields keep their old
                // values.
                medias?.get(index)?.name = media.name
                notifyItemChanged(index)
            }
        }
    }

    /* Adapter */
    override fun getItemViewType(position: Int): Int {
        // Every row uses the same view type.
        return 0
    }

    /**
     * override fun getItemCount()
     */
    override fun getItemCount(): Int {
        return medias?.size ?: 0
    }

    /**
     * onCreateViewHolder()
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder = GridPhotoViewHolder(
        ItemViewGridPhotoBinding.inflate(inflater, parent, false),
        UserPermissionChecker.hasPermission(Permission.EditWorkAsset) && !isReadOnly
    )

    /**
     * onBindViewHolder()
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // Binding is skipped if the holder is not a GridPhotoViewHolder; the last two arguments
        // are always null.
        medias?.get(position)?.let {
            (holder as? GridPhotoViewHolder)?.bindData(it, null, null)
        }
    }
}
