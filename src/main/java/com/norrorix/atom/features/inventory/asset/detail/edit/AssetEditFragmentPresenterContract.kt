/*
 * Defines the view callbacks and presenter calls that connect the asset edit screen to
 * AssetEditFragmentPresenter.
 */
package com.norrorix.atom.features.inventory.asset.detail.edit

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.InventoryAsset

class AssetEditFragmentPresenterContract {
    interface View {
        fun onProgress()
        fun onLoaded(asset: InventoryAsset)
        fun onNetworkError(error: ResponseException?)
        fun onSaved()
        fun onBudgetUpdated(rate: Double, unit: String?)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        /**
         * canRename and canEdit decide whether name and budget are passed on to the update.
         */
        fun save(canRename: Boolean, canEdit: Boolean, name: String, budget: AssetBudget?)
    }
}
