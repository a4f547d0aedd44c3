/*
 * Shows a work order's priority as an icon and its status as a tinted, labelled view in a row that
 * is not itself clickable.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.databinding.ItemViewWorkDetailStatusBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus

class WorkDetailStatusItemViewHolder(binding: ItemViewWorkDetailStatusBinding) : BaseRecyclerViewHolder(binding.root, clickable = false) {

    private val iconView = binding.iconView

    private val statusView = binding.statusView

    init {
        // The status view is the only click target in this row.
        statusView.setOnClickListener(this)
    }

    fun bindData(priority: WorkOrderPriority, status: WorkOrderStatus) {
        iconView.loadDrawable(priority.icon())
        // The status color resource is resolved against the item context and applied as the
        // background tint.
        statusView.backgroundTintList = itemView.context.getColorStateList(status.color())
        statusView.setText(status.shortName())
    }
}
