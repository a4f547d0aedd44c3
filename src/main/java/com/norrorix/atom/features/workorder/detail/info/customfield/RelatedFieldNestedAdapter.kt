/*
 * Lists the title/value pairs of one custom field's related entries, one row each. setData stores
 * the field, works out whether it is required at create or at complete time, and refreshes the
 * list. Binding reads these stored values for each row. A click on any row reports the owning
 * field to the click listener, wrapped as a one-item parent list. Rows after the first get a 16.px
 * top gap.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCustomFieldBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CustomFieldItemViewHolder
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.TitleValue

class RelatedFieldNestedAdapter(
    val canEdit: Boolean,
    private val forCreate: Boolean = false,
    val customFieldClickListener: ((View, parent: List<Any>?, Any) -> Unit)?,
) : BaseRecyclerViewAdapter(null) {

    private var values: List<TitleValue>? = null
    var customField: CustomField? = null

    var isRequired = false
    var markMissingRequiredField: Boolean = false

    fun setData(
        field: CustomField,
        markMissingRequiredField: Boolean,
        values: List<TitleValue>?
    ) {
        this.customField = field
        // forCreate picks the stage. For example, with forCreate true, isRequired comes from
        // isRequiredOnCreate, and every row is bound with that flag.
        this.isRequired =
            if (forCreate) field.isRequiredOnCreate() else field.isRequiredOnComplete()
        this.markMissingRequiredField = markMissingRequiredField
        this.values = values
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Null values yields zero rows, so the get in onBindViewHolder only sees positions below
        // the list's size.
        return values?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is CustomFieldItemViewHolder) {
            values?.get(position)?.let {
                holder.bindRelatedFieldItem(
                    it.title, it.value, canEdit, isRequired, markMissingRequiredField
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int = 0

    override fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
        customField?.let {
            // Position is ignored. Every row reports the same field, both as the only parent and
            // as the field itself.
            customFieldClickListener?.invoke(view, mutableListOf(it), it)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewCustomFieldBinding.inflate(inflater, parent, false)
        // The holder gets no click listener of its own, and both its top and bottom padding use
        // margin_zero.
        return CustomFieldItemViewHolder(binding, canEdit, false, 0, 0, forCreate, null).apply {
            setTopBottomPadding(R.dimen.margin_zero)
        }
    }

    override fun getItemTopSpace(position: Int, columnCount: Int): Int {
        // The first row has no top gap. Each later row gets 16.px, so three rows get 0, 16.px and
        // 16.px.
        return if (position == 0) {
            0
        } else {
            16.px
        }
    }
}
