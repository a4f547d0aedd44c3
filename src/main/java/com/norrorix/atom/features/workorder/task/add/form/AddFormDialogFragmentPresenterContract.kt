/*
 * Defines the two sides of the add-form dialog: the view receives progress, list, saved and error
 * callbacks, and the presenter is bound with subscribe, released with unsubscribe, and driven by
 * add and search.
 */
package com.norrorix.atom.features.workorder.task.add.form

import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.models.FormTemplate

class AddFormDialogFragmentPresenterContract {
    interface View {
        fun onProgress()
        fun onListLoaded(list: List<FormTemplate>)
        fun onSaved()
        fun onNetworkError(error: Throwable)
    }

    interface Presenter {
        fun subscribe(
            view: View,
            taskDetailPresenter: TaskDetailFragmentPresenter
        )
        fun unsubscribe()
        fun add(template: FormTemplate)
        fun search(keyword: String)
    }
}
