/*
 * Backs a user-group detail screen. Once the work order presenter reports a loaded work order, it
 * finds the task that holds the requested group and pages that group's users from the repository
 * into one growing list, which it exposes through data. loadData resets the paging state
 * (currentPage, isLastPage, currentUsers), and loadNextPage and the fetch callback then share it.
 * The work order, task and group saved during loading are what removeFromTask needs, so removal
 * does nothing until a load has found the group, and its progress is reported separately through
 * deleteResult.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.deleteUserGroup
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.disposables.CompositeDisposable

class UserGroupDetailViewModel(private val repository: Repository, private val workDetailPresenter: WorkOrderDetailPresenter?): ViewModel() {
    /**
     * Number of users asked for per fetch; with 25, a group of 60 users takes three pages.
     */
    private val pageSize = 25

    /**
     * Holds the load listener and every user fetch, so onCleared clears all of them together.
     */
    private val disposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    /**
     * Emits Loading, then the group paired with a copy of all users loaded so far; it emits Error
     * only when the first page fails.
     */
    val data = MutableLiveData<LiveDataResult<Pair<UserGroup, List<User>>>>()

    val isLoadingNextPage = MutableLiveData<Boolean>()

    /**
     * Recomputed after each successful fetch; once true, loadNextPage stops asking for pages.
     */
    private var isLastPage = false

    val deleteResult = MutableLiveData<LiveDataResult<Boolean>>()

    private var workOrder: WorkOrder? = null
    private var task: WorkTask? = null
    private var userGroup: UserGroup? = null

    private var currentPage = 1
    /**
     * Collects the pages: only a first-page result clears it, and later pages append to it.
     */
    private val currentUsers = arrayListOf<User>()

    fun loadData(userGroupId: String) {

        // Without a presenter there is no work order to search, so nothing loads and data keeps
        // its previous value.
        workDetailPresenter ?: return

        // Resetting the paging first keeps a reload from appending to the users of an earlier
        // load.
        currentPage = 1
        isLastPage = false
        currentUsers.clear()

        data.value = LiveDataResult.Loading()

        // The search runs inside the listener, so the group is looked for only after the presenter
        // delivers a work order; if no task holds the group, no fetch starts and data stays at
        // Loading.
        disposable.add(
            workDetailPresenter.addOnWorkOrderLoadListener { workOrder ->
                this.workOrder = workOrder

                var task: WorkTask? = null
                var userGroup: UserGroup? = null

                // the last task that contains the group wins
                workOrder.tasks?.forEach {
                    val target = it.userGroups?.find { ug -> ug.id == userGroupId }
                    if (target != null) {
                        task = it
                        userGroup = target
                    }
                }

                if (userGroup != null && task != null) {
                    this.userGroup = userGroup
                    this.task = task
                    fetchUsers(page = 1, userGroup = userGroup!!)
                }
            }
        )
    }

    fun loadNextPage(userGroup: UserGroup) {
        // Stops fetches past the end and overlapping requests while a page is still in flight.
        if (isLastPage || isLoadingNextPage.value == true) return
        isLoadingNextPage.value = true

        fetchUsers(page = currentPage + 1, userGroup = userGroup)
    }

    private fun fetchUsers(page: Int, userGroup: UserGroup) {
        // The cache is allowed only when the presenter reports a positive localId; a missing
        // presenter counts as 0 and turns it off.
        val canUseCache = (workDetailPresenter?.localId ?: 0L) > 0L

        disposable.add(
            repository.userUseCases.getUserList(canUseCache, page, pageSize, userGroup.id, null, repository.user.isAdmin()) { error, result ->
                isLoadingNextPage.postValue(false)
                if (error != null) {
                    // When a later page fails, the list already shown stays in place; only the
                    // loading flag above is cleared.
                    if (page == 1) {
                        data.postValue(LiveDataResult.Error(error))
                    }
                    return@getUserList
                }

                // A null result counts as an empty page.
                val items = result?.second ?: emptyList()

                if (page == 1) {
                    currentUsers.clear()
                }
                currentUsers.addAll(items)

                // currentPage moves forward only on success, so calling loadNextPage again after a
                // failure asks for the same page.
                currentPage = page
                val total = result?.first ?: 0

                // With a total of 60 and pages of 25, paging stays open at 50 users after page 2
                // and ends at 60 after page 3; a missing total counts as 0 and ends paging at
                // once.
                isLastPage = total <= currentUsers.size

                // toList posts a snapshot, so later appends do not change lists that observers
                // already received.
                data.postValue(LiveDataResult.Success(userGroup to currentUsers.toList()))
            }
        )
    }

    fun removeFromTask() {
        // All three are set only after loadData has found the group, so before that this call is
        // ignored.
        workOrder ?: return
        task ?: return
        userGroup ?: return

        // Loading is set at once on the calling thread; the outcome is posted later from the
        // delete callback.
        deleteResult.value = LiveDataResult.Loading()

        WorkOrderManager.shared.deleteUserGroup(workOrder!!,
            task!!,
            userGroup!!.id,
            userGroup?.name!!
        ) { ok, error ->
            if (ok == true) {
                deleteResult.postValue(LiveDataResult.Success(true))
            } else if (error != null) {
                deleteResult.postValue(LiveDataResult.Error(error))
            }
        }
    }

    /**
     * Always passes a non-null presenter, so ViewModels built here are able to load.
     */
    class Factory(
        private val repository: Repository,
        private val workDetailPresenter: WorkOrderDetailPresenter
    ): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return UserGroupDetailViewModel(repository, workDetailPresenter) as T
        }
    }
}
