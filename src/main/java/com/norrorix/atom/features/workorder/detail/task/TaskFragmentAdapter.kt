/*
 * Shows one row per task of the assigned work order, and shows nothing while no work order is set.
 * Assigning `workOrder` redraws every row, while `onTaskMemberListUpdated` redraws only the row of
 * a matching task. Each bind reads the task by position, adds a pending-change flag and a
 * missing-required-fields flag, and sets the row menu's visibility from the user's permissions.
 */
package com.norrorix.atom.features.workorder.detail.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewTaskBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.WorkRequiredFieldsTriggerViewModel
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask

class TaskFragmentAdapter(
  val requiredFieldsTriggerViewModel: WorkRequiredFieldsTriggerViewModel,
  listener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {

  var workOrder: WorkOrder? = null
    set(value) {
      field = value
      // Swapping the work order can change both the task count and the order, so every row is
      // invalidated.
      notifyDataSetChanged()
    }

  fun onTaskMemberListUpdated(taskId: String?, taskLocalId: Long) {
    // A task matches by server id or by local id. `indexOfFirst` gives -1 when nothing matches, so
    // `takeIf` skips the refresh for unknown tasks or a missing work order.
    workOrder?.tasks?.indexOfFirst {
      it.isEqual(taskId, taskLocalId)
    }?.takeIf { it >= 0 }?.let {
      notifyItemChanged(it)
    }
  }

  override fun getItemCount(): Int {
    return workOrder?.tasks?.size ?: 0
  }

  override fun getItemViewType(position: Int): Int {
    return 0
  }

  override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
    if (holder is TaskItemViewHolder) {
      // `getItemCount` is above zero only when the work order and its tasks are non-null, so these
      // `!!` hold for any bound position.
      val task = workOrder!!.tasks!![position]
      // The pending-change badge shows only for work orders with `localId == 0L`. For example, a
      // work order with `localId` 5 never shows the badge, even when its assets have pending
      // changes. A null result becomes false.
      val hasChangeRequest = workOrder?.hasTaskWorkAssetPendingChanges(task)?.and(workOrder?.localId == 0L) ?: false
      val isMissingRequired = requiredFieldsTriggerViewModel.isTaskMissingRequired(workOrder!!, task)
      holder.bindData(task, hasChangeRequest, isMissingRequired)
      // Menu visibility is set again on every bind because the closed state can change after the
      // holder was created.
      holder.menuButton.setVisible(canEditTaskItem())
    }
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
    val itemViewBinding = ItemViewTaskBinding.inflate(inflater, parent, false)
    // This is the editability at creation time only; `onBindViewHolder` refreshes it.
    return TaskItemViewHolder(itemViewBinding, canEditTaskItem())
  }

  override fun onDrawTopDivider(position: Int) = if (position == 0) BaseDividerItemDecoration.Divider.Line else super.onDrawTopDivider(position)
  override fun onDrawBottomDivider(position: Int) = BaseDividerItemDecoration.Divider.Line

  /**
   * EditTask counts only while the order is not closed, and a null `isClosed` counts as open.
   * EditTaskType or DeleteTask grants the menu in any state.
   */
  private fun canEditTaskItem(): Boolean {
    return (UserPermissionChecker.hasPermission(Permission.EditTask) && workOrder?.isClosed != true)
      || UserPermissionChecker.hasPermission(Permission.EditTaskType)
      || UserPermissionChecker.hasPermission(Permission.DeleteTask)
  }
}
