/*
 * Row view for one polyline point. It shows the point's number and either its address or, for an
 * empty slot, a hint. Clicks on the delete button and the number view are routed to the holder
 * itself, so they reach the base class's click handling.
 */
package com.norrorix.atom.features.workorder.detail.info.location.polyline

import com.norrorix.atom.databinding.ItemViewPolylineAddressBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toDisplayString
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class PolylineAddressViewHolder(
    binding: ItemViewPolylineAddressBinding
) :
    BaseRecyclerViewHolder(binding.root, false, true) {

    private val titleView = binding.titleView
    private val numberView = binding.numberView
    private val deleteButton = binding.deleteButton

    init {
        deleteButton.setOnClickListener(this)
        numberView.setOnClickListener(this)
    }

    fun bindData(number: Int, item: PolylineAddress, isSelected: Boolean) {
        // A non-null address takes priority; otherwise the coordinate is formatted by
        // toDisplayString.
        titleView.text = item.address ?: item.latLng.toDisplayString()
        numberView.text = number.toString()
        numberView.isSelected = isSelected
        deleteButton.setVisible(true)
    }

    fun bindData(number: Int, hint: String, isSelected: Boolean) {
        titleView.text = ""
        titleView.hint = hint
        numberView.text = number.toString()
        numberView.isSelected = isSelected
        // Placeholder rows hold no point, so there is nothing to delete.
        deleteButton.setVisible(false)
    }
}
