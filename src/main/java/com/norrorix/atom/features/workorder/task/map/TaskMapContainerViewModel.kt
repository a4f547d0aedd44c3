/*
 * Exposes the shared task detail presenter to the task map container through LiveData.
 * loadTaskInfo registers a task-load listener that posts each TaskResponse. incompleteTask reverts
 * completion, posting Loading and then Error or Success. isLoading stops both methods while a
 * revert is running. Listener registrations sit in a composite disposable that is cleared with the
 * ViewModel.
 */
package com.norrorix.atom.features.workorder.task.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.TaskResponse
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.UserStatus
import io.reactivex.disposables.CompositeDisposable

class TaskMapContainerViewModel(private val taskDetailPresenter: TaskDetailFragmentPresenter?) : ViewModel(){
    val taskObservable by lazy { MutableLiveData<TaskResponse>() }
    val taskUpdateObservable by lazy { MutableLiveData<LiveDataResult<Boolean>>() }
    /**
     * Set true only by incompleteTask and reset in its result callback; while true, both public
     * methods do nothing.
     */
    var isLoading : Boolean = false
    private val disposable: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Disposing the listener registrations stops the presenter from posting into this cleared
        // ViewModel.
        disposable.clear()
    }

    fun loadTaskInfo() {
        if (taskDetailPresenter != null && !isLoading) {
            // postValue lets the listener deliver from any thread, not only the main one.
            val listener = { task: TaskResponse ->
                taskObservable.postValue(task)
            }
            disposable.add(taskDetailPresenter.addOnTaskLoadListener(listener))
        }
    }

    fun incompleteTask() {
        if (taskDetailPresenter != null && !isLoading) {
            isLoading = true
            taskUpdateObservable.postValue(LiveDataResult.Loading())
            // Resets isLoading first, then posts Success(true) only when error is null; otherwise
            // it posts the Error.
            val onResult: (Throwable?) -> Unit = { error ->
                isLoading = false
                error?.let { taskUpdateObservable.postValue(LiveDataResult.Error(it)) }
                    ?: taskUpdateObservable.postValue(LiveDataResult.Success(true))
            }
            val user = SessionManager.shared.currentSession.user
            // When the current user is assigned, only their own status is reverted
            val isInProgress = taskDetailPresenter?.taskResponse?.task?.users?.find {
                it.id == user?.id
            } != null
            if (isInProgress) {
                taskDetailPresenter?.toggleUserStatusCompletion(
                    UserStatus.InProgress,
                    onResult
                )
            } else {
                taskDetailPresenter?.toggleTaskCompletion(onResult)
            }
        }
    }

    class Factory (private val taskDetailPresenter: TaskDetailFragmentPresenter?) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored; every request builds a TaskMapContainerViewModel around the
            // given presenter.
            return TaskMapContainerViewModel(taskDetailPresenter) as T
        }
    }
}
