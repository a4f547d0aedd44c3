/*
 * Hosts a horizontal or paged gallery as one row: a nested RecyclerView is set up once at
 * construction from the given builder, and a label shows how many photos there are. Pager snapping
 * is optional and also fixed at construction, so a holder cannot switch it later.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGalleryBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import androidx.appcompat.widget.AppCompatTextView

class GalleryItemViewHolder(
    binding: ItemViewGalleryBinding,
    builder: RecyclerViewBuilder,
    enablePagerSnap: Boolean = false
) : BaseRecyclerViewHolder(binding.root) {

    val recyclerView: RecyclerView = binding.nestedRecyclerView
    val countingView: AppCompatTextView = binding.imageCountView

    init {
        // The manager is given the whole item view, not just the nested list, and is set up once
        // per holder rather than on each bind.
        RecyclerViewManager(builder, itemView).initRecyclerView()
        if (enablePagerSnap) {
            // When snapping is on, a fling settles with exactly one item aligned in view.
            PagerSnapHelper().attachToRecyclerView(recyclerView)
        }
    }

    fun updateView(count: Int) {
        // A count of 0 hides the label, but its text is still set below.
        countingView.setVisible(count > 0)
        val photoStringResource =
            itemView.context.resources.getQuantityString(R.plurals.number_of_photos, count, count)
        countingView.text = photoStringResource
    }
}
