/*
 * Drives a dialog that lists the form templates not yet attached to a task, filters them by
 * keyword and attaches the one the user picks. subscribe must run first: it stores the view and
 * the task-detail presenter, shows progress and registers two listeners in the shared
 * CompositeDisposable. The task-load listener fetches the template list, and the work-order change
 * listener reports a save when the current task is updated. add waits for the next task load
 * before calling addFormOnTask, and isLoading blocks a second add while one is running.
 * unsubscribe drops both references and clears every listener.
 */
package com.norrorix.atom.features.workorder.task.add.form

import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.TaskResponse
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.FormTemplate
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.addFormOnTask

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddFormDialogFragmentPresenter : AddFormDialogFragmentPresenterContract.Presenter {
    private val disposable = CompositeDisposable()

    private var view: AddFormDialogFragmentPresenterContract.View? = null
    private var taskDetailPresenter: TaskDetailFragmentPresenter? = null

    private var isLoading: Boolean = false
    private var list: MutableList<FormTemplate> = mutableListOf()

    override fun subscribe(
        view: AddFormDialogFragmentPresenterContract.View,
        taskDetailPresenter: TaskDetailFragmentPresenter
    ) {
        this.view = view
        this.taskDetailPresenter = taskDetailPresenter

        view.onProgress()

        disposable.addAll(
            WorkOrderManager.shared.addOnWorkOrderChangeListener { update ->
                if (update.action == WorkOrderUpdateAction.UpdateTask) {
                    val workOrder = taskDetailPresenter.workOrderPresenter?.workOrder

                    if (workOrder != null && workOrder.isEqual(update.workOrder)) {
                        // update.item is taken as the index of the changed task in the work
                        // order's task list.
                        val task = update.workOrder.tasks!![update.item as Int]

                        // localId identifies the task only when it is positive; otherwise the
                        // server id is compared.
                        if ((task.localId > 0 && task.localId == taskDetailPresenter.taskLocalId) || task.id == taskDetailPresenter.taskId) {
                            this.view?.onSaved()
                        }
                    }
                }
            },
            taskDetailPresenter.addOnTaskLoadListener { taskResponse ->
                loadFormList(taskResponse)
            }
        )
    }

    override fun unsubscribe() {
        view = null
        taskDetailPresenter = null
        disposable.clear()
    }

    override fun add(template: FormTemplate) {
        if (!isLoading) {
            isLoading = true
            view?.onProgress()

            // fired makes the listener act once, even if the callback runs before
            // addOnTaskLoadListener returns and listener is still null.
            var fired = false
            var listener: Disposable? = null
            listener = taskDetailPresenter?.addOnTaskLoadListener { taskInfo ->
                if (fired) return@addOnTaskLoadListener
                fired = true
                listener?.let { disposable.remove(it) }
                WorkOrderManager.shared.addFormOnTask(taskInfo.workOrder, taskInfo.task, template) { error ->
                    isLoading = false
                    view?.onNetworkError(error)
                }
            }
            // If the callback already fired during registration, the handle is disposed at once;
            // otherwise it is held until the first load removes it.
            listener?.let { if (fired) it.dispose() else disposable.add(it) }
        }
    }

    override fun search(keyword: String) {
        if (keyword.isNotEmpty()) {
            // Case-insensitive substring match, so "pump" matches "Pump Check"; an empty keyword
            // shows the whole cached list.
            view?.onListLoaded(list.filter { it.name.contains(keyword, true) }.toMutableList())
        } else {
            view?.onListLoaded(list)
        }
    }

    private fun loadFormList(taskResponse: TaskResponse) {
        disposable.add(
            NetworkApiProvider.instance.api.getFormTemplates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    val formList = response.body()!!

                    // Drop templates that already have a form instance on this task
                    taskResponse.workOrder.formInstances?.values?.filter {
                        // Keeps only instances that belong to this task; a null formInstanceIds
                        // list counts as no match.
                        taskResponse.task.formInstanceIds?.contains(it.id) == true
                    }?.forEach {
                        (formList as MutableList).removeAll { formTemplate -> formTemplate.id == it.formTemplateId }
                    }

                    // The pruned list is cached so that search filters only templates that can
                    // still be added.
                    list = formList.toMutableList()
                    view?.onListLoaded(formList)
                } else {
                    // A non-success HTTP response is wrapped so the view receives it through the
                    // same error path as transport failures.
                    view?.onNetworkError(ResponseException(response))
                }
            }, { error ->
                view?.onNetworkError(error)
            })
        )
    }
}
