/*
 * Pairs the presenter and view interfaces for the work asset sub-item list, and both extend the
 * add-sub-item data source contract. Route tells the view in onNetworkError which action failed,
 * so add, remove and approve or reject errors can be handled apart.
 */
package com.norrorix.atom.features.workorder.asset.subitem

import com.norrorix.atom.features.inventory.asset.detail.subitems.add.select.AddAssetSubItemDataSourceContract
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.WorkAssetElement

class WorkAssetSubItemsFragmentPresenterContract {

    enum class Route {
        AddElement,
        RemoveElement,
        ApproveRejectElement
    }

    interface Presenter: AddAssetSubItemDataSourceContract.Presenter {

        fun subscribe(view: View)
        fun unsubscribe()

        fun rename(element: WorkAssetElement, newName: String)
        fun addElements(list: Set<Element>)

        fun delete(element: WorkAssetElement)

        fun approveReject(approve: Boolean, element: WorkAssetElement)
    }

    interface View: AddAssetSubItemDataSourceContract.View {
        fun onProgress()
        fun onNetworkError(route: Route, error: Throwable)
        /**
         * Called on each asset load and again after an approve succeeds.
         */
        fun onDataLoaded(workOrder: WorkOrder, workTask: WorkTask, workAsset: WorkAsset)

        /**
         * Identifies the removed element by both its localId and its id.
         */
        fun onDeleted(localId: Long, id: String)
        fun onElementsAdded(workAsset: WorkAsset)

        fun onElementChanged(element: WorkAssetElement)

        fun onRenamed(localId: Long, id: String, name: String)
    }

}
