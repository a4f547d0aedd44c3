/*
 * Loads a paged list of users, optionally preceded by a group tree, and publishes each stage
 * (loading, success or error) through one LiveData. A load waits first for the task presenter's
 * task-load listener and then for the favorite view model's listener. It then either walks the
 * group path down the fetched tree or fetches users directly. Both fetch paths share the isLoading
 * flag, so only one request runs at a time. All subscriptions go into one CompositeDisposable that
 * is cleared with the view model.
 */
package com.norrorix.atom.features.workorder.task.add.team.user.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.PagingResponse
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.disposables.CompositeDisposable

class UserListViewModel(
    private val repository: Repository?,
    private val taskDetailPresenter: TaskDetailFragmentPresenter?,
    private val favoriteViewModel: FavoriteViewModel?,
    private val withGroup: Boolean,
    private val groupPath: List<String>?,
    val isSearch: Boolean,
) : ViewModel() {

    /**
     * Holds both the listener subscriptions and the request subscriptions, so clearing it in
     * search mode also drops the listeners added by load.
     */
    private var disposable = CompositeDisposable()
    /**
     * Set before a request and reset in its callback; while it is true, loadGroup and loadUser
     * return without requesting.
     */
    var isLoading = false
    val pageSize = 25
    val dataObservable by lazy {
        MutableLiveData<LiveDataResult<PagingResponse<Pair<List<UserGroupTree>?, List<User>>>>?>()
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    /**
     * Nothing is fetched until the task has loaded and then the favorites have loaded. keyword and
     * page are ignored when the group tree is loaded instead of users.
     */
    fun load(keyword: String?, page: Int) {
        taskDetailPresenter?.addOnTaskLoadListener {
            favoriteViewModel?.addOnFavoriteLoadListener {
                if (withGroup && !isSearch)
                    loadGroup()
                else
                    loadUser(keyword, null, page)
            }?.let(disposable::add)
        }?.let(disposable::add)
    }

    private fun loadGroup() {
        if (!isLoading) {
            repository ?: return
            isLoading = true
            dataObservable.postValue(LiveDataResult.Loading())
            disposable.add(repository.userUseCases.getUserGroupTree { error, groupTree ->
                isLoading = false
                if (error == null) {
                    val groups = mutableListOf<UserGroupTree>(groupTree!!)
                    // the first path entry is the tree root itself; follow the rest down the children
                    val nestedGroupPaths = groupPath?.toMutableList()
                    nestedGroupPaths?.removeAt(0)
                    // Example: groupPath ["root","a","b"] leaves ["a","b"], so groups becomes the
                    // tree, then its child "a", then that child's child "b". An unmatched id adds
                    // nothing, and the next id is searched under the same last group.
                    while (!nestedGroupPaths.isNullOrEmpty()) {
                        val id = nestedGroupPaths.removeAt(0)
                        groups.lastOrNull()?.children?.firstOrNull { it.id == id }?.let(groups::add)
                    }
                    // When the walk ends at the root group, only the groups are published, with
                    // total 0 and no users. Otherwise users of the deepest group are loaded from
                    // page 1; isLoading was already reset, so that call proceeds.
                    if (groups.last().id == "root")
                        dataObservable.postValue(
                            LiveDataResult.Success(
                                PagingResponse(0, 1, Pair(groups, emptyList()))
                            )
                        )
                    else
                        loadUser(null, groups, 1)
                } else {
                    dataObservable.postValue(LiveDataResult.Error(error))
                }
            })
        }
    }

    fun loadUser(keyword: String?, groupsInPath: List<UserGroupTree>?, page: Int) {
        // In search mode each call disposes the in-flight request and resets the guard, so the
        // newest keyword wins. keyword must be non-null here, and an empty one publishes an empty
        // result without a request.
        if (isSearch) {
            disposable.clear()
            isLoading = false
            if (keyword!!.isEmpty()) {
                dataObservable.postValue(
                    LiveDataResult.Success(
                        PagingResponse(0, 1, Pair(groupsInPath, emptyList()))
                    )
                )
                return
            }
        }

        if (!isLoading) {
            repository ?: return
            isLoading = true
            dataObservable.postValue(LiveDataResult.Loading(page))
            val hasLocalTask = (taskDetailPresenter?.taskLocalId ?: 0L) > 0L
            // The first argument is 750 in search mode and 0 otherwise. The group argument is the
            // deepest group's id, or null without a path, and the last argument is true only for
            // an admin session user.
            disposable.add(
                repository.userUseCases.getUserList(
                    if (isSearch) 750 else 0,
                    hasLocalTask,
                    page,
                    pageSize,
                    groupsInPath?.lastOrNull()?.id,
                    keyword,
                    SessionManager.shared.currentSession.user?.role == UserRole.Admin,
                ) { error, data ->
                    isLoading = false
                    if (error == null) {
                        val (total, users) = data!!
                        dataObservable.postValue(
                            LiveDataResult.Success(
                                PagingResponse(total, page, Pair(groupsInPath, users))
                            )
                        )
                    } else {
                        dataObservable.postValue(LiveDataResult.Error(error))
                    }
                }
            )
        }
    }

    /**
     * create ignores modelClass and casts, so it only gives a correct result when asked for a
     * UserListViewModel.
     */
    class Factory(
        private val repository: Repository?,
        private val taskDetailPresenter: TaskDetailFragmentPresenter?,
        private val favoriteViewModel: FavoriteViewModel?,
        private val withGroup: Boolean,
        private val groupPath: List<String>?,
        private val isSearch: Boolean,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T: ViewModel> create(modelClass: Class<T>): T {
            return UserListViewModel(repository, taskDetailPresenter, favoriteViewModel, withGroup, groupPath, isSearch) as T
        }
    }

}
