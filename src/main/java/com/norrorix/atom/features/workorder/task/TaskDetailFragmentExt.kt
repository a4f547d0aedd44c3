/*
 * Extension functions on TaskDetailFragment that turn user actions (bottom-sheet menu choices,
 * text-input results, taps in the inventory, cost-based inventory and form sections, shortcut
 * taps) into dialogs, screen navigation or presenter calls. Each reads the loaded task from
 * presenter?.taskResponse or the adapter behind the binding's recycler view, and does nothing when
 * that data is absent. Dialogs carry request codes that route their results back into the handlers
 * here, as renameRequestCode does into handleOnGetTextInput. The tapped inventory item or form is
 * stored on the fragment before its menu opens, so the handler for the chosen item can find it.
 * Destructive actions call the presenter only after the positive button of a confirm dialog.
 */
package com.norrorix.atom.features.workorder.task

import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.workorder.asset.WorkAssetDetailFragment
import com.norrorix.atom.features.workorder.detail.task.tasktype.AddTaskTypeFragment
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentAdapter.Field
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentAdapter.Section
import com.norrorix.atom.features.workorder.task.add.form.AddFormDialogFragment
import com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.TaskAddInventoryDialogFragment
import com.norrorix.atom.features.workorder.task.add.inventory.material.SelectMaterialNavDialogFragment
import com.norrorix.atom.features.workorder.task.add.task.tasktype.WorkTaskTypeSelectFragment
import com.norrorix.atom.features.workorder.task.material.StockUsageFragment
import com.norrorix.atom.foundation.extension.setBold
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.WorkAssetHeader
import com.google.android.material.snackbar.Snackbar

/**
 * Returns true only when a task is loaded and it allows removing this user id. A loaded task that
 * refuses shows an alert about an approved time entry and returns false, while no loaded task
 * returns false with no alert.
 */
fun TaskDetailFragment.checkUserRemovable(user: AtomUser): Boolean {
  val task = presenter?.taskResponse?.task
  if (task != null) {
    if (task.canRemoveUser(user.id)) return true
    else {
      showAlertDialog(
        R.string.cant_delete_user,
        R.string.task_user_has_approved_time_entry
      )
    }
  }
  return false
}

internal fun TaskDetailFragment.handleBottomSheetSelected(requestCode: Int, menuItem: MenuItem) {
  // 5: member (user or user group) menu
  if (TaskDetailFragment.teamMemberMenuRequestCode == requestCode) {
    val member = selectedMember
    if (member != null) {
      val isUser = member is AtomUser
      // Non-user members skip the removability check; a user must pass checkUserRemovable, which
      // has already shown its own alert when it refuses.
      if (member !is AtomUser || checkUserRemovable(
          member
        )
      ) {
        val title: Int = if (isUser) R.string.delete_user_confirm_title else R.string.delete_usergroup_confirm_title
        val message: Int =
          if (isUser) R.string.delete_user_confirm_message else R.string.delete_usergroup_confirm_message
        (activity as FragmentActivity).showConfirmDialog(
          R.style.MaterialAlertDialogStyle_RedButton,
          title,
          message,
          DialogInterface.OnClickListener { _, which ->
            if (DialogInterface.BUTTON_POSITIVE == which) {
              // The member captured when the dialog opened is deleted, even if selectedMember
              // changes before the button is pressed.
              presenter?.deleteMember(member)
            }
          },
          R.string.remove)
      }
    }
    // Returning here keeps member menu items from also being matched by the menu item ids below.
    return
  }
  when (menuItem.itemId) {
    R.id.menu_rename -> {
      val task = presenter?.taskResponse
      if (task != null) {
        // The dialog starts from originalName and falls back to name, and minimumLength(1) keeps
        // an empty name from being submitted.
        val param = TextInputParam.Builder()
          .setInitValue(task.task.originalName ?: task.task.name)
          .setTitle(getString(R.string.rename_task))
          .singleLine(true)
          .minimumLength(1)
          .build()
        // 556: rename, handled in handleOnGetTextInput
        GenericTextInputDialog.newInstance(TaskDetailFragment.renameRequestCode, param)
          .show(childFragmentManager, "input")
      }
    }

    R.id.menu_delete -> {
      deleteTask()
    }

    R.id.menu_change_task_template -> {
      val task = presenter?.taskResponse
      if (task != null) {
        WorkTaskTypeSelectFragment.newInstance(task.workOrder, true, task.task.templateId)
          .show(childFragmentManager, "addTaskWithTemplate")
      }
    }

    R.id.menu_save_as_task_type -> {
      val task = presenter?.taskResponse
      // The id is checked for null and empty here so the !! on the next line cannot throw.
      if (task != null && task.task != null && !task.task.id.isNullOrEmpty()) {
        AddTaskTypeFragment.newInstance(task.task.id!!)
          .show(childFragmentManager, "AddTaskType")
      }
    }

    R.id.menu_duplicate -> {
      duplicateTask()
    }

    // Both items call the same toggle; toggleTaskCompletion decides the direction from the task's
    // current completed flag.
    R.id.menu_complete, R.id.menu_incomplete -> {
      toggleTaskCompletion()
    }
  }
}

/**
 * Results are routed by request code, and any code not listed here is ignored.
 */
internal fun TaskDetailFragment.handleOnGetTextInput(requestCode: Int, value: String) {
  when (requestCode) {
    // description
    TaskDetailFragment.descriptionRequestCode -> {
      presenter?.updateDescription(value)
    }

    // custom text field
    TaskDetailFragment.customFieldRequestCode -> {
      val field = selectedCustomField
      // The value is applied only when a field was selected, and the selection is then cleared so
      // a later result cannot write into the same field again.
      if (field != null) {
        presenter?.updateCustomField(selectedCustomFieldParents, field, value)
        selectedCustomField = null
      }
    }

    // task rename
    TaskDetailFragment.renameRequestCode -> {
      presenter?.renameTask(value)
    }
  }
}

/**
 * Toggles the completion status of the current task; marking it complete asks for confirmation first.
 */
fun TaskDetailFragment.toggleTaskCompletion() {
  val task = presenter?.taskResponse
  // Nothing happens when no task is loaded or its work order is closed.
  if (task != null && !task.workOrder.isClosed) {
    // A null completed flag counts as not completed and takes the confirmation path, so only
    // un-completing happens without asking.
    if (task.task.completed == true) {
      if (presenter != null) {
        presenter!!.toggleTaskCompletion()
      }
    } else {
      showConfirmDialog(
        R.string.task_completion_confirm_title,
        R.string.task_completion_confirm_message,
        R.string.complete
      ) {
        presenter?.toggleTaskCompletion()
      }
    }
  }
}

fun TaskDetailFragment.duplicateTask() {
  val task = presenter?.taskResponse
  if (task != null && task.task != null) {
    // A task whose localId is above zero gets an alert instead; only a localId of 0 or less
    // reaches presenter.duplicate().
    if (task.task!!.localId > 0) {
      showAlertDialog(
        R.string.cant_duplicate_task_title,
        R.string.cant_duplicate_task_message
      )
    } else {
      presenter?.duplicate()
    }
  }
}

/**
 * Ends the progress shown for duplication and offers a View action that opens the new task's
 * detail from the given id, passing 0 as the second argument.
 */
internal fun TaskDetailFragment.handleOnTaskDuplicated(id: String, name: String) {
  hideProgress()
  requireView().showSnackbar(
    getString(R.string.created_copy_of_task, name),
    Snackbar.LENGTH_LONG,
    getString(R.string.view),
    action = { _, _ ->
      val parent = presenter?.taskResponse
      if (parent != null && parent.workOrder != null) {
        TaskDetailFragment.newInstance(id, 0)
          .show(childFragmentManager, "taskDetail")
      }
    }
  )
}

fun TaskDetailFragment.deleteTask() {
  val task = presenter?.taskResponse
  if (task != null && task.task != null) {
    // An approved time entry blocks deletion outright, before any confirmation is shown.
    if (task.task!!.hasApprovedTimeEntry()) {
      showAlertDialog(
        R.string.cant_delete_task,
        R.string.task_has_approved_time_entry
      )
    } else {
      // The word "except" in the message is rendered bold through setBold.
      val message = requireContext().getString(R.string.delete_task_message)
        .setBold("except")
      (activity as AppCompatActivity).showConfirmDialog(
        R.style.MaterialAlertDialogStyle_RedButton,
        R.string.delete_task_title,
        message,
        DialogInterface.OnClickListener { _, which ->
          if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter?.deleteTask()
          }
        },
        R.string.delete)
    }
  }
}

internal fun TaskDetailFragment.onInventorySectionClicked(view: View?, indexPath: IndexPath) {
  // The binding and adapter are cast to fixed types, and either cast throws ClassCastException if
  // the fragment is bound to anything else.
  val adapter = (binding as ViewAppbarRecyclerview2Binding).recyclerView.adapter as TaskDetailFragmentAdapter
  // The adapter's view type is used as an index into Field.entries, so each view type must equal
  // its Field ordinal and reordering Field changes the mapping.
  val field = Field.entries[adapter.getItemViewType(indexPath)]
  if (field == Field.SectionTitle) {
    if (view?.id == R.id.editButton) {
      val workOrder = adapter.workOrder
      // Adding inventory needs the work order's inventoryAssetId; without it the tap does nothing.
      if (!workOrder?.inventoryAssetId.isNullOrEmpty()) {
        TaskAddInventoryDialogFragment()
          .show(childFragmentManager, "addInventory")
      }
    } else {
      adapter.toggleSectionExpand(Section.Inventory)
    }
  } else if (field == Field.InventoryItem) {
    val inventory = adapter.getInventory(indexPath)
    if (inventory != null) {
      selectedInventory = inventory
      if (view?.id == R.id.menuButton) {
        // With navigateToAssetDetail set, the menu button goes straight to the removal
        // confirmation instead of opening the inventory menu.
        if (navigateToAssetDetail) {
          onInventoryItemRemoveClicked(inventory)
        } else {
          // 1: inventory item menu
          GenericBottomSheetDialogFragment.newInstance(
            TaskDetailFragment.bottomMenuInventoryEditRequestCode,
            inventory.name
          )
            .show(childFragmentManager, "inventoryMenu")
        }
      } else {
        if (navigateToAssetDetail) {
          // An item with ancestors opens the last ancestor's id with the extra true flag; an item
          // without any opens its own id.
          if (inventory.ancestors.isNullOrEmpty()) {
            startActivity(
              AssetDetailActivity.newIntent(
                requireActivity(),
                inventory.id, 0
              )
            )
          } else {
            startActivity(
              AssetDetailActivity.newIntent(
                requireActivity(),
                inventory.ancestors?.last()?.id, 0, true
              )
            )
          }
        } else {
          // The !! on adapter.task and adapter.workOrder throw if either is null when an item is
          // tapped.
          WorkAssetDetailFragment.newInstance(
            adapter.task!!.id,
            adapter.task!!.localId,
            inventory.id,
            inventory.localId,
            adapter.requiredFieldsTriggerViewModel.isTaskMissingRequired(
              adapter.workOrder!!,
              adapter.task!!
            )
          )
            .show(childFragmentManager, "workAsset")
        }
      }
    }
  } else {
    // Any other row in this section behaves like the edit button and opens the add-inventory
    // dialog when inventoryAssetId is set.
    val workOrder = adapter.workOrder
    if (!workOrder?.inventoryAssetId.isNullOrEmpty()) {
      TaskAddInventoryDialogFragment()
        .show(childFragmentManager, "addInventory")
    }
  }
}

internal fun TaskDetailFragment.onInventoryItemRemoveClicked(asset: Any) {
  // Only MaterialAsset and WorkAssetHeader values are accepted; anything else returns without a
  // dialog.
  if (asset !is MaterialAsset && asset !is WorkAssetHeader)
    return

  requireActivity().showConfirmDialog(
    R.style.MaterialAlertDialogStyle_RedButton,
    R.string.delete_asset_from_task,
    R.string.delete_asset_from_task_message,
    DialogInterface.OnClickListener { _, which ->
      if (DialogInterface.BUTTON_POSITIVE == which) {
        presenter?.removeInventory(asset)
      }
    },
    R.string.remove)
}

internal fun TaskDetailFragment.onCostBasedInventorySectionClicked(view: View?, indexPath: IndexPath) {
  val adapter = (binding as ViewAppbarRecyclerview2Binding).recyclerView.adapter as TaskDetailFragmentAdapter
  // Uses the same ordinal mapping from view type to Field as the inventory section.
  val field = Field.values()[adapter.getItemViewType(indexPath)]
  if (field == Field.SectionTitle) {
    if (view?.id == R.id.editButton) {
      if (presenter != null) {
        // 6: add material asset menu
        GenericBottomSheetDialogFragment.newInstance(
          TaskDetailFragment.bottomMenuMaterialAssetAddRequestCode,
          getString(R.string.add)
        )
          .show(childFragmentManager, "addMaterialAsset")
      }
    } else {
      adapter.toggleSectionExpand(Section.CostBasedInventory)
    }
  } else {
    // Every non-title row is assumed to hold a cost-based item, and the !! throws if the lookup
    // returns null.
    val costBasedInventory = adapter.getCostBasedInventory(indexPath)!!
    selectedInventory = costBasedInventory
    if (view?.id == R.id.menuButton) {
      GenericBottomSheetDialogFragment.newInstance(
        TaskDetailFragment.bottomMenuInventoryEditRequestCode,
        costBasedInventory.name
      )
        .show(childFragmentManager, "inventoryMenu")
    } else {
      // Tapping the row body opens stock usage for the item's assetId instead of the edit menu.
      StockUsageFragment.newInstance(costBasedInventory.assetId)
        .show(childFragmentManager, "editMaterial")
    }
  }
}

internal fun TaskDetailFragment.onFormSectionClicked(view: View?, indexPath: IndexPath) {
  val adapter = (binding as ViewAppbarRecyclerview2Binding).recyclerView.adapter as TaskDetailFragmentAdapter
  val field = Field.values()[adapter.getItemViewType(indexPath)]
  if (field == Field.SectionTitle) {
    if (view?.id == R.id.editButton) {
      val workOrder = adapter.workOrder
      AddFormDialogFragment.newInstance(workOrder?.inventoryAssetSchemaId)
        .show(childFragmentManager, "addForm")
    } else {
      adapter.toggleSectionExpand(Section.Form)
    }
  } else if (field == Field.FormItem) {
    // The row is shifted down by one before the lookup, so row 1 fetches form 0 and row 3 fetches
    // form 2.
    val form = adapter.getForm(indexPath.row - 1)
    if (form != null) {
      selectedForm = form
      if (view?.id == R.id.menuButton) {
        // 0: form menu
        GenericBottomSheetDialogFragment.newInstance(
          TaskDetailFragment.bottomMenuFormRequestCode,
          form.name
        )
          .show(childFragmentManager, "formMenu")
      } else {
        val workOrder = adapter.workOrder
        if (workOrder != null) {
          val workOrderId = workOrder.id
          // The form screen opens only when the work order has a non-null id; otherwise the tap is
          // ignored.
          if (workOrderId != null) {
            startActivity(
              FormActivity.newIntent(
                requireContext(),
                workOrder.localId,
                workOrderId,
                workOrder.name,
                form.id,
                !adapter.canEditTask(),
                adapter.requiredFieldsTriggerViewModel.isTaskMissingRequired(workOrder, adapter.task!!)
              )
            )
          }
        }
      }
    }
  }
}

internal fun TaskDetailFragment.onShortcutClicked(view: View?, pos: Int) {
  // Taps are ignored while the presenter is loading.
  if (presenter?.isLoading == true) return
  val adapter = (binding as ViewAppbarRecyclerview2Binding).recyclerView.adapter as TaskDetailFragmentAdapter

  val task = adapter.task
  if (task != null) {
    // pos indexes the task's shortcut list directly, and a null list yields no shortcut, so
    // nothing happens.
    val shortcut = task.inventoryFolderShortcuts?.get(pos)
    if (shortcut != null) {
      // The delete button asks for confirmation before removing the shortcut; any other tap opens
      // material selection scoped to the shortcut's id.
      if (view?.id == R.id.deleteButton) {
        requireActivity().showConfirmDialog(
          R.style.MaterialAlertDialogStyle_RedButton,
          R.string.delete_shortcut_from_task,
          R.string.delete_shortcut_confirm_message,
          DialogInterface.OnClickListener { _, which ->
            if (DialogInterface.BUTTON_POSITIVE == which) {
              presenter?.deleteInventoryFolderShortcut(shortcut.id)
            }
          },
          R.string.remove)
      } else if (presenter != null) {
        SelectMaterialNavDialogFragment.newInstance(false, shortcut.id).show(childFragmentManager, "shortcut")
      }
    }
  }
}
