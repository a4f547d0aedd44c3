/*
 * Connects the search list screen to three sources: search results and loading state from
 * SearchPresenter, upload status from UploadManager, and a paged extra list from
 * MoreListPresenter. subscribe stores the view, starts moreListPresenter, registers every
 * listener, then requests the first page. unsubscribe reverses these steps and drops the view.
 * Callbacks reach the view through a nullable reference, so events that arrive after unsubscribe
 * go nowhere.
 */
package com.norrorix.atom.features.dashboard.list

import com.norrorix.atom.features.dashboard.SearchPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.repository.UploadManager
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class SearchListFragmentPresenter(
    private val uploadManager: UploadManager,
    private val searchPresenter: SearchPresenter,
    private val moreListPresenter: MoreListPresenter
) : SearchListFragmentPresenterContract.Presenter {
    private var view: SearchListFragmentPresenterContract.View? = null

    private val disposable = CompositeDisposable()
    private val myListDisposable = CompositeDisposable()

    override fun subscribe(view: SearchListFragmentPresenterContract.View) {
        this.view = view

        moreListPresenter.subscribe()

        // All listeners go into one composite so that unsubscribe can release them together.
        disposable.addAll(
            searchPresenter.loadingPublisher.subscribe {
                this.view?.onLoadingStatusChanged(it!!)
            },
            searchPresenter.addOnLoadListener { response ->
                this.view?.onDataLoaded(response.workOrders)
            },
            searchPresenter.addOnWorkOrderUpdateListener {
                this.view?.onWorkOrderUpdated(it)
            },
            uploadManager.addOnUploadsListener {
                this.view?.onBackgroundUploadStatusChanged()
            },
            moreListPresenter.addOnLoadListener { response ->
                if (response is Resource.Loading) {
                    // Skip the loading indicator only when the previous list is known to be empty
                    if (response.data?.second?.isEmpty() != true) {
                        this.view?.onMoreListLoading()
                    }
                } else if (response is Resource.Success) {
                    // On success the data is a pair: first is the total count and second is the
                    // loaded list, matching the argument order of onMoreListLoaded.
                    this.view?.onMoreListLoaded(response.data!!.first, response.data!!.second)
                } else if (response is Resource.Error) {
                    // The response code is kept, but the cause always carries a fixed message
                    // rather than the original error.
                    this.view?.onMoreListError(ResponseException(true, response.code, Throwable("Network error")))
                }
            },
            moreListPresenter.addOnUpdateListener { workOrder ->
                Timber.d("addOnUpdateListener:onWorkOrderUpdated")
                this.view?.onWorkOrderUpdated(workOrder)
            }
        )

        // The load is requested only after the listeners are registered, so its first Loading and
        // Success events are received.
        moreListPresenter.load()
    }

    override fun unsubscribe() {
        moreListPresenter.unsubscribe()

        // clear rather than dispose keeps the composites usable, so a later subscribe on the same
        // presenter can add to them again.
        disposable.clear()
        myListDisposable.clear()
        view = null
    }

    override fun loadMore() {
        moreListPresenter.loadMore()
    }
}
