/*
 * ViewModel for choosing users to add to a task. It waits on the task detail presenter's load
 * listener to publish the task's current users and keep the work order. It then asks the
 * repository which of the work order's users have planned-start-date conflicts. It also saves a
 * chosen user list onto the task through WorkOrderManager. Results reach observers through three
 * LiveData fields. observeTaskLoading has to run first, because loadPlannedStartDateConflicts
 * returns early while workOrder is null.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.PlannedStartDateConflict
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.addUsers
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

class SelectUserNavDialogFragmentViewModel(private val repository: Repository?, private val taskDetailPresenter: TaskDetailFragmentPresenter?) : ViewModel() {

    /**
     * Holds the presenter's load-listener subscription and is cleared in onCleared.
     */
    private var disposable = CompositeDisposable()
    /**
     * Holds only the current conflict query, because each new query clears it before adding
     * itself.
     */
    private var loadingDisposable = CompositeDisposable()

    val addedUsersObservable: MutableLiveData<LiveDataResult<List<AtomUser>>> by lazy {
        MutableLiveData()
    }

    val saveObservable: MutableLiveData<LiveDataResult<Throwable?>> by lazy {
        MutableLiveData()
    }

    val plannedStartDateConflictsObservable: MutableLiveData<LinkedHashMap<String, PlannedStartDateConflict>> by lazy {
        MutableLiveData()
    }

    /**
     * Set from every task load response and read by loadPlannedStartDateConflicts.
     */
    var workOrder: WorkOrder? = null

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    fun observeTaskLoading() {
        // Observers see Loading until the listener delivers its first response.
        addedUsersObservable.postValue(LiveDataResult.Loading())
        val task = taskDetailPresenter?.addOnTaskLoadListener { response ->
            disposable.clear()
            workOrder = response.workOrder
            // A task with null users is published as an empty list rather than null.
            addedUsersObservable.value = LiveDataResult.Success(response.task.users?.toList() ?: emptyList())
            // Conflicts are checked for every user on the work order, not only the users already
            // on this task.
            loadPlannedStartDateConflicts(response.workOrder.allUsersOnly.map { it.id }.toSet())
        }
        // With no presenter there is no subscription, and addedUsersObservable stays Loading.
        if (task != null) {
            disposable.add(task)
        }
    }

    fun save(userList: List<AtomUser>) {
        // Does nothing unless the presenter holds a loaded task response, the repository exists
        // and at least one user is given.
        if (taskDetailPresenter?.taskResponse != null && repository != null && userList.isNotEmpty()) {
            // Ignores a second save while the first is still in progress.
            if (saveObservable.value is LiveDataResult.Loading<*>) {
                return
            }
            userList.forEach { user ->
                user.status = UserStatus.Assigned
            }
            // The passed user objects have already been set to Assigned before the call.
            saveObservable.value = LiveDataResult.Loading()
            WorkOrderManager.shared.addUsers(
                repository.userRepo,
                taskDetailPresenter.taskResponse!!.workOrder,
                taskDetailPresenter.taskResponse!!.task,
                userList
            ) { success, error ->
                if (success == true) {
                    // Success carries a null payload; only the state matters to observers.
                    saveObservable.value = LiveDataResult.Success(null)
                } else if (error != null) {
                    saveObservable.value = LiveDataResult.Error(error)
                }
            }
        }
    }

    /**
     * Queries only when appointments are enabled and both the planned start date and the due date
     * are set; otherwise nothing is emitted.
     */
    fun loadPlannedStartDateConflicts(userList: Set<String>) {
        val repository = repository ?: return
        val workOrder = workOrder ?: return
        if (workOrder.appointmentsEnabled == true && workOrder.plannedStartDate != null && workOrder.dueDate != null) {
            loadingDisposable.clear()
            loadingDisposable.add(repository.workUseCases.getPlannedStartDateConflictInfo(workOrder.localId, workOrder.id, userList, workOrder.plannedStartDate!!, workOrder.dueDate!!) { error, conflictInfo ->
                if (error == null) {
                    // On error nothing is posted, so the previous conflict map stays in place.
                    plannedStartDateConflictsObservable.postValue(conflictInfo!!)
                }
            })
        }
    }

    /**
     * Passes both nullable dependencies through unchanged and builds this ViewModel whatever
     * modelClass is asked for.
     */
    class Factory(val repository: Repository?, val taskDetailPresenter: TaskDetailFragmentPresenter?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SelectUserNavDialogFragmentViewModel(repository, taskDetailPresenter) as T
        }
    }

}
