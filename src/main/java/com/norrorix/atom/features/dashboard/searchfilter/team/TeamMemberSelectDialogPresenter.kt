/*
 * Loads the team user list page by page for the picker and runs keyword searches with their own
 * separate paging state. Plain loads fill currentResult, totalCount and currentPage. Searches fill
 * searchResult, searchTotalCount and searchPage. A single isLoading flag lets one getUserList
 * request run at a time. Keystrokes are debounced through searchDisposable, and activeKeyword is
 * used to drop responses for a keyword that is no longer current. Clearing the keyword hands the
 * view the stored plain list again without a new request.
 */
package com.norrorix.atom.features.dashboard.searchfilter.team

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.repo.domain.usecases.UserUseCases
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TeamMemberSelectDialogPresenter(
        val userUseCases: UserUseCases?
) : TeamMemberSelectDialogPresenterContract.Presenter {

    var view: TeamMemberSelectDialogPresenterContract.View? = null

    /**
     * Number of users asked for per request; the stored totals decide when there are no more
     * pages.
     */
    private val pageSize: Int = 25
    private var isLoading = false
    private var currentPage = 0
    private var currentResult: MutableList<User> = mutableListOf()

    private var totalCount: Int? = null

    private var searchResult: MutableList<User> = mutableListOf()

    private var searchPage = 0

    private var searchTotalCount: Int? = null

    private var activeKeyword: String? = null

    private var pendingSearch: String? = null

    var disposable: CompositeDisposable = CompositeDisposable()

    override fun subscribe(view: TeamMemberSelectDialogPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        // The getUserList callback is held by neither disposable, so it can still run after this;
        // with view null, its view calls do nothing.
        disposable.clear()
        searchDisposable.clear()
        view = null
    }

    override fun load() {
        load(1, null)
    }

    override fun loadMore(keyword: String?) {
        // A blank keyword continues the plain list, and any other keyword continues that search's
        // pages.
        if (keyword.isNullOrEmpty()) {
            load(currentPage + 1, null)
        } else {
            load(searchPage + 1, keyword)
        }
    }

    var searchDisposable: CompositeDisposable = CompositeDisposable()
    override fun search(keyword: String) {
        // Clearing cancels the previous timer, so a keystroke within 750 ms of the last one
        // replaces it and only the final keyword is queried.
        searchDisposable.clear()
        pendingSearch = null
        if (keyword.isEmpty()) {
            onKeywordCleared()
            return
        }
        activeKeyword = keyword
        searchTotalCount = null
        // The loading state shows at once, before the timer fires.
        view?.onLoading(1)
        // debounce typing before querying
        val observable = Observable.timer(750, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        searchDisposable.add(observable.subscribe({
            load(1, keyword)
        }))
    }

    private fun onKeywordCleared() {
        searchPage = 0
        searchResult.clear()
        searchTotalCount = null
        activeKeyword = null
        pendingSearch = null
        // Passed with add false so the view rebuilds from the whole stored plain list.
        view?.onListLoaded(false, currentResult)
    }

    private fun load(page: Int, keyword: String?) {
        // Only one request runs at a time. A load requested while one is running is ignored, not
        // queued, except a first search page, which runs once the current request ends.
        if (isLoading && page == 1 && !keyword.isNullOrEmpty()) {
            pendingSearch = keyword
        }
        if (!isLoading && userUseCases != null) {
            // A missing search total counts as 0, so no later page is asked for until page 1 has
            // arrived. Example: total 30, page 1 gives 25 (25 < 30, page 2 loads), page 2 gives 5
            // (30 >= 30, further pages stop).
            if (!keyword.isNullOrEmpty() && page > 1 && searchResult.size >= (searchTotalCount ?: 0)) {
                return
            }
            if (keyword.isNullOrEmpty() && page > 1 && currentResult.size >= totalCount!!) {
                return
            }
            isLoading = true
            // The last argument of getUserList is true only when the session user's role is Admin.
            view?.onLoading(page)
            userUseCases.getUserList(false, page,
                    pageSize,
                    null,
                    keyword,
                    SessionManager.shared.currentSession.user?.role == UserRole.Admin) { error, result ->
                isLoading = false
                val pending = pendingSearch
                pendingSearch = null
                // A stale search response is dropped without touching any state or the view.
                if (!keyword.isNullOrEmpty() && keyword != activeKeyword) {
                    // The keyword was changed or cleared while this request ran.
                } else if (error == null) {
                    if (keyword.isNullOrEmpty()) {
                        if (page == 1) {
                            currentResult.clear()
                        }
                        totalCount = result!!.first
                        currentResult.addAll(result.second)
                        currentPage = page
                    } else {
                        if (page == 1) {
                            searchResult.clear()
                        }
                        searchTotalCount = result!!.first
                        searchResult.addAll(result.second)
                        searchPage = page
                    }
                    // Only the new page is sent: add is false for page 1 so the view replaces its
                    // rows, and true otherwise so it appends.
                    view?.onListLoaded(page != 1, result.second)
                } else {
                    view?.onLoadingError(error)
                }
                // Runs the first-page search that was asked for while this request was running.
                pending?.let { load(1, it) }
            }
        }
    }
}
