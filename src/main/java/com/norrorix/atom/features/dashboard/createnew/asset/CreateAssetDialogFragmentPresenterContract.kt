/*
 * Defines the contract between the create-asset dialog and its presenter. It builds on the
 * AssetBudgetDataSource view and presenter, so budget callbacks share the same pair of objects.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import com.norrorix.atom.features.dashboard.createnew.asset.cost.AssetBudgetDataSource
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.domain.workorder.models.Schema

class CreateAssetDialogFragmentPresenterContract {
    interface View : AssetBudgetDataSource.View {
        fun onProgress()
        /**
         * The presenter calls this from its asset-change listener, not from the save call.
         */
        fun onSaved(inventoryAsset: InventoryAsset)
        fun onNetworkError(error: Throwable)
        fun onBudgetUpdated(assetBudget: AssetBudget)
    }

    /**
     * save does nothing while a previous save is pending.
     */
    interface Presenter : AssetBudgetDataSource.Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun save(name: String,
                 location: AtomLocation?,
                 schema: Schema,
                 categoryId: String,
                 folderPath: String)

        fun onBudgetSelected(schema: Schema, budget: AssetBudget)
    }
}
