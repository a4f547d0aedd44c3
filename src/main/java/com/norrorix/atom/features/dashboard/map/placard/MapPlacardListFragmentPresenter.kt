/*
 * Passes work order, asset and upload events to the attached view while it is subscribed.
 * subscribe stores the view and puts every listener into one CompositeDisposable. unsubscribe
 * drops the view and disposes them. Search updates are skipped when there is no searchPresenter.
 */
package com.norrorix.atom.features.dashboard.map.placard

import com.norrorix.atom.features.dashboard.SearchPresenter
import com.norrorix.atom.repository.UploadManager
import io.reactivex.disposables.CompositeDisposable

class MapPlacardListFragmentPresenter(
    private val uploadManager: UploadManager,
    val searchPresenter: SearchPresenter?
) : MapPlacardListFragmentPresenterContract.Presenter {

    val disposable = CompositeDisposable()

    var view: MapPlacardListFragmentPresenterContract.View? = null

    override fun subscribe(view: MapPlacardListFragmentPresenterContract.View) {
        this.view = view
        // The callbacks read this.view when they fire, not the view passed in, so nothing is
        // delivered once the view is null. Each subscribe call adds another set of listeners.
        searchPresenter?.let {
            disposable.addAll(
                it.addOnWorkOrderUpdateListener { workOrderUpdate -> this.view?.onWorkOrderUpdated(workOrderUpdate) },
                it.addOnAssetUpdateListener { assetUpdate -> this.view?.onAssetUpdated(assetUpdate) }
            )
        }
        disposable.addAll(
            uploadManager.addOnUploadsListener {
                this.view?.onBackgroundUploadStatusChanged()
            }
        )
    }

    override fun unsubscribe() {
        this.view = null
        // clear disposes the listeners but keeps the container usable, so subscribe can be called
        // again later.
        disposable.clear()
    }
}
