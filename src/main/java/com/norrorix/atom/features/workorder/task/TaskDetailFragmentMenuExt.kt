/*
 * Holds toolbar-menu and task-navigation helpers for TaskDetailFragment. updateMenu reads the work
 * order and task from the adapter, then removes or enables menu items to match. Moving to the next
 * or previous task replaces the fragment's presenter with one bound to the adjacent task in the
 * work order's task list.
 */
package com.norrorix.atom.features.workorder.task

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment

internal fun TaskDetailFragment.updateMenu() {
  val binding = binding as ViewAppbarRecyclerview2Binding
  val adapter = binding.recyclerView.adapter as TaskDetailFragmentAdapter
  val workOrder = adapter.workOrder
  val task = adapter.task
  val availableMenus =
      TaskMenuHelper.getAvailableMenus(
          workOrder, task, SessionManager.shared.currentSession, true)
  // "More" is removed only once the work order is loaded and no menu actions apply to it.
  if (adapter.workOrder != null && availableMenus.isEmpty()) {
    binding.appBarLayoutContainer.toolbar.menu.removeItem(R.id.menu_more)
  }
  if (adapter.workOrder != null && adapter.task != null) {
    // If tasks is null, the index falls back to 0, and so does the count on the next line.
    val currentIndex = adapter.workOrder!!.tasks?.indexOf(adapter.task) ?: 0
    val count = adapter.workOrder!!.tasks?.size ?: 0
    // Prev and next stay only when there are several tasks. For example, with 3 tasks at index 0,
    // prev is disabled and next is enabled.
    if (count > 1) {
      binding.appBarLayoutContainer.toolbar.menu.findItem(R.id.menu_prev)?.isEnabled = currentIndex > 0
      binding.appBarLayoutContainer.toolbar.menu.findItem(R.id.menu_next)?.isEnabled =
          currentIndex < count - 1
    } else {
      binding.appBarLayoutContainer.toolbar.menu.removeItem(R.id.menu_prev)
      binding.appBarLayoutContainer.toolbar.menu.removeItem(R.id.menu_next)
    }
  }
  // If presenter is null, the comparison is false, so the item is kept.
  if (presenter?.isDirectOpen == false) {
    binding.appBarLayoutContainer.toolbar.menu.removeItem(R.id.menu_open_work)
  }
}

internal fun TaskDetailFragment.onViewMoreMenuClicked() {
  // Nothing is shown until the presenter has a task response.
  val taskResponse = presenter?.taskResponse ?: return
  GenericBottomSheetDialogFragment.newInstance(
          TaskDetailFragment.bottomSheetRequestCodeTask,
          taskResponse.task.name.orEmpty(),
          R.menu.work_task_more)
      .show(childFragmentManager, "bottomMenu")
}

internal fun TaskDetailFragment.navigateToNext() {
  navigateTo(true)
}

internal fun TaskDetailFragment.navigateToPrev() {
  navigateTo(false)
}

private fun TaskDetailFragment.navigateTo(next: Boolean) {
  val presenter = presenter
  val taskResponse = presenter?.taskResponse ?: return
  val currentIndex = taskResponse.workOrder.tasks?.indexOf(taskResponse.task) ?: 0
  val count = taskResponse.workOrder.tasks?.size ?: 0
  val lastIndex = count - 1
  // Stops at the list's bounds: no prev from the first task and no next from the last.
  if (!next && currentIndex == 0) return // first item
  if (next && currentIndex >= lastIndex) return // last item
  val nextTask = taskResponse.workOrder.tasks!![currentIndex + if (next) 1 else -1]
  // navigate
  presenter.unsubscribe()
  this.presenter =
      TaskDetailFragmentPresenter(
              atomApplication.repository,
              presenter.workOrderPresenter,
              requiredFieldsTriggerViewModel,
              nextTask.localId,
              nextTask.id,
              presenter.isDirectOpen)
  this.presenter?.subscribe(this)
}
