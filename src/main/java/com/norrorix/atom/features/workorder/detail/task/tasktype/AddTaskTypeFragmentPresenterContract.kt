/*
 * Declares the interfaces through which the add-task-type screen and its presenter talk, with the
 * presenter reporting progress, errors, the loaded work order and saved names back to the view.
 */
package com.norrorix.atom.features.workorder.detail.task.tasktype

import com.norrorix.atom.models.WorkOrder

class AddTaskTypeFragmentPresenterContract {
    interface View {
        fun onProgress()

        fun onNetworkError(name: String, error: Throwable)

        fun onWorkOrderLoaded(workOrder: WorkOrder)

        fun onSaved(name: String)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()

        fun save(name: String)
    }
}
