/*
 * Shows at most one nested custom field as a single list row. Callers push the field, its parent
 * chain and the display flags through setData, which stores them and refreshes the list. Binding
 * reads those stored values, and a click on the row hands the same parent list and field to
 * customFieldClickListener. Every holder is created with zero bottom padding.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCustomFieldBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CustomFieldItemViewHolder
import com.norrorix.atom.models.CustomFieldNested

class CustomFieldNestedAdapter(
    val canEdit: Boolean,
    val titleStartMargin: Int? = null,
    private val forCreate: Boolean = false,
    val customFieldClickListener: ((View, parent: List<Any>?, Any?) -> Unit)?,
) : BaseRecyclerViewAdapter(null) {

    /**
     * Kept only to pass on: binding gets a new mutable copy of it, and the click listener gets it
     * as stored.
     */
    private var parents: List<Any>? = null
    private var field: CustomFieldNested? = null
    private var showAsDisabled: Boolean = false

    var markMissingRequiredField: Boolean = false

    fun setData(
        markMissingRequiredField: Boolean,
        parents: List<Any>?,
        field: CustomFieldNested,
        showAsDisabled: Boolean = false
    ) {
        this.markMissingRequiredField = markMissingRequiredField
        this.showAsDisabled = showAsDisabled
        this.parents = parents
        this.field = field
        this.notifyDataSetChanged()
    }

    /**
     * The count is 1 once setData has supplied a field and 0 before that, so nothing is bound or
     * clickable until then.
     */
    override fun getItemCount(): Int {
        return field?.let {
            1
        } ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        field?.let {
            // onCreateViewHolder only ever returns this holder type, so this check holds for every
            // row.
            if (holder is CustomFieldItemViewHolder) {
                // toMutableList builds a new list, so the holder never receives the adapter's
                // stored parents list itself.
                holder.bindData(
                    parents?.toMutableList(),
                    it,
                    canEdit,
                    true,
                    markMissingRequiredField,
                    showAsDisabled
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int = 0

    /**
     * Position is ignored because there is only one row, and the stored field is what gets
     * reported.
     */
    override fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
        field?.let {
            customFieldClickListener?.invoke(view, parents, it)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewCustomFieldBinding.inflate(inflater, parent, false)
        val viewHolder = CustomFieldItemViewHolder(
            binding,
            canEdit,
            false,
            0,
            0,
            forCreate,
            customFieldClickListener
        )
        // The bottom padding comes from the margin_zero dimension, so no extra gap is left below
        // the row.
        viewHolder.setBottomPadding(R.dimen.margin_zero)

        return viewHolder
    }
}
