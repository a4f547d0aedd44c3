package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.recyclerview.widget.PagerSnapHelper
import com.norrorix.atom.databinding.ItemViewRecyclerviewBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager

/**
 * RecyclerView holder that contains an internal (nested) RecyclerView.
 * It is initialized with a [RecyclerViewBuilder] for the internal RecyclerView, and
 * optionally attaches a [PagerSnapHelper] when [enablePagerSnap] is set.
 */
class NestedRecyclerViewItemViewHolder(
    binding: ItemViewRecyclerviewBinding,
    builder: RecyclerViewBuilder,
    enablePagerSnap: Boolean = false
) : BaseRecyclerViewHolder(binding.root) {

    val recyclerView = binding.nestedRecyclerView
    init {
        // This runs once per holder, so the nested list is configured at creation rather than on
        // each bind.
        RecyclerViewManager(builder, itemView).initRecyclerView()
        if (enablePagerSnap) {
            // Attached only once. A second attach to the same RecyclerView throws, because it
            // already has a fling listener.
            PagerSnapHelper().attachToRecyclerView(recyclerView)
        }
    }
}
