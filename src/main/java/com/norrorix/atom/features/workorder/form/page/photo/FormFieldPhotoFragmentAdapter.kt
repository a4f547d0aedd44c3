/*
 * Shows photo media as a one-section grid. The mutable `medias` list is the data source, and a
 * copy of it goes to the base list adapter after each add or remove, so the differ compares
 * separate old and new lists. Edits to name or description change the stored item in place and
 * then call notifyItemChanged. A diff could not catch these edits, because `toList` copies only
 * the list and both lists hold the same item objects. `isReadOnly` decides at bind time whether
 * each tile's menu button is shown.
 */
package com.norrorix.atom.features.workorder.form.page.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.databinding.ItemViewGridPhotoBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GridPhotoViewHolder
import com.norrorix.atom.models.AtomMediaWithoutUser

class FormFieldPhotoFragmentAdapter(
    var isReadOnly: Boolean,
    listener: ((View, IndexPath, Boolean) -> Unit),
) : BaseListAdapter<AtomMediaWithoutUser>(
    listener,
    DiffCallBack(),
) {

    override fun getSectionCount(): Int = 1
    override fun getItemCountInSection(section: Int): Int = medias?.size ?: 0
    override fun getItemViewType(indexPath: IndexPath): Int = 0

    /**
     * Assigning the list also submits it. Assigning null submits null, so the grid shows nothing.
     */
    var medias: MutableList<AtomMediaWithoutUser>? = null
        set(value) {
            field = value
            // A copy is submitted, so later add or remove calls on `field` don't change the list
            // the differ already holds.
            submitList(field?.toList())
        }

    fun onMediaAdded(media: AtomMediaWithoutUser) {
        // With no list yet, the setter creates one holding this single item, and the setter
        // submits it.
        medias?.let {
            it.add(media)
            submitList(it.toList())
        } ?: kotlin.run {
            medias = mutableListOf(media)
        }
    }

    fun onMediaUpdated(media: AtomMediaWithoutUser) {
        // Finds the item by `isSame`. A result of -1 becomes null, and the method returns without
        // a change.
        val position = medias?.indexOfFirst { it.isSame(media) }?.let {
            if (it >= 0) it else null
        } ?: return
        // Changes the stored object in place and redraws row `position` of section 0. For example,
        // a match at index 2 updates `IndexPath(0, 2)`.
        medias!![position].name = media.name
        medias!![position].description = media.description
        notifyItemChanged(IndexPath(0, position))
    }

    fun onMediaRemoved(media: AtomMediaWithoutUser) {
        // Matches by id, so every entry with that id is removed. The updated copy is then
        // resubmitted.
        medias?.removeIf { it.id == media.id }
        submitList(medias?.toList())
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        // Reads from `medias`, not from the submitted list, so the row index must agree with the
        // current list.
        medias?.get(indexPath.row)?.let { media ->
            when (holder) {
                is GridPhotoViewHolder -> {
                    holder.bindData(media)
                    // `isReadOnly` is a public var that is read only here, so a change appears
                    // only on rows bound afterwards.
                    holder.menuButton.setVisible(isReadOnly.not())
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): BaseRecyclerViewHolder {
        return ItemViewGridPhotoBinding.inflate(inflater, parent, false).let {
            GridPhotoViewHolder(it, true)
        }
    }

    class DiffCallBack : DiffUtil.ItemCallback<AtomMediaWithoutUser>() {
        override fun areItemsTheSame(
            oldItem: AtomMediaWithoutUser,
            newItem: AtomMediaWithoutUser,
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: AtomMediaWithoutUser,
            newItem: AtomMediaWithoutUser,
        ): Boolean {
            // Only the name is compared, so a change to the description alone does not cause a
            // rebind through the diff.
            return oldItem.name == newItem.name
        }
    }
}
