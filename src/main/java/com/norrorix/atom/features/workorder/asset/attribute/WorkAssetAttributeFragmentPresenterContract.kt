/*
 * Defines the attribute screen's two interfaces. The view receives loaded data, progress,
 * attribute-update and error callbacks. The presenter exposes subscribe and unsubscribe plus save
 * and approve/reject actions. Route tells onNetworkError which request failed.
 */
package com.norrorix.atom.features.workorder.asset.attribute

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.WorkAsset

class WorkAssetAttributeFragmentPresenterContract {

    enum class Route {
        RejectChange,
        ApproveChange,
        AttributeUpdate
    }

    interface View {
        fun onSaved()

        /**
         * The presenter always passes true here when a request starts.
         */
        fun onProgress(background: Boolean)

        fun onNetworkError(route: Route, error: Throwable)

        fun onAttributeUpdated(attribute: AssetAttribute)

        fun onDataLoaded(workAsset: WorkAsset, workOrderClosed: Boolean)
    }

    interface Presenter {
        fun subscribe(view: View)

        fun unsubscribe()

        fun approveRejectAttribute(isApproved: Boolean, attribute: AssetAttribute)

        fun saveAttribute(attributeId: String, attribute: AssetAttribute)
    }
}
