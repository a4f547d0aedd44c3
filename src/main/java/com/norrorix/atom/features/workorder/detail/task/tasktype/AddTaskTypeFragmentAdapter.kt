/*
 * A list adapter for the add-task-type dialog with up to four fixed rows, one per Field value: an
 * intro text, the name editor, a second text and the linked inventory type. Each row's position is
 * also its view type, so the order of Field controls both layout and binding. No rows appear until
 * workOrder is set. After that, the work order's inventoryAssetId decides whether the last two
 * rows show. Typed text flows into inputName, whose setter notifies the fragment. onNameExist
 * stores a rejected name so the editor shows an error while the input still equals it.
 */
package com.norrorix.atom.features.workorder.detail.task.tasktype

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewDescriptionBinding
import com.norrorix.atom.databinding.ItemViewIconTitleMenuBinding
import com.norrorix.atom.databinding.ItemViewTextEditBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.DescriptionItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleMenuViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TextEditItemViewHolder
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema

class AddTaskTypeFragmentAdapter(private val schemaManager: SchemaPresenter,
                                 private val textChangeListener: () -> Unit,
                                 listener:(View, Int, Boolean) -> Unit)
    : BaseRecyclerViewAdapter(listener) {

    /**
     * This is assigned on every keystroke from the Name row, and each assignment calls back into
     * the fragment.
     */
    var inputName: String? = null
        set(value) {
            field = value
            textChangeListener()
        }
    /**
     * This is never cleared; the error only shows while inputName equals it.
     */
    var existName: String? = null

    var workOrder: WorkOrder? = null
        set(value) {
            field = value
            // A full refresh is needed because the item count depends on whether a work order is
            // set.
            notifyDataSetChanged()
        }

    fun onNameExist(name: String) {
        existName = name
        // Rows map to fields by ordinal, so Name's ordinal of 1 is also its position.
        notifyItemChanged(Field.Name.ordinal)
    }

    private fun getLinkedInventoryType(): Schema? = schemaManager[workOrder?.inventoryAssetSchemaId]

    enum class Field { Desc1, Name, Desc2, Inventory }

    // Without a linked inventory asset only the description and name rows are shown.
    override fun getItemCount(): Int =
        if (workOrder != null) {
            // A count of 2 keeps only Desc1 and Name, which works because they come first in
            // Field. With an inventory asset the count is 4.
            if (workOrder?.inventoryAssetId.isNullOrEmpty()) 2
            else Field.values().size
        } else 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder =
        when(Field.values()[viewType]) {
            Field.Desc1 -> DescriptionItemViewHolder(ItemViewDescriptionBinding.inflate(inflater, parent, false))
            Field.Desc2 -> DescriptionItemViewHolder(
                ItemViewDescriptionBinding.inflate(inflater, parent, false),
                topBottomPadding = R.dimen.margin_zero
            )
            Field.Name -> TextEditItemViewHolder(ItemViewTextEditBinding.inflate(inflater, parent, false),
                onTextChangeListener = { _, _, text -> inputName = text })
                .apply {
                    setTopPadding( R.dimen.margin_half)
                    setBottomPadding(R.dimen.margin_extra)
                }
            Field.Inventory -> IconTitleMenuViewHolder(ItemViewIconTitleMenuBinding.inflate(inflater, parent, false),
                hideSubMenu = false)
        }

    override fun getItemViewType(position: Int): Int =
        Field.values()[position].ordinal

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val context = holder.itemView.context
        when(holder) {
            is DescriptionItemViewHolder -> {
                // Desc1 and Desc2 share a holder type, so the position tells them apart: 0 is the
                // intro and anything else is Desc2.
                if (position == 0) {
                    val schema = getLinkedInventoryType()
                    if (schema != null) {
                        val desc = context.getString(R.string.save_task_type_desc1, schema.name)
                        SpannableString(desc).apply {
                            // The bold span runs from the last occurrence of the name to one
                            // character before the end. For example, "Type Pump." gives a span
                            // from 5 to 9, which bolds "Pump" and leaves the period plain. The
                            // formatted text must contain the name, or the start index is -1.
                            setSpan(StyleSpan(Typeface.BOLD),
                                lastIndexOf(schema.name), length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }.also {
                            holder.bindData(it)
                        }
                    } else {
                        // With no linked schema, the intro falls back to the text that names no
                        // type.
                        holder.bindData(context.getString(R.string.save_task_type_desc2))
                    }
                } else {
                    holder.bindData(context.getString(R.string.inventory_type_linked))
                }
            }
            is TextEditItemViewHolder -> {
                // The error shows only for the exact rejected name; editing it away removes the
                // error on the next bind.
                val errorMsg = if (!existName.isNullOrEmpty() && (existName == inputName)) {
                    context.getString(R.string.exist_name)
                } else {
                    null
                }
                holder.bindData(inputName, context.getString(R.string.task_type_name),true, errorMsg)
            }
            is IconTitleMenuViewHolder -> {
                // When no schema is found, the Inventory row is left unbound.
                getLinkedInventoryType()?.apply {
                    holder.bindData(
                        if (locationType == null)
                            R.drawable.ic_category
                        else
                            marker.mapIcon(false),
                        name,
                        if (locationType == null) color else null
                    )
                }
            }
        }
    }
}
