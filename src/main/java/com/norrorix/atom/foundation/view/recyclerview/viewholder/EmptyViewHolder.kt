package com.norrorix.atom.foundation.view.recyclerview.viewholder

import androidx.viewbinding.ViewBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

/**
 * A row that only shows its layout (a footer, a spacer): nothing to bind. A tap reaches the adapter's listener
 * (AuthTeamListActivity's footer opens the domain entry).
 */
class EmptyViewHolder(binding: ViewBinding) : BaseRecyclerViewHolder(binding.root, false, true)
