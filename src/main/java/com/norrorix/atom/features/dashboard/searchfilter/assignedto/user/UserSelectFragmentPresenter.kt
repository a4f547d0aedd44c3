/*
 * Loads users page by page, 25 at a time, for the view attached through subscribe, and keeps every
 * loaded user in currentResult. load either replays that cache or starts at page 1, while loadMore
 * asks for the page after the last successful one. Results and errors go back through the view
 * callbacks.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.user

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.repo.domain.usecases.UserUseCases
import io.reactivex.disposables.CompositeDisposable

class UserSelectFragmentPresenter(
        val userUseCases: UserUseCases?) : UserSelectFragmentPresenterContract.Presenter {

    private val pageSize = 25
    private var currentResult = mutableListOf<User>()
    private var totalCount: Int? = null
    private var currentPage = 0
    private var isLoading = false
    var disposable = CompositeDisposable()
    var view: UserSelectFragmentPresenterContract.View? = null

    override fun subscribe(view: UserSelectFragmentPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        disposable.clear()
        view = null
    }

    override fun load() {
        // A cached result is replayed as a full replacement instead of being fetched again.
        if (currentResult.isNotEmpty()) {
            view?.onListLoaded(false, currentResult.toList())
            return
        }
        load(1)
    }

    override fun loadMore() {
        load(currentPage + 1)
    }

    private fun load(page: Int) {
        // Skips while a request is in flight or once everything is loaded. Before the first reply
        // totalCount is null, so the test is size >= 1 and an empty cache still loads; with
        // totalCount 60, loading stops after page 3.
        if (isLoading || userUseCases == null || currentResult.size >= (totalCount ?: 1)) return
        isLoading = true
        view?.onLoading(page)

        val isAdmin = SessionManager.shared.currentSession.user?.role == UserRole.Admin
        userUseCases.getUserList(false, page, pageSize, null, null, isAdmin) { error, result ->
            isLoading = false
            if (error == null) {
                if (page == 1) {
                    currentResult.clear()
                }
                totalCount = result!!.first
                val customers = result.second
                currentResult.addAll(customers)
                // Advanced only on success, so after an error loadMore retries the same page.
                currentPage = page
                // Page 1 replaces the view's list, and later pages append to it.
                view?.onListLoaded(page != 1, customers)
            } else {
                view?.onLoadingError(error)
            }
        }
    }
}
