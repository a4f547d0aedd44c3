/*
 * Defines the contract between the task list screen and its presenter. The view receives progress,
 * errors and list changes, with tasks given either by row position or by task ids. The presenter
 * receives lifecycle calls and task actions. `Route` marks which action a route-specific error
 * came from.
 */
package com.norrorix.atom.features.workorder.detail.task

import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask

class TaskFragmentPresenterContract {

  interface View {
    fun onError(error: Throwable)
    fun onProgress()
    fun onTaskAdded(task: WorkTask)
    fun onTaskDeleted(position: Int)
    fun onTaskUpdated(position: Int)
    /**
     * Identifies the task by its nullable server id together with its local id, not by row
     * position.
     */
    fun onTaskMemberListUpdated(taskId: String?, taskLocalId: Long)
    /**
     * Receives the new task's id and name after a duplicate succeeds.
     */
    fun onTaskDuplicated(id: String, name: String)

    fun onError(route: Route, task: WorkTask, error: Throwable)
  }

  interface Presenter {
    fun subscribe(view: View)
    fun deleteTask(workOrder: WorkOrder, task: WorkTask)
    fun renameTask(workOrder: WorkOrder, task: WorkTask, newName: String)
    fun toggleTaskCompletion(task: WorkTask)
    fun unsubscribe()
    fun duplicate(task: WorkTask)
  }

  /**
   * Only `TaskCompletion` exists; the presenter uses it when a completion toggle fails.
   */
  enum class Route {
    TaskCompletion
  }
}
