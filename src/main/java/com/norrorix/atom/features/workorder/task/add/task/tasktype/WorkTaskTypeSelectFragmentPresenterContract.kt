/*
 * Defines how the task template screen and its presenter talk: the presenter loads, deletes and
 * turns templates into tasks, and the view gets lists, progress, errors and results.
 */
package com.norrorix.atom.features.workorder.task.add.task.tasktype

import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTaskType

class WorkTaskTypeSelectFragmentPresenterContract {
    interface View {
        fun onSaved(task: WorkTask)
        fun onLoaded(keyword: String?, list: List<WorkTaskType>?)
        fun onNetworkError(error: Throwable)
        fun onRemoved(id: String)
        /**
         * The presenter passes true for page 1 loads, deletes and task creation, and false for
         * later pages.
         */
        fun onProgress(isFirstPage: Boolean)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load(keyword: String?)
        /**
         * Expects the same keyword as the last load so the right cache is extended.
         */
        fun loadMore(keyword: String?)
        fun delete(taskTypeId: String, taskTypeName: String)
        fun createNewTaskWithTaskType(taskType: WorkTaskType)
    }
}
