package com.norrorix.atom.features.dashboard.search.workorder

import com.norrorix.atom.features.dashboard.search.KeywordSearchTabDialogFragmentPresenter
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.repo.domain.usecases.WorkUseCases
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import io.reactivex.disposables.CompositeDisposable

/**
 * The presenter of [SearchWorkOrderListFragment].
 *
 * @constructor Create Work order list fragment presenter
 * @property workUseCases The [WorkUseCases] handles API calls of the work order list.
 * @property workOrderDownloadManager The [WorkOrderDownloadManager] handles API calls of the work order download.
 * @property uploadManager The [UploadManager] handles API calls of the work order upload.
 * @property keywordPresenter The [KeywordSearchTabDialogFragmentPresenter] handles work order search.
 */
class SearchWorkOrderListFragmentPresenter(private val workUseCases: WorkUseCases?,
                                           private val workOrderDownloadManager: WorkOrderDownloadManager?,
                                           private val uploadManager: UploadManager,
                                           private val keywordPresenter: KeywordSearchTabDialogFragmentPresenter):
        SearchWorkOrderListFragmentPresenterContract.Presenter {

    /**
     * Holds the long-lived change listeners, kept apart from the request container so a new search
     * never drops them.
     */
    private val disposable1 = CompositeDisposable()
    /**
     * Holds only search requests, so a new search can cancel them without touching the listeners.
     */
    private val disposable2 = CompositeDisposable()
    private var view: SearchWorkOrderListFragmentPresenterContract.View? = null

    /**
     * The fragment divides the loaded count by this value to pick the next page, so both sides
     * must agree.
     */
    val pageSize = 25
    /**
     * Is loading.
     */
    private var isLoading = false

    var keyword = ""

    /**
     * Enables searching and subscribe to work order changes.
     *
     * @param view The [SearchWorkOrderListFragmentPresenterContract.View] calls presenter functions.
     * @see [SearchWorkOrderListFragmentPresenterContract.Presenter.subscribe]
     */
    override fun subscribe(view: SearchWorkOrderListFragmentPresenterContract.View) {
        this.view = view
        disposable1.addAll(
                // Search work order by keyword.
                keywordPresenter.addOnKeywordChangeListener { keyword ->
                    this.keyword = keyword
                    // Each keyword change restarts from page 1. The stored keyword is what later
                    // pages search with.
                    searchWorkOrder(1, keyword)
                },
        // Subscribes work order version update.
               WorkOrderManager.shared.addOnWorkOrderChangeListener {
                    when (it.action) {
                        WorkOrderUpdateAction.DeleteWorkOrder -> this.view?.onWorkOrderRemoved(it.workOrder)
                        else -> this.view?.onWorkOrderUpdated(it.workOrder)
                    }
                },
                // Subscribes work task members update.
                WorkOrderManager.shared.addOnTaskChangeListener {
                    // Only task membership changes are forwarded to the view.
                    when (it.action) {
                        TaskUpdateAction.AddUsers,
                        TaskUpdateAction.DeleteTeamMember,
                        TaskUpdateAction.AddUserGroups,
                        TaskUpdateAction.UserGroupRemove -> this.view?.onWorkTaskUpdated(it)
                        else -> {
                            // Other task actions are ignored.
                        }
                    }
                },
                // Download in background(not in search).
                workOrderDownloadManager?.addOnChangeListener { update ->
                    this.view?.onDownloadStatusChanged(update)
                },
                // Upload in background(not in search).
                uploadManager.addOnUploadsListener {
                    this.view?.onBackgroundUploadStatusChanged()
                })
    }

    /**
     * Clears all subscriptions.
     *
     * @see [SearchWorkOrderListFragmentPresenterContract.Presenter.unsubscribe]
     */
    override fun unsubscribe() {
        view = null
        disposable1.clear()
        disposable2.clear()
    }

    private fun searchWorkOrder(page: Int, keyword: String) {
        // Without work use cases no search runs and no progress is shown.
        if (workUseCases != null) {
            // A new search drops any pending requests.
            if (page == 1) {
                // Cleared before the empty-keyword check so that clearing the keyword also cancels
                // an in-flight request, whose late response would otherwise replace the empty
                // result.
                disposable2.clear()
            }
            if (keyword.isEmpty()) {
                // An empty keyword reports zero results without calling the server.
                view?.onSearchResult(0, 1, emptyList())
                return
            }
            view?.onProgress(page)
            isLoading = true
            disposable2.add(workUseCases.getWorkOrderList(page, pageSize, keyword) { error, response ->
                isLoading = false
                if (error == null) {
                    // A null error is taken to mean the response is present.
                    view?.onSearchResult(response!!.totalCount, page, response.data)
                } else {
                    view?.onNetworkError(error)
                }
            })
        }
    }

    /**
     * Fetches next page with current keyword.
     *
     * @param page The number page of work order list request.
     * @see [SearchWorkOrderListFragmentPresenterContract.Presenter.loadMore]
     */
    override fun loadMore(page: Int) {
        // Page 1 bypasses the loading guard because a page-1 search cancels any pending request
        // first.
        if (page > 1) {
            if (isLoading) {
                return
            }
        }
        searchWorkOrder(page, keyword)
    }
}
