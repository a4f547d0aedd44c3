/*
 * Declares the view and presenter interfaces shared by asset-detail sub-screens, plus a Route tag
 * that names which action a network error came from.
 */
package com.norrorix.atom.features.inventory.asset.detail.base

import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.foundation.exception.ResponseException

class AssetDetailSubFragmentPresenterContract {

    enum class Route {
        ApproveAll
    }

    interface View {

        /**
         * The route is null when the failing action has no Route entry.
         */
        fun onBaseNetworkError(route: Route?, error: ResponseException?)
        fun onProgress()
        fun onDataLoaded(response: AssetDetailResponse)
        fun onRenamed(newName: String)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun deleteInventory()
        fun approveAllChanges()
    }
}
