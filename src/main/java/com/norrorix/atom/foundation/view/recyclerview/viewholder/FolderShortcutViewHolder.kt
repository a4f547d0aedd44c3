/*
 * Shows an inventory folder shortcut row: its name, plus an icon tinted with the color of the
 * shortcut's schema. A delete button is shown only when canEdit is true at construction.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewFolderShortcutBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.InventoryFolderShortcut
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class FolderShortcutViewHolder(private val schemaManager: SchemaPresenter,
                               binding: ItemViewFolderShortcutBinding, canEdit: Boolean) :
    BaseRecyclerViewHolder(binding.root, false, true) {
    private val iconView = binding.iconView
    private val titleView = binding.titleView
    private val deleteButton = binding.deleteButton

    init {
        deleteButton.setVisible(canEdit)
        // The listener is attached even when the button is hidden, so showing it only needs a
        // visibility change.
        deleteButton.setOnClickListener(this)
    }

    fun bindData(item: InventoryFolderShortcut) {
        titleView.text = item.name
        val schema = schemaManager.get(item.schemaId)
        // When no schema is found for schemaId, the icon falls back to the secondaryText color
        // resource.
        val color = schema?.color ?: R.color.secondaryText
        // The resource is resolved to a color int and wrapped as a single-state tint list, so the
        // icon has the same tint in every state.
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(itemView.context.getColor(color)))
    }
}
