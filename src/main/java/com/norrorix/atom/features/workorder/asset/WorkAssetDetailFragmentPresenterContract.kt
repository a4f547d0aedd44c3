/*
 * Declares the view and presenter interfaces for the asset detail screen. The presenter is
 * subscribed with the parent WorkOrderDetailPresenter and a view, reports loading, upload, rename,
 * attribute and error events back through View, and is released with unsubscribe.
 */
package com.norrorix.atom.features.workorder.asset

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.WorkAsset

class WorkAssetDetailFragmentPresenterContract {

    /**
     * Tags the failed request so onNetworkError can tell a detail load failure from an approve-all
     * failure.
     */
    enum class Route {
        DetailLoad,
        ApproveAll
    }

    interface View {
        fun onProgress()

        fun onDataLoaded(workAsset: WorkAsset)

        fun onUploadingStatusChanged(isUploading: Boolean)

        fun onRenamed(workAsset: WorkAsset)

        fun onAttributeStatusChanged(attribute: AssetAttribute)

        fun onNetworkError(route: Route, error: Throwable)
    }

    interface Presenter {
        fun subscribe(detailPresenter: WorkOrderDetailPresenter, view: View)

        fun unsubscribe()

        fun rename(name: String)

        fun approveChanges()

        fun removeAsset(asset: WorkAsset)
    }

}
