/*
 * Extension functions on InfoFragment that turn taps in the work order info list into dialogs,
 * pickers, navigation or presenter calls. onListItemClicked maps the tapped row's view type to a
 * Field entry, then branches on that entry and on which child view was tapped.
 * onCustomFieldClicked stores the tapped field, its parents and the tapped list option on the
 * fragment. It then toggles the row's collapse, asks to move completed or in-review work back to
 * InProgress, or opens an editor chosen by data type. Appointment date picks go through
 * onAppointmentDatesSelected, which blocks a planned start later than the due date before the
 * presenter is called.
 */
package com.norrorix.atom.features.workorder.detail.info

import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.View
import android.widget.Toast
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.directory.search.AssetSearchType
import com.norrorix.atom.features.inventory.directory.search.AssetSelectDialogFragment
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDialogFragment
import com.norrorix.atom.features.workorder.detail.info.InfoFragmentAdapter.Field
import com.norrorix.atom.features.workorder.detail.info.InfoFragmentAdapter.Section
import com.norrorix.atom.features.workorder.detail.info.addsummary.AddWorkOrderSummaryDialogFragment
import com.norrorix.atom.features.workorder.detail.info.location.LocationViewDialogFragment
import com.norrorix.atom.features.workorder.task.checkin.HelpDialogFragment
import com.norrorix.atom.features.workorder.task.checkin.TaskAction
import com.norrorix.atom.features.workorder.tasklist.WorkTaskListBottomSheetFragment
import com.norrorix.atom.foundation.extension.isAfter
import com.norrorix.atom.foundation.extension.makeSameDay
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBold
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.showDateTimePicker
import com.norrorix.atom.foundation.extension.launchNavigation
import com.norrorix.atom.foundation.extension.openLink
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.input.GenericNumberInputDialogFragment
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.NumberInputParam
import com.norrorix.atom.foundation.input.SearchableSelectDialogFragment
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetMessageFragment
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CustomFieldItemViewHolder
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.enums.WorkOrderStatus
import timber.log.Timber
import java.util.Date
import java.util.TimeZone

internal fun InfoFragment.onListItemClicked(view: View?, indexPath: IndexPath) {
    // Taps are ignored while the presenter is loading, so no dialog or update starts during a
    // request.
    if (presenter?.isLoading == true) return
    val infoAdapter = binding.recyclerView.adapter as InfoFragmentAdapter
    // The view type is used as an index into Field.entries, so the adapter's view types must equal
    // Field ordinals; for example, view type 3 means the fourth Field entry.
    val field = Field.entries[infoAdapter.getItemViewType(indexPath)]

    when(field) {
        Field.Status -> {
            presentWorkStatusPopup()
        }
        Field.SummaryHeader -> {
            // Only the header's edit button opens the add-summary dialog, passing null; any other
            // tap on the header collapses or expands the section.
            if (view?.id == R.id.editButton) {
                AddWorkOrderSummaryDialogFragment.newInstance(null).show(childFragmentManager, "addSummary")
            } else {
                infoAdapter.toggleCollapsed(indexPath)
            }
        }
        Field.DetailItemHeader -> {
            infoAdapter.toggleCollapsed(indexPath)
        }
        Field.Summary -> {
            // Row 0 of the summary section is the header, so tapping row 3 selects summary[2]. The
            // index stays on the fragment after the bottom sheet opens, and the !! calls throw if
            // the work order or its summary list is null.
            summarySelectedIndex = indexPath.row - 1 // subtract the header row
            val title = infoAdapter.workOrder!!.summary!![summarySelectedIndex!!].title

            GenericBottomSheetDialogFragment.newInstance(
                InfoFragment.BOTTOMSHEET_REQUEST_CODE_SUMMARY,
                title,
                true
            ).show(childFragmentManager, "bottomMenu")
        }
        Field.Priority -> {
            GenericBottomSheetDialogFragment.newInstance(InfoFragment.BOTTOMSHEET_REQUEST_CODE_PRIORITY, getString(R.string.change_priority), false)
                .show(childFragmentManager, "bottomMenu")
        }
        Field.PlannedStartDate -> {
            // Taps are ignored when the adapter reports the work order as not editable; false
            // passed below marks the pick as the planned start date.
            if (!infoAdapter.canEdit()) return
            showDateTimePicker(false, initDate = infoAdapter.workOrder?.plannedStartDate) {
                if (it == null) return@showDateTimePicker
                onAppointmentDatesSelected(infoAdapter.workOrder, it, false)
            }
        }
        Field.DueDate -> {
            if (!infoAdapter.canEditDueDate()) return
            // The row's menu button clears the due date by sending null, without opening a picker.
            if (view?.id == R.id.menuButton) {
                presenter?.updateDueDate(null)
                return
            }

            val wo = infoAdapter.workOrder
            // With appointments enabled, the pick includes a time and goes through the
            // planned-start check. Otherwise a date-only pick is converted with toAtomServerZone
            // and sent with no comparison.
            if (wo?.appointmentsEnabled == true) {
                showDateTimePicker(false, initDate = wo.dueDate) {
                    if (it == null) return@showDateTimePicker
                    onAppointmentDatesSelected(infoAdapter.workOrder, it, true)
                }
            }
            else {
                showDatePicker(initDate = wo?.dueDate) {
                    presenter?.updateDueDate(it.toAtomServerZone())
                }
            }
        }
        Field.DueDateConflict -> {
            // button1 dismisses the conflict row by clearing the adapter's conflict info; the
            // message sheet is not shown.
            if (view?.id == R.id.button1) {
                adapter.plannedStartDateConflictInfo = null
                return
            }
            // The message is one header line, then for each assignee a bold name line followed by
            // one bulleted line per conflict. Each bullet uses a BulletSpan gap of 8.px.
            val message = SpannableStringBuilder().apply {
                append("This work conflicts with the following assignees\u2019 work:")
                adapter.plannedStartDateConflictInfo?.values?.forEach { conflictInfo ->
                    val name =
                        listOfNotNull(conflictInfo.firstName, conflictInfo.lastName).joinToString(" ")
                    append("\n")
                    append(name.setBold(name))
                    conflictInfo.conflicts.forEach { conflict ->
                        val bullet = SpannableString(conflict.toText()).apply {
                            setSpan(BulletSpan(8.px), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        append("\n")
                        append(bullet)
                    }
                }
            }
            val title = getString(R.string.warning_due_date_conflict)
            GenericBottomSheetMessageFragment.newInstance(title,
                SpannableString(message), null, 8.px.toFloat()
            ).show(
                childFragmentManager, "duedate_conflict")
        }
        Field.Address -> {
            val wo = infoAdapter.workOrder ?: return
            // button1 starts navigation to navigationLocation(true), and location!! throws when
            // the work order has no location.
            if (view?.id == R.id.button1) {
                val activity = activity as BaseActivity<*>
                activity.launchNavigation(wo.location!!.navigationLocation(true).latitude,
                    wo.location!!.navigationLocation(true).longitude
                )
                return
            }
            // The location dialog is read-only when the user lacks EditWorkOrder permission or the
            // work order is closed.
            val readOnly =
                !UserPermissionChecker.hasPermission(Permission.EditWorkOrder) || wo.isClosed
            LocationViewDialogFragment.newInstance(
                readOnly, getString(R.string.work_location), wo.location!!, wo.status.mapIcon(false), Color.BLACK, 0.75f).show(childFragmentManager, "locationView")
        }
        Field.CheckIn -> {
            when(view?.id) {
                R.id.checkInButton -> {
                    val detailPresenter = presenter?.detailPresenter
                    // With exactly one task, check-in opens for it directly. With zero or several
                    // tasks, a task chooser is shown with localId (0 when absent) and workOrderId.
                    val task = detailPresenter?.workOrder?.tasks?.singleOrNull()
                    if (task!=null) {
                        WorkTaskListBottomSheetFragment.openCheckIn(requireActivity(), task)
                    } else {
                        WorkTaskListBottomSheetFragment.newInstanceForCheckIn(
                            detailPresenter?.localId ?: 0L,
                            detailPresenter?.workOrderId
                        ).show(childFragmentManager, "selectTask")
                    }

                }
                R.id.rejectButton -> {
                    HelpDialogFragment.newInstance(TaskAction.Reject).show(childFragmentManager, "rejectTask")
                }
                R.id.helpButton -> {
                    HelpDialogFragment.newInstance(TaskAction.Help).show(childFragmentManager, "help")
                }
            }
        }
        Field.ActualCost -> {
            // Only the info icon shows the tooltip; other taps on this row do nothing.
            if (view?.id == R.id.iconView2) {
                (activity as BaseActivity<*>).showAlertDialog(R.string.tooltip_task_actual_cost_title, R.string.tooltip_task_actual_cost_message, R.string.ok)
            }
        }
        Field.EstimatedCost -> {
            // As with actual cost, only the info icon shows the estimated-cost tooltip.
            if (view?.id == R.id.iconView2) {
                (activity as BaseActivity<*>).showAlertDialog(R.string.tooltip_work_estimated_cost_title, R.string.tooltip_work_estimated_cost_message, R.string.ok)
            }
        }
        Field.InventoryTitle -> {
            // The asset search gets the work template schema id as a one-element list when it is
            // set, otherwise null.
            AssetSelectDialogFragment.newInstance(
                true, false, false, AssetSearchType.Default,
                infoAdapter.workOrder?.workTemplateSchemaId?.let { listOf(it) },
                false)
                .show(childFragmentManager, "assetSearch")
        }
        Field.Inventory -> {
            // The menu button asks for confirmation first, and removeLinkedInventory runs only
            // from the confirm callback.
            if (view?.id == R.id.menuButton) {
                showConfirmDialogRedButton(R.string.remove_inventory_from_work_title,
                    R.string.remove_inventory_from_work_desc, R.string.remove, R.string.cancel, callback = {
                        presenter?.removeLinkedInventory()
                    })
                return
            }
            // Any other tap opens the linked asset's detail screen; with no linked asset nothing
            // happens.
            infoAdapter.workOrder?.inventoryAssetId?.let {
                startActivity(AssetDetailActivity.newIntent(requireActivity(), it, 0L))
            }
        }
        else -> {}
    }

}
internal fun InfoFragment.onCustomFieldClicked(view: View?, parents: List<Any>?, field: Any) {
    // A tap is ignored while either presenter is loading.
    if (workDetailPresenter?.isLoading == true) return
    if (customFieldPresenter?.isLoading == true) return
    // The parents, the field and the list option are stored on the fragment before any dialog
    // opens. The flag is reset so a value from an earlier prompt does not carry into this tap.
    selectedCustomFieldParents = parents
    customFieldSelected = field
    editRequiredFieldAfterStatusUpdate = false
    view?.let {
        selectedListOption = CustomFieldItemViewHolder.listOptionOf(it)
    }
    // A nested wrapper is replaced by its nestedField, which must be non-null or this line throws.
    val fieldNonOptional: CustomField = if (field is CustomField) field else (field as CustomFieldNested).nestedField!!
    // View-more toggles the field's row in the CustomFields section, using its position in
    // workOrder.fields found with isEqual. Nothing is toggled when the field is not found (index
    // -1) or the work order or its fields are null.
    if (view?.id == R.id.buttonViewMore) {
        val infoAdapter = binding.recyclerView.adapter as InfoFragmentAdapter
        val index = infoAdapter.workOrder?.fields?.indexOfFirst { it.isEqual(fieldNonOptional) } ?: return
        if (index>=0) {
            val infoAdapter = binding.recyclerView.adapter as InfoFragmentAdapter
            infoAdapter.toggleCollapsed(IndexPath(Section.CustomFields.ordinal, index))
        }
        return
    }

    val infoAdapter = binding.recyclerView.adapter as InfoFragmentAdapter
    val wo = infoAdapter.workOrder
    val parent = parents?.firstOrNull() as? CustomField
    // isInProgress is true only for Completed or InReview.
    val isInProgress = wo?.status == WorkOrderStatus.Completed || wo?.status == WorkOrderStatus.InReview
    // For a nested field, the required-on-complete check uses the top-level parent; otherwise it
    // uses the field itself. Such fields prompt for a status change instead of opening an editor.
    if (wo!=null && isInProgress && (parent?:fieldNonOptional).isRequiredOnComplete()) {
        askInProgressToEditRequiredFields(wo)
        return
    }
    openCustomFieldEditor(parents, field, fieldNonOptional)

}

/**
 * The positive button sets editRequiredFieldAfterStatusUpdate and requests InProgress, keeping the
 * work's completionDate. The editor itself is not opened here.
 */
private fun InfoFragment.askInProgressToEditRequiredFields(work: WorkOrder) {
    requireActivity().showConfirmDialog(getString(R.string.title_mark_changes_to_completed_task),
        getString(R.string.message_mark_changes_to_completed_work, getString(work.status.shortName())),
        clickListener = { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Loading is checked again because a request may have started while the dialog was
                // open.
                if (workDetailPresenter?.isLoading == true) return@showConfirmDialog

                editRequiredFieldAfterStatusUpdate = true
                presenter?.updateWorkStatus(WorkOrderStatus.InProgress, work.completionDate)
            }
        }, yesResId = R.string.proceed)
}

private fun InfoFragment.openCustomFieldEditor(parents: List<Any>?, field: Any, customField: CustomField) {
    when(customField.dataType) {
        // All three text types share one dialog, which is single-line only for ShortText.
        CustomFieldType.ShortText, CustomFieldType.LongText, CustomFieldType.Summary -> {
            GenericTextInputDialog.newInstance(
                InfoFragment.CUSTOM_FIELD_TEXTINPUT,
                TextInputParam.Builder()
                    .setInitValue(customField.toDisplayString())
                    .setTitle(customField.title)
                    .singleLine(customField.dataType == CustomFieldType.ShortText).build()
            ).show(childFragmentManager, "editText")
        }
        CustomFieldType.EnumMultiple, CustomFieldType.EnumSingle -> {
            // Enum fields shown as a list update at once from the tapped option. The option is
            // cleared first so it is applied only once, and a null result from valueAfterTapping
            // is sent as an empty string. With no stored option nothing happens.
            if (customField.displaysAsList()) {
                selectedListOption?.let {
                    selectedListOption = null
                    customFieldPresenter?.updateField(
                        parents,
                        field, customField.valueAfterTapping(it)?:"")
                }
                return
            }
            // Other enum fields open a searchable select, which allows multiple choices only for
            // EnumMultiple.
            SearchableSelectDialogFragment.newInstance(customField.localId, customField.id, customField.title,
                customField.dataType == CustomFieldType.EnumMultiple).show(childFragmentManager, "singleSelectCustomField")
        }
        CustomFieldType.Date -> {
            // Date picks are converted with toAtomServerZone, while DateTime picks below are sent
            // as picked.
            showDatePicker(initDate = customField.fieldValue?.value as? Date) {
                customFieldPresenter?.updateField(parents, field, it.toAtomServerZone())
            }
        }
        CustomFieldType.Number -> {
            // Units are appended in parentheses when set; for example, title "Length" with units
            // "m" gives "Length (m)".
            val title = customField.title + if (customField.units.isNullOrEmpty()) "" else " (${customField.units})"
            GenericNumberInputDialogFragment.newInstance(0,
                NumberInputParam.Builder().setTitle(title).setInitValue(customField.fieldValue?.value as? Number)
                    .build()).show(childFragmentManager, "numberInput")
        }
        CustomFieldType.DateTime -> {
            showDateTimePicker(false, initDate = customField.fieldValue?.value as? Date) {
                customFieldPresenter?.updateField(parents, field, it)
            }
        }
        CustomFieldType.Hyperlink -> {
            val link = customField.hyperlink
            // activity!! throws if the fragment is not attached; unlisted data types open nothing.
            activity!!.openLink(link)
        }
        else -> {}
    }

}

internal fun InfoFragment.showInvalidDueDate() {
    Toast.makeText(requireContext(), R.string.error_due_date_should_be_later_than_plannedstartdate, Toast.LENGTH_SHORT).show()
}

/**
 * A position equal to maxGalleryPhotoCnt switches the detail activity to its files tab; any other
 * position opens the gallery at that photo.
 */
internal fun InfoFragment.onGalleryClicked(position: Int) {
    val infoAdapter = binding.recyclerView.adapter as InfoFragmentAdapter
    if (position == infoAdapter.maxGalleryPhotoCnt) {
        (activity as WorkOrderDetailActivity).showFilesTab()
    } else {
        PhotoGalleryDialogFragment.newInstance(position).show(childFragmentManager, "photoGallery")
    }
}

/**
 * Nothing happens when workOrder is null.
 */
internal fun InfoFragment.onAppointmentDatesSelected(
    workOrder: WorkOrder?,
    date: Date,
    isDueDate: Boolean
) {
    workOrder?.let {
        // The other date is moved onto the picked date's day in the device time zone, and the two
        // are then compared. If the other date is not set, the comparison is skipped.
        val (dueDate, planned) = if (isDueDate) {

            date to workOrder.plannedStartDate?.makeSameDay(
                TimeZone.getDefault(),
                date
            )
        } else {
            workOrder.dueDate?.makeSameDay(TimeZone.getDefault(), date) to date

        }
        Timber.d("dueDate: ${dueDate?.time}, planned: ${planned?.time}")
        // The check runs only when both dates exist. For example, if the moved planned start is
        // 14:00 and the picked due date is 09:00 the same day, planned is after due, so a toast is
        // shown and nothing is saved.
        if (planned != null && dueDate != null && planned.isAfter(dueDate)) {
            showInvalidDueDate()
            return
        }

        // Only the picked date is sent; the other date is used for the check but never changed
        // here.
        presenter?.updatePlannedStartDateOrDueDate(date, isDueDate)
    }
}
