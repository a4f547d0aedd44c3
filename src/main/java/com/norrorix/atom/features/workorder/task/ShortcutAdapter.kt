/*
 * Lists inventory folder shortcuts with spacing at the start and end of the row. `setData`
 * replaces the edit flag and the list together, then redraws every item. The view type carries the
 * flag, and `onCreateViewHolder` gives each new holder that flag and the schema presenter. The
 * first item gets extra leading space and the last gets trailing space.
 */
package com.norrorix.atom.features.workorder.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewFolderShortcutBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.FolderShortcutViewHolder
import com.norrorix.atom.models.InventoryFolderShortcut
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class ShortcutAdapter(
    private val schemaManager: SchemaPresenter,
    listener: ((view: View, position: Int, longClick: Boolean) -> Unit),
) : BaseRecyclerViewAdapter(listener) {

    private var canEdit: Boolean = false
    private var shortcuts: List<InventoryFolderShortcut>? = null

    fun setData(canEdit: Boolean, shortcuts: List<InventoryFolderShortcut>?) {
        this.canEdit = canEdit
        this.shortcuts = shortcuts
        // There is no diffing, so every change to the data is a full refresh.
        this.notifyDataSetChanged()
    }

    /**
     * All items share one type: 1 when editable, 0 when not.
     */
    override fun getItemViewType(position: Int): Int = if (canEdit) 1 else 0

    override fun getItemCount(): Int = shortcuts?.size ?: 0

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // With a null list the count is 0, so this is not reached. The cast assumes every holder
        // comes from `onCreateViewHolder`.
        shortcuts?.get(position)?.let { shortcut ->
            (holder as FolderShortcutViewHolder).bindData(shortcut)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): FolderShortcutViewHolder {
        // canEdit is read only when a holder is created; getItemViewType keys holders by it, so a
        // changed flag gets new holders.
        return ItemViewFolderShortcutBinding.inflate(inflater, parent, false)
            .let { FolderShortcutViewHolder(schemaManager, it, canEdit) }
    }

    override fun getItemStartSpace(position: Int, columnIndex: Int, columnCount: Int): Int {
        // With 3 items, position 0 gets 56.px at its start, and positions 1 and 2 get 8.px.
        return if (position == 0) 56.px else 8.px
    }

    override fun getItemEndSpace(position: Int, columnIndex: Int, columnCount: Int): Int {
        // With 3 items, only position 2 gets 16.px at its end, and the others get 0.
        return if (position == itemCount - 1) 16.px else 0
    }

}
