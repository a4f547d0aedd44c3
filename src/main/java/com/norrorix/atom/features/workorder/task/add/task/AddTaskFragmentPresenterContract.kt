/*
 * Defines the view callbacks the presenter drives, which cover progress, error, save and
 * work-order load, and the calls the fragment makes on the presenter.
 */
package com.norrorix.atom.features.workorder.task.add.task

import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask

class AddTaskFragmentPresenterContract {

    interface View {
        fun onWorkOrderLoaded(workOrder: WorkOrder)
        fun onProgress()
        fun onNetworkError(error: Throwable)
        fun onSaved(task: WorkTask)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()

        fun createNewTask(name: String)
    }
}
