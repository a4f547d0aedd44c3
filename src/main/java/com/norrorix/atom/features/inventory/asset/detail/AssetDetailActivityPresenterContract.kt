/*
 * Declares the asset-detail screen contract: the callbacks the presenter drives on its view, and
 * the operations the screen calls on the presenter.
 */
package com.norrorix.atom.features.inventory.asset.detail

import com.norrorix.atom.foundation.exception.ResponseException

import io.reactivex.disposables.Disposable

class AssetDetailActivityPresenterContract {
    interface View {
        fun onProgress()
        fun onDataLoaded(response: AssetDetailResponse)
        fun onNetworkError(error: ResponseException)
        fun onAssetDeleted()
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load(isRefresh: Boolean)
        /**
         * The caller disposes the returned subscription.
         */
        fun addOnInventoryDetailLoadListener(listener: (AssetDetailResponse) -> Unit) : Disposable
    }
}
