/*
 * Backs the polyline address list with two parallel lists: addresses for display and points for
 * coordinates. addPoint, movePoint and removePoint keep the two lists aligned by index. The list
 * always shows at least two rows, and rows past the end of addresses are placeholders that show a
 * hint. Setting addresses redraws everything but leaves points as it was, so callers must set
 * points to match.
 */
package com.norrorix.atom.features.workorder.detail.info.location.polyline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewPolylineAddressBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class PolylineEditFragmentAdapter(
    listener: (view: View, position: Int, type: Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {

    /**
     * Notifies both the old and the new position, so the previous highlight clears and the new one
     * appears.
     */
    var selectedIndex: Int? = null
        set(value) {
            val oldValue = field
            field = value
            if (oldValue != null)
                notifyItemChanged(oldValue)
            if (field != null)
                notifyItemChanged(field!!)
        }

    var addresses: MutableList<PolylineAddress>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var points: MutableList<LatLng>? = null

    /**
     * Removes the same index from both lists; an index outside a non-null list throws
     * IndexOutOfBoundsException.
     */
    fun removePoint(position: Int) {
        addresses?.removeAt(position)
        points?.removeAt(position)
        notifyDataSetChanged()
    }

    fun addPoint(item: PolylineAddress) {
        addresses?.add(item) ?: run {
            addresses = mutableListOf(item)
        }
        points?.add(item.latLng) ?: run {
            points = mutableListOf(item.latLng)
        }

        val size = addresses?.size ?: 0

        // The first two points fill the existing placeholder rows, so that row only changes; later
        // points add a row. For example, size 1 changes row 0, while size 3 inserts row 2.
        if (size > 2) {
            notifyItemInserted(addresses!!.size - 1)
        } else {
            notifyItemChanged(size - 1)
        }
    }

    fun movePoint(position: Int, latLng: LatLng, address: String?) {

        // Coordinates are updated in both lists, so the map data and the displayed row stay
        // consistent.
        points?.set(position, latLng)

        addresses?.let {
            it[position]?.latLng = latLng
        }
        addresses?.let {
            it[position]?.address = address
        }
        notifyItemChanged(position)
    }

    /**
     * Pads the count to two, so an empty or single-point polyline still shows a start slot and an
     * end slot.
     */
    override fun getItemCount(): Int {
        val size = addresses?.size ?: 0

        if (size < 2)
            return 2
        return size
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {

        Timber.d("$position")

        when(holder) {
            is PolylineAddressViewHolder -> {
                // Positions at or beyond the number of addresses are drawn as placeholders.
                if ((addresses?.size ?: 0) > position) {
                    addresses?.get(position)?.let {
                        holder.bindData(position + 1, it, (selectedIndex != null && position == selectedIndex))
                    }
                } else {
                    holder.bindData(position + 1, "Enter location or tap on the map", (selectedIndex != null && position == selectedIndex))
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewPolylineAddressBinding.inflate(inflater, parent, false)
        return PolylineAddressViewHolder(
            binding
        )
    }

    override fun getItemViewType(position: Int) = 0
}
