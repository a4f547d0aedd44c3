/*
 * Declares the view and presenter interfaces of the asset info screen, each also taking on the
 * photo-gallery and budget contracts. A presenter is given its view through subscribe and released
 * with unsubscribe. In between, it reports progress, loaded detail, attribute, location, budget
 * and media changes, and network errors through the view.
 */
package com.norrorix.atom.features.inventory.asset.detail.info

import com.norrorix.atom.features.dashboard.createnew.asset.cost.AssetBudgetDataSource
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomLocation

class AssetInfoFragmentPresenterContract {
    interface View : PhotoGalleryDataSourceContract.View, AssetBudgetDataSource.View {
        fun onProgress()
        fun onInventoryDetailLoaded(response: AssetDetailResponse)
        fun onAttributesUpdated(attributes: Map<String, AssetAttribute>)
        fun onUpdated()
        fun onLocationUpdated(location: AtomLocation, address: String?)
        /**
         * Both arguments are nullable, so the main photo may be named by its local id, by its file
         * id, or by neither.
         */
        fun onMainPhotoChanged(mainPhotoLocalId: Long?, mainPhotoFileId: String?)
        fun onBudgetUpdated()
        /**
         * The error is nullable, so a view must handle a network failure that carries no
         * exception.
         */
        fun onNetworkError(error: ResponseException?)
        /**
         * Media callbacks pass only the position of the affected entry, not the media itself.
         */
        fun onMediaAdded(index: Int)
        fun onMediaDeleted(index: Int)
        fun onMediaRenamed(index: Int)
    }

    interface Presenter : PhotoGalleryDataSourceContract.Presenter, AssetBudgetDataSource.Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun acceptChanged(attributeId: String, attribute: AssetAttribute)
        fun rejectChanged(attributeId: String, attribute: AssetAttribute)
        fun updateLocation(location: AtomLocation)
    }
}
