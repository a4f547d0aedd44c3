/*
 * Lists one row per FhwaAttribute of the current FormFhwaElement, with each row's position equal
 * to its attribute's ordinal, and shows no rows while no element is set. In absolute mode each row
 * binds the attribute stored under its plain name, and in percent mode the condition states use
 * their name plus Percent. When a row's value changes, the element recomputes its values in the
 * current mode, the row shows an error style if the element is invalid, and the optional change
 * listener is called. Setting element or percentEditMode rebinds every row, but setting isReadOnly
 * does not.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element.attribute

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewAttributeEditBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.input.TextInputNumberRangeFilter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.AttributeEditItemViewHolder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.FhwaAttribute
import com.norrorix.atom.models.FormFhwaElement

class FhwaAttributeEditFragmentAdapter(
    clickListener: (View, Int, Boolean) -> Unit,
    private val onAttributeChangeListener: ((Int, AssetAttribute) -> Unit)? = null
) : BaseRecyclerViewAdapter(clickListener) {

    var element: FormFhwaElement? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This flag is read only in onCreateViewHolder, together with the EditFormField permission, so
     * holders created earlier keep their old edit state until they are recreated.
     */
    var isReadOnly: Boolean = false

    var percentEditMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        element?.let {
            // The element's contents are not checked here: any non-null element gives one row per
            // enum value.
            return FhwaAttribute.values().size
        }

        return 0
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewAttributeEditBinding.inflate(inflater, parent, false)

        val canEdit = UserPermissionChecker.hasPermission(Permission.EditFormField) && !isReadOnly
        return AttributeEditItemViewHolder(binding, canEdit) { viewHolder, position, item, _ ->

            if (item.value == null) {
                // A cleared value is reset before recalculation: environment and remarks get an
                // empty string, and every other attribute gets 0.0.
                when (FhwaAttribute.values()[position]) {
                    FhwaAttribute.environment, FhwaAttribute.remarks -> item.value = ""
                    else -> item.value = 0.0
                }
            }

            // The calculation runs on the whole element, so editing one row can change values
            // shown in other rows, which the fragment's listener then rebinds.
            element!!.calculateValues(percentEditMode)
            (viewHolder as AttributeEditItemViewHolder).setErrorStyle(!element!!.isValid)
            onAttributeChangeListener?.invoke(position, item)
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        when (holder) {
            is AttributeEditItemViewHolder -> {
                var attributeName = FhwaAttribute.values()[position]

                // In percent mode the condition-state values are stored under "<name>Percent"
                var attributeKey = if (!percentEditMode) {
                    attributeName.name
                } else {
                    when (attributeName) {
                        // Environment, remarks and totalQuantity have no percent variant. For
                        // example, in percent mode cs3 reads the key cs3Percent while
                        // totalQuantity still reads totalQuantity.
                        FhwaAttribute.environment, FhwaAttribute.remarks, FhwaAttribute.totalQuantity -> attributeName.name
                        else -> attributeName.name + "Percent"
                    }
                }

                element?.let {
                    // If the key is missing, the holder is left unbound and keeps whatever it
                    // showed before.
                    it.attributes?.get(attributeKey)?.let { attribute ->
                        holder.editTextView.filters = arrayOf<InputFilter>()
                        // bindData runs with no input filter in place, so the stored value is
                        // shown even if it lies outside the range applied below.
                        holder.bindData(attribute, element!!.isValidInput(), attributeName)

                        // Only cs2, cs3 and cs4 in percent mode get a range filter. cs1, and every
                        // row in absolute mode, end up with no filter.
                        if (!percentEditMode || attributeName !in setOf(FhwaAttribute.cs2, FhwaAttribute.cs3, FhwaAttribute.cs4)) {
                            holder.editTextView.filters = arrayOf()
                            return
                        }

                        // A totalQuantity of 12 allows 0.0 to 100.0, while a totalQuantity of 0
                        // gives a range of 0.0 to 0.0.
                        val max = if (element!!.totalQuantity > 0.0) 100.0 else 0.0
                        holder.editTextView.filters = arrayOf(TextInputNumberRangeFilter(0.0, max))
                    }
                }
            }
        }
    }
}
