/*
 * Sets out the presenter's subscribe and unsubscribe calls and the view callbacks it delivers
 * while subscribed.
 */
package com.norrorix.atom.features.dashboard.map.placard

import com.norrorix.atom.features.dashboard.WorkOrderSearchItemUpdate
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem

class MapPlacardListFragmentPresenterContract {

    interface View {
        fun onWorkOrderUpdated(workOrderUpdate: WorkOrderSearchItemUpdate)
        fun onAssetUpdated(assetUpdate: ItemChange<AssetMapSearchItem>)
        /**
         * Carries no data about which upload changed.
         */
        fun onBackgroundUploadStatusChanged()
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
    }
}
