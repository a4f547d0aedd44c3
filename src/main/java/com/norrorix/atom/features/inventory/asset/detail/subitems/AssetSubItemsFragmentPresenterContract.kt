/*
 * Defines the contract between the asset sub-items screen and its presenter. View and Presenter
 * extend the add-sub-item data source contracts, and Route tags which action a network error came
 * from.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems

import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.features.inventory.asset.detail.subitems.add.select.AddAssetSubItemDataSourceContract
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.repository.domain.workorder.ItemChange

class AssetSubItemsFragmentPresenterContract {
    interface View : AddAssetSubItemDataSourceContract.View {

        /**
         * Receives each sub-item update that the presenter forwards from the detail presenter
         * while subscribed.
         */
        fun onSubItemChanged(update: ItemChange<InventoryAssetElement>)

        fun onInventoryDetailLoaded(response: AssetDetailResponse)

        fun onProgress()
        /**
         * route is ApproveReject or AddElementWithBarcode for those actions and null for add,
         * rename and delete failures.
         */
        fun onNetworkError(route: Route?, error: ResponseException?)
    }

    enum class Route {
        ApproveReject,
        AddElementWithBarcode
    }

    interface Presenter : AddAssetSubItemDataSourceContract.Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun approveChange(element: InventoryAssetElement)
        fun rejectChange(element: InventoryAssetElement)
        fun addElements(list: Set<Element>)
        fun renameElement(element: InventoryAssetElement, newName: String)
        fun deleteElement(element: InventoryAssetElement)
        fun addElementWithBarcode(element: Element, name: String, barcode: String)
    }
}
