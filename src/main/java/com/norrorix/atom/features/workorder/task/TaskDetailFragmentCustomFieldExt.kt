/*
 * Routes taps on task custom fields to the right editor and sends the chosen values to the
 * presenter. onCustomFieldSectionClicked stores the tapped field, its parents and any row list
 * option on the fragment, then opens a picker or dialog based on the field's data type. The handle
 * functions read that stored selection when a result arrives and call presenter.updateCustomField.
 * Once the presenter reports an update, the adapter is refreshed, the progress view is hidden and
 * the required-fields check runs again.
 */
package com.norrorix.atom.features.workorder.task

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norrorix.atom.features.workorder.detail.info.customfield.relatedfield.RelatedFieldInputFragment
import com.norrorix.atom.foundation.extension.openLink
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.showDateTimePicker
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.input.GenericNumberInputDialogFragment
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.NumberInputParam
import com.norrorix.atom.foundation.input.SearchableSelectDialogFragment
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CustomFieldItemViewHolder
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.TitleValue
import java.util.Date

// Custom Fields

/*
For Custom Field, onCustomFieldSectionClicked opens an input dialog based on type.
The value the user enters comes back through the handle functions below
(searchable select for enum types, text, number and related field input).
 */
internal fun TaskDetailFragment.onCustomFieldSectionClicked(
    view: View?,
    parents: List<Any>?,
    field: Any
) {
    // Taps made while the presenter is loading are ignored entirely, so the stored selection is
    // left untouched.
    if (presenter?.isLoading == true) return
    selectedCustomFieldParents = parents
    selectedCustomField = field
    // The option read from the tapped row view is used only by the list-style enum branch below.
    // With a null view, the previously stored option is kept.
    view?.let { selectedListOption = CustomFieldItemViewHolder.listOptionOf(it) }

    // field must be a CustomField or a CustomFieldNested with a non-null nestedField, otherwise
    // the cast or !! throws. The unwrapped field drives the type and value checks, but the
    // original field object is what updateCustomField receives.
    val customField = field as? CustomField ?: (field as CustomFieldNested).nestedField!!

    if (view?.id == com.norrorix.atom.R.id.buttonViewMore) {
        val adapter = binding.recyclerView.adapter as TaskDetailFragmentAdapter
        adapter.task?.fields?.let { fields ->
            val index = fields.indexOfFirst { it.isEqual(customField) }
            if (index >= 0) {
                adapter.toggleViewMore(IndexPath(TaskDetailFragmentAdapter.Section.CustomField.ordinal, index))
            }
        }
        return
    }

    val parentCustomField = parents?.firstOrNull() as? CustomField
    // On a completed task, tapping a required field, or a field whose first parent is required,
    // asks the user instead of opening an editor.
    if (presenter?.taskResponse?.task?.completed == true &&
        (customField.required == true || parentCustomField?.required == true)) {
        askIncompleteTaskToEditRequiredFields()
        return
    }

    when (customField.dataType) {
        CustomFieldType.EnumSingle, CustomFieldType.EnumMultiple -> {
            // List-style enums take their value directly from the tapped option. The option is
            // cleared after use, so a later tap that carries no row option sends nothing.
            if (customField.displaysAsList()) {
                // Use option selected from item view picker
                selectedListOption?.let { listOption ->
                    selectedListOption = null
                    // A null result from valueAfterTapping is sent as "".
                    presenter?.updateCustomField(parents, field, customField.valueAfterTapping(listOption) ?: "")
                    selectedCustomField = null
                }
            } else {
                // Use searchable select for other cases
                val dialog = SearchableSelectDialogFragment
                    .newInstance(
                        customField.localId,
                        customField.id,
                        customField.title,
                        multiSelect =
                            customField.dataType == CustomFieldType.EnumMultiple
                    )
                // The selection is read and returned through handleOnGetSearchableSelectOptions
                // and handleOnSearchableSelectChanged, which both depend on selectedCustomField
                // set above.
                dialog.show(childFragmentManager, "singleSelectCustomField")
            }
        }
        CustomFieldType.ShortText, CustomFieldType.LongText ->
            GenericTextInputDialog.newInstance(
                TaskDetailFragment.customFieldRequestCode,
                TextInputParam
                    .Builder()
                    .setInitValue(customField.toDisplayString())
                    .setTitle(customField.title)
                    .singleLine(customField.dataType != CustomFieldType.LongText)
                    .build()
            ).show(childFragmentManager, "editText")
        CustomFieldType.Number -> {
            // For example, title "Length" with units "m" becomes "Length (m)". Null or empty units
            // leave the title bare.
            val numberTitle = if (customField.units.isNullOrEmpty())
                customField.title
            else "${customField.title} (${customField.units})"
            // The initial value is used only when the stored value is a Number.
            GenericNumberInputDialogFragment.newInstance(
                0,
                NumberInputParam
                    .Builder()
                    .setTitle(numberTitle)
                    .setInitValue(customField.fieldValue?.value as? Number)
                    .build()
            ).show(childFragmentManager, "numberInput")
        }

        CustomFieldType.Date -> {
            // Date-only values are converted with toAtomServerZone before sending, while the
            // DateTime branch below sends the picked Date unchanged.
            showDatePicker(customField.fieldValue?.value as? Date) { value ->
                presenter?.updateCustomField(parents, field, value.toAtomServerZone())
                selectedCustomField = null
            }
        }

        CustomFieldType.DateTime -> {
            showDateTimePicker(false, customField.fieldValue?.value as? Date) { value ->
                presenter?.updateCustomField(parents, field, value)
                selectedCustomField = null
            }
        }

        CustomFieldType.Hyperlink -> {
            (activity as FragmentActivity).openLink(customField.hyperlink)
        }

        CustomFieldType.RelatedField -> {
            // The current value is passed only if it casts to a list of TitleValue. The result
            // comes back through handleRelatedFieldUpdated, which looks the field up by id.
            RelatedFieldInputFragment
                .newInstance(
                    presenter?.workOrderPresenter?.workOrderId,
                    presenter?.taskId,
                    customField.id,
                    customField.fieldValue?.value as? List<TitleValue>
                )
                .show(childFragmentManager, "relatedFieldInput")
        }
        else -> {}
    }
}

/*
Selected values and options for the searchable select opened by onCustomFieldSectionClicked
 */
internal fun TaskDetailFragment.handleOnGetSearchableSelectOptions(): Pair<List<String>?, List<String>> {
    // Returns the current selections paired with all enumeration options. For example, an
    // EnumSingle value "Red" gives (["Red"], enumeration), and a null value gives ([],
    // enumeration). For EnumMultiple, a value that is not a list gives null as the first element.
    if (selectedCustomField is CustomField) {
        // top field
        val customField = selectedCustomField as CustomField
        val value = customField.fieldValue?.value
        val options = if (customField.dataType == CustomFieldType.EnumMultiple)
            value as? List<String>
        else listOfNotNull(value as? String)
        return options to (customField.enumeration ?: listOf())
    }

    // nested field
    val nestedField = (selectedCustomField as? CustomFieldNested)?.nestedField
    // If selectedCustomField is neither type, nestedField is null and the result is ([], []).
    val value = nestedField?.fieldValue?.value
    val options = if (nestedField?.dataType == CustomFieldType.EnumMultiple)
        value as? List<String>
    else listOfNotNull(value as? String)
    return options to (nestedField?.enumeration ?: listOf())
}

internal fun TaskDetailFragment.handleOnSearchableSelectChanged(options: Any?) {
    // Does nothing when no field is selected, such as after the list branch has already sent and
    // cleared it. A null selection is sent as "".
    selectedCustomField?.let {
        presenter?.updateCustomField(selectedCustomFieldParents, it, options ?: "")
        selectedCustomField = null
    }
}

internal fun TaskDetailFragment.handleOnCustomFieldNumberChanged(number: Number?) {
    // The selected field is updated whether it is top-level or nested, and a null
    // number is sent as "".
    val customField = selectedCustomField ?: return
    presenter?.updateCustomField(selectedCustomFieldParents, customField, number ?: "")
}

internal fun TaskDetailFragment.handleOnCustomFieldUpdated(field: CustomField) {
    val adapter = binding.recyclerView.adapter as TaskDetailFragmentAdapter
    // The progress view is hidden before the row is refreshed. recheckTaskRequiredFields then
    // reevaluates the task against the updated adapter data.
    binding.progressView.setVisible(false)
    adapter.onCustomFieldUpdated(field)
    recheckTaskRequiredFields()
}

internal fun TaskDetailFragment.handleOnCustomFieldNestedUpdated(
    parents: List<Any>?,
    field: CustomFieldNested
) {
    val adapter = binding.recyclerView.adapter as TaskDetailFragmentAdapter
    binding.progressView.setVisible(false)
    adapter.onCustomNestedFieldUpdated(parents, field)
    recheckTaskRequiredFields()
}

private fun TaskDetailFragment.recheckTaskRequiredFields() {
    val adapter = binding.recyclerView.adapter as TaskDetailFragmentAdapter
    // The check is skipped when the adapter has no work order or no task yet.
    val workOrder = adapter.workOrder ?: return
    val task = adapter.task ?: return
    adapter.requiredFieldsTriggerViewModel.check(workOrder, task)
}

internal fun TaskDetailFragment.handleRelatedFieldUpdated(fieldId: String, titleValues: List<TitleValue>?) {
    val adapter = binding.recyclerView.adapter as TaskDetailFragmentAdapter
    adapter.task?.fields?.let { fields ->
        val customField = fields.firstOrNull { it.id == fieldId } ?: return
        // The parents come from the last tap stored by onCustomFieldSectionClicked, and a null
        // titleValues is passed through as is.
        presenter?.updateCustomField(selectedCustomFieldParents, customField, titleValues)
    }
}
