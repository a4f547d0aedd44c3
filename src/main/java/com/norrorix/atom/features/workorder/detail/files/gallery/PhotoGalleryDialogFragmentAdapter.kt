/*
 * Shows gallery media full size in a recycler list with a single view type; every holder is a
 * PhotoGalleryItemViewHolder, bound with the item and the current zoom flag. Setting list or
 * isZoomEnabled redraws all items at once.
 */
package com.norrorix.atom.features.workorder.detail.files.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewGalleryPhotoFullBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomMediaBase

class PhotoGalleryDialogFragmentAdapter(
    clickListener: (view: View, position: Int, longTap: Boolean) -> Unit
) :
    BaseRecyclerViewAdapter(clickListener) {
    var isZoomEnabled = false
        set(value) {
            field = value
            // Rebinding every item is how a zoom change reaches holders already on screen.
            notifyDataSetChanged()
        }

    // set data
    var list: List<AtomMediaBase>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // A null list counts as empty, so nothing binds before data arrives.
        return list?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // Binding only happens for positions below getItemCount, which is zero while list is null.
        val atomMedia = list!![position]

        if (holder is PhotoGalleryItemViewHolder) {
            holder.bindData(atomMedia, isZoomEnabled)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return PhotoGalleryItemViewHolder(
            ItemViewGalleryPhotoFullBinding.inflate(inflater, parent, false)
        )
    }
}
