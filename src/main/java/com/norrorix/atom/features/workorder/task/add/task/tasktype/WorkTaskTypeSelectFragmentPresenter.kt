/*
 * Pages task templates through WorkTaskUseCases into two caches, one for the unfiltered list and
 * one for keyword searches, and passes each grown list to the view. subscribe starts the first
 * page load at once when a work order is being created. Otherwise it waits until the work order
 * detail presenter reports a loaded work order. load waits 350 ms before fetching page 1 and
 * cancels pending and running requests. loadMore adds pages until the cache holds the server's
 * total. isLoading marks a running delete or task creation and also blocks list loads, and
 * unsubscribe detaches the view and clears all subscriptions.
 */
package com.norrorix.atom.features.workorder.task.add.task.tasktype

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.WorkTaskType
import com.norrorix.atom.repo.domain.usecases.WorkTaskUseCases
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.createNewTask
import com.norrorix.atom.repository.domain.workorder.usecase.removeTaskTemplate

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class WorkTaskTypeSelectFragmentPresenter(private val taskUseCases: WorkTaskUseCases?,
                                          val workOrderDetailPresenter: WorkOrderDetailPresenter?,
                                          private val workLocalId: Long,
                                          private val workOrderId: String?,
                                          private val workTemplateId: String?,
                                          private val schemaId: String?,
                                          private val isOffline: Boolean,
                                          private val isWorkCreation: Boolean = false
) : WorkTaskTypeSelectFragmentPresenterContract.Presenter {
    /**
     * Wait in milliseconds after a keyword change before page 1 is requested.
     */
    private val delay = 350L
    private val pageSize = 25
    private var view: WorkTaskTypeSelectFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()
    /**
     * Holds only timer and page requests, so load can cancel them without touching deletes or task
     * creation.
     */
    private val listLoadingDisposable = CompositeDisposable()
    private val listenerDisposable = CompositeDisposable()
    /**
     * Set while a delete or task creation runs; load and loadMore return early while it is true.
     */
    var isLoading: Boolean = false
    private var currentPage: Int = 0
    /**
     * Allows one page request at a time; it is reset in the result callback and by load.
     */
    private var isListLoading = false
    private var list: MutableList<WorkTaskType>? = null
    private var searchPage: Int = 0
    private var searchList: MutableList<WorkTaskType>? = null
    private var searchTotal: Int = 0
    private var totalCnt: Int = 0

    override fun subscribe(view: WorkTaskTypeSelectFragmentPresenterContract.View) {
        this.view = view
        if (isWorkCreation) {
            loadData(1, null)
        } else {
            workOrderDetailPresenter?.let {
                // Without work order creation, the first load needs the work order and runs each
                // time the detail presenter reports it loaded.
                listenerDisposable.add(it.addOnWorkOrderLoadListener {
                    loadData(1, null)
                })
            }
        }
    }

    override fun unsubscribe() {
        view = null
        disposable.clear()
        listenerDisposable.clear()
        listLoadingDisposable.clear()
    }

    override fun load(keyword: String?) {
        if (isLoading) {
            return
        }
        // Search paging is reset on every keyword change, so the next search result starts a fresh
        // cache from page 1.
        searchPage = 0
        searchList?.clear()
        searchTotal = 0
        isListLoading = false
        listLoadingDisposable.clear()
        // With no keyword and a cached unfiltered list, the cache is shown at once without a
        // request.
        if (list != null && keyword.isNullOrEmpty()) {
            view?.onLoaded(null, list)
            return
        }
        view?.onProgress(true)
        // Debounce keyword changes before loading the first page
        val loadDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loadData(1, keyword)
            }
        listLoadingDisposable.add(loadDisposable)
    }

    override fun loadMore(keyword: String?) {
        if (isLoading) {
            return
        }
        val isSearch = !keyword.isNullOrEmpty()
        if (isSearch) {
            // Stops when the cache has reached the total, e.g. 25 of 60 loaded asks for page 2,
            // while 60 of 60 loads nothing.
            if ((searchList?.size ?: 0) >= searchTotal) return
        } else {
            if ((list?.size ?: 0) >= totalCnt) return
        }
        val page = (if (isSearch) searchPage else currentPage) + 1
        loadData(page, keyword)
    }

    private fun loadData(page: Int, keyword: String?) {
        if (isListLoading || taskUseCases == null) return
        // Passes true only for page 1, so the view can tell a fresh load from a further page.
        view?.onProgress(page == 1)
        isListLoading = true
        val loadDisposable = taskUseCases.getTaskTemplateList(workLocalId, workOrderId, workTemplateId,
                schemaId, keyword, page, pageSize, isOffline) { error, result ->
            isListLoading = false
            if (error != null) {
                view?.onNetworkError(error)
                return@getTaskTemplateList
            }
            // The keyword used for the request chooses the cache, so a search result never changes
            // the unfiltered list.
            if (!keyword.isNullOrEmpty()) {
                if (page == 1) {
                    // Page 1 replaces the cache and later pages are added to its end.
                    searchList = result!!.second.toMutableList()
                } else {
                    searchList?.addAll(result!!.second)
                }
                // A null total is stored as 0, and loadMore then requests no further pages.
                searchTotal = result!!.first ?: 0
                searchPage = page
                view?.onLoaded(keyword, searchList)

            } else {
                if (page == 1) {
                    list = result!!.second.toMutableList()
                } else {
                    list?.addAll(result!!.second)
                }
                totalCnt = result!!.first ?: 0
                currentPage = page
                view?.onLoaded(keyword, list)
            }
        }
        listLoadingDisposable.add(loadDisposable)
    }

    /**
     * Deleting needs the work order from the detail presenter and does nothing without one;
     * isLoading is cleared whatever the outcome, and only a success removes the row through the
     * view.
     */
    override fun delete(taskTypeId: String, taskTypeName: String) {
        if (workOrderDetailPresenter == null) return
        val work = workOrderDetailPresenter.workOrder
        work?.let {
            if (isLoading) return
            isLoading = true
            view?.onProgress(true)
            disposable.add(WorkOrderManager.shared.removeTaskTemplate(it, taskTypeId, taskTypeName) { error, success ->
                if (success) {
                    view?.onRemoved(taskTypeId)
                } else if (error != null) {
                    view?.onNetworkError(error)
                }
                isLoading = false
            })
        }
    }

    /**
     * When a work order is being created, an offline session builds the task through the use case
     * and an online one converts the template locally without a request. For an existing work
     * order, WorkOrderManager creates the task on it.
     */
    override fun createNewTaskWithTaskType(taskType: WorkTaskType) {
        if (isWorkCreation) {
            if (isOffline && taskUseCases != null) {
                disposable.add(taskUseCases.buildTaskFromTemplateOffline(taskType.id, taskType.name) { error, task ->
                    if (task != null) {
                        view?.onSaved(task)
                    } else {
                        view?.onNetworkError(error ?: Throwable("Unknown error"))
                    }
                })
            } else {
                view?.onSaved(taskType.toWorkTask())
            }
        } else {
            if (workOrderDetailPresenter == null) return
            val work = workOrderDetailPresenter.workOrder
            work?.let {
                if (isLoading || taskUseCases == null) return
                isLoading = true
                view?.onProgress(true)
                WorkOrderManager.shared.createNewTask(taskUseCases, it, taskType.name, taskType.id) { error, task ->
                    if (error != null) {
                        view?.onNetworkError(error)
                    } else {
                        view?.onSaved(task!!)
                    }
                    isLoading = false
                }
            }
        }
    }
}
