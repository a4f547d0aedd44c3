/*
 * Holds the status indicator row layout, exposes its binding, and turns on both click and
 * long-click handling for the row.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.databinding.ItemViewStatusIndicatorBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class StatusIndicatorViewHolder(
    val binding: ItemViewStatusIndicatorBinding
): BaseRecyclerViewHolder(binding.getRoot(), longClickable = true, clickable = true)
