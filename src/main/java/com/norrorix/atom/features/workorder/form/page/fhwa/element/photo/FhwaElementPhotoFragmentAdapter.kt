/*
 * Shows the photos of one FHWA element as a grid. The list in medias sets the item count and what
 * each cell binds. Every cell is a GridPhotoViewHolder, and its edit rights combine the user's
 * EditFormField permission with isReadOnly.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.databinding.ItemViewGridPhotoBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GridPhotoViewHolder
import com.norrorix.atom.models.AtomMediaWithoutUser

class FhwaElementPhotoFragmentAdapter(
        clickListener: (v: View, position: Int, isLongClick: Boolean) -> Unit
) : BaseRecyclerViewAdapter(clickListener) {
    /**
     * Assigning a new list, or null, redraws every cell; null gives an empty grid.
     */
    var medias: List<AtomMediaWithoutUser>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read only when a view holder is created, so set it before the list is shown; holders already
     * made keep the value they got.
     */
    var isReadOnly: Boolean = false

    override fun getItemCount(): Int {
        return medias?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // Returns without binding when no list is set.
        val element = medias?.get(position) ?: return

        if (holder is GridPhotoViewHolder) {
            holder.bindData(element)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        var hasPermission = UserPermissionChecker.hasPermission(Permission.EditFormField) && !isReadOnly
        val binding = ItemViewGridPhotoBinding.inflate(inflater, parent, false)
        return GridPhotoViewHolder(binding, hasPermission)
    }
}
