/*
 * Links the search container view to the shared SearchPresenter. It forwards the my-list-only flag
 * and place moves to it and relays each filterChangePublisher emission to the view, from subscribe
 * until unsubscribe.
 */
package com.norrorix.atom.features.dashboard

import io.reactivex.disposables.CompositeDisposable

class SearchContainerFragmentPresenter(
    private val searchPresenter: SearchPresenter
) : SearchContainerFragmentPresenterContract.Presenter {

    private var view: SearchContainerFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()

    override fun subscribe(view: SearchContainerFragmentPresenterContract.View) {
        this.view = view
        disposable.addAll(
            searchPresenter.filterChangePublisher.subscribe {
                // Reads the current view field, so an emission after unsubscribe reaches nothing.
                this.view?.onFilterChanged(it.isMyListOnly, it.filter)
            }
        )
    }

    override fun unsubscribe() {
        // clear, unlike dispose, leaves the CompositeDisposable usable, so subscribe can be called
        // again after this.
        disposable.clear()
        view = null
    }

    override fun setMyListOnly(isEnabled: Boolean) {
        searchPresenter.myListOnly = isEnabled
    }

    override fun moveToPlace(placeId: String) {
        searchPresenter.moveToPlace(placeId)
    }

}
