/*
 * Drives a dialog for picking users to add to a work-order task. Once the work order loads, it
 * fetches favorites, then the root user group, then that group's first page of users, and each
 * step starts the next from its callback. A breadcrumb path of groups and a per-key cache of user
 * pages let the view drill down, step back, page further and search with a debounce. A single
 * isLoading flag blocks new requests while one is running, so a call made then is dropped without
 * notice. save, addFavorite and removeFavorite report back through the same view callbacks.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.features.workorder.task.add.team.user.ChooseUserDialogFragmentPresenterContract.View
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.addUsers
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repository.repo.graphql.UserGroupRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ChooseUserDialogFragmentPresenter (private val repository: Repository?,
                                         private val workDetailPresenter: WorkOrderDetailPresenter,
                                         private val taskLocalId: Long,
                                         private val taskId: String?) : ChooseUserDialogFragmentPresenterContract.Presenter {

    private var isLoading = false
    private var view: View? = null
    private var workOrder: WorkOrder? = null
    private var task: WorkTask? = null
    private val searchKey = "search"
    private val searchDelay = 350L
    private val pageSize = 25
    private val disposable = CompositeDisposable()

    private val path = mutableListOf<UserGroupTree>()

    /**
     * Maps a group id, or searchKey for search results, to the count returned by getUserList
     * paired with the users fetched so far; loadMore compares the two to decide whether more pages
     * exist.
     */
    private val users : MutableMap<String?, Pair<Int, MutableList<User>>> = mutableMapOf()

    private var favorites : MutableMap<String, Favorite> = mutableMapOf()


    //region Presenter
    override fun subscribe(view: View) {
        this.view = view

        this.disposable.addAll(
            workDetailPresenter.addOnWorkOrderLoadListener { order ->
                this.workOrder = order
                // Matches the task by server id or local id; if none matches, task stays null and
                // save does nothing.
                this.task = order.tasks?.firstOrNull { it.isEqual(taskId, taskLocalId) }

                // Only the first load starts the favorites-then-group-tree chain; later work-order
                // updates just refresh workOrder and task once a path exists.
                if(path.isEmpty()) {
                    //load fav list
                    loadFavorites()
                }
            }
        )
    }

    override fun unsubscribe() {
        this.disposable.clear()
        this.view = null
    }

    private fun loadFavorites(reloadOnly: Boolean = false) {
        if(isLoading || repository == null) return
        isLoading = true
        view?.onProgress(false)
        this.disposable.add(
            repository.favoriteUseCases.getFavoriteUsers(taskLocalId > 0) { e, map ->
                isLoading = false
                if(e == null) {
                    favorites = map!!.toMutableMap()
                    // reloadOnly is set after a rejected add, so the view just gets the fresh
                    // favorites instead of the group chain restarting.
                    if(!reloadOnly) {
                        //start first group
                        loadGroupTree()
                    } else {
                        this.view?.onFavoriteReloaded(favorites)
                    }
                } else {
                    this.view?.onNetworkError(e)
                }
            }
        )
    }

    private fun loadGroupTree() {
        if(isLoading || repository == null) return
        isLoading = true
        view?.onProgress(false)
        this.disposable.add(
            repository.userGroupRepo.userGroupTreeObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // isLoading must be cleared before loadUsers, which otherwise returns at its
                    // own guard.
                    isLoading = false
                    this.path.add(it!!)
                    this.loadUsers(it.id, null)
                },{
                    isLoading = false
                    view?.onNetworkError(it)
                })
        )
    }

    override fun moveDirectory(id: String) {
        if(this.workOrder == null) {
            return
        }

        // Choosing the current group does nothing, and a group earlier in the path is handled by
        // moveUp, which trims the path back to it.
        if(this.path.last().id == id) {
            return
        }

        if(this.path.any { it.id == id }) {
            this.moveUp(id)
            return
        }

        // Only a direct child of the current group can be entered; any other id is ignored.
        val group = this.path.last().children?.firstOrNull { it.id == id } ?: return
        // This check comes before path.add so that a dropped request does not leave the path
        // ending at a group whose users were never loaded.
        if(isLoading) {
            return
        }
        this.path.add(group)
        this.loadUsers(id, null)
    }

    override fun loadMore(keyword: String?) {
        val key : String? = if(keyword.isNullOrEmpty()) {
            this.path.lastOrNull()?.id
        } else {
            searchKey
        }

        // Paging stops once the cache holds at least the reported count. For example, a count of
        // 50 with 50 cached stops here, while 50 with 25 cached goes on. A key with no entry yet
        // falls through.
        if(this.users.containsKey(key) && this.users[key]?.first ?: 0 <= this.users[key]?.second?.size ?: 0) {
            return
        }

        if(keyword.isNullOrEmpty()) {
            loadUsers(key ?: return, null, true)
        } else if(this.users.containsKey(searchKey)) {
            loadUsers(null, keyword, true)
        }
    }

    private fun moveUp(id: String) {
        if(this.path.isEmpty()) {
            return
        }

        // Recursively pops the last group and drops its cached users until the target ends the
        // path, then shows that group's cached users without a request.
        if(this.path.last().id != id) {
            this.users.remove(this.path.last().id)
            this.path.removeAt(this.path.size - 1)
            this.moveUp(id)
        } else {
            this.workOrder?.let { this.view?.onDataLoaded(it, this.path, false, this.favorites, this.users[id]!!.second) }
        }
    }

    private fun loadUsers(groupId: String?, keyword: String?, nextPage: Boolean = false) {
        if(this.workOrder == null || repository == null) {
            return
        }
        if(isLoading) {
            return
        }

        isLoading = true
        val key = groupId ?: searchKey
        // The next page number comes from how many users are cached: 50 cached with pageSize 25
        // gives page 3.
        val page = if(!nextPage) {
            1
        } else {
            ((this.users[key]?.second?.size ?: 0) / pageSize) + 1
        }

        view?.onProgress(nextPage)

        // The last argument is whether the signed-in user has the Admin role; a null groupId with
        // a keyword is a search, stored under searchKey.
        disposable.add(
            repository.userUseCases.getUserList(taskLocalId > 0, page, pageSize, groupId, keyword, SessionManager.shared.currentSession.user?.role == UserRole.Admin) { e, result ->
                isLoading = false
                if(e == null) {
                    val list = result!!.second
                    // A next page is appended to the cached list, while a first page replaces the
                    // entry with the new count and list.
                    if(nextPage) {
                        this.users[key]?.second?.addAll(list)
                    } else {
                        this.users[key] = Pair(result.first, list.toMutableList())
                    }
                    // Group results go to onDataLoaded with only the newly fetched users, and
                    // nextPage tells the view whether they are appended; search results go to
                    // onSearchResult with their page number.
                    if(key != searchKey) {
                        view?.onDataLoaded(this.workOrder!!, this.path, nextPage, this.favorites, result.second)
                    } else {
                        view?.onSearchResult(page, result.second)
                    }
                } else {
                    view?.onNetworkError(e)
                }
            }
        )
    }

    override fun search(keyword: String) {
        if(this.path.isEmpty()) {
            return
        }
        // Clearing the disposables cancels a pending search timer and any request in flight, whose
        // callbacks would otherwise reset isLoading, so it is reset by hand below.
        disposable.clear()
        if(keyword.isEmpty()) {
            isLoading = false
            this.users.remove(searchKey)
            // An empty keyword drops the search cache and reports page 1 with a null list instead
            // of sending a request.
            view?.onSearchResult(1, null)
            return
        }

        isLoading = false
        this.users.remove(searchKey)

        view?.onProgress(false)

        // Each call restarts the 350 ms timer, so only a keyword left unchanged that long reaches
        // loadUsers.
        disposable.add(
            Observable.timer(searchDelay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    loadUsers(null, keyword)
                }
        )
    }

    override fun save(userList: List<AtomUser>) {
        if(this.workOrder == null || this.task == null || isLoading || repository == null || userList.isEmpty()) {
            return
        }

        isLoading = true

        this.view?.onProgress(false)

        WorkOrderManager.shared.addUsers(repository.userRepo, this.workOrder!!, this.task!!, userList) { success, error ->
            isLoading = false
            // Only an explicit true counts as success; a failure that comes with no error sends
            // nothing to the view.
            if(success == true) {
                this.view?.onSaved()
            } else {
                error?.let { this.view?.onNetworkError(it) }
            }
        }
    }

    override fun addFavorite(user : BaseUser) {
        if(isLoading || repository == null) {
            return
        }
        isLoading = true

        view?.onProgress(false)

        repository.favoriteUseCases.addFavoriteUser(user) { e, favorite ->
            isLoading = false
            if(e == null) {
                // Favorites are keyed by user id, the same key that removeFavorite removes by
                // through subjectId.
                this.favorites[user.id!!] = favorite!!
                this.view?.onFavoriteChanged(user.id)
            } else {
                // A 400 or 409 passes the code to the view and reloads favorites in reloadOnly
                // mode so the local map catches up with the server.
                if(e.getStatusCode() in listOf(400, 409)) {
                    //term is already exist
                    this.view?.onFavoriteAddError(e.getStatusCode()!!)
                    loadFavorites(true)
                } else {
                    this.view?.onNetworkError(e)
                }
            }
        }
    }

    override fun removeFavorite(favorite: Favorite) {
        if(isLoading || repository == null) {
            return
        }
        isLoading = true

        view?.onProgress(false)

        repository.favoriteUseCases.removeFavorite(favorite.id) { e, _ ->
            isLoading = false
            if(e == null) {
                this.favorites.remove(favorite.subjectId)
                this.view?.onFavoriteChanged(favorite.subjectId)
            } else {
                this.view?.onNetworkError(e)
            }
        }
    }
    //endregion

}
