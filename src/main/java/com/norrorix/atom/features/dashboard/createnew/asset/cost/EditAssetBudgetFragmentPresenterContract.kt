/*
 * Sets the contract between the budget dialog and its presenter: the view subscribes, unsubscribes
 * and forwards saved values, and gets loaded data through onBudgetLoaded.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.cost

import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.repository.domain.workorder.models.Schema

class EditAssetBudgetFragmentPresenterContract {

    interface Presenter {

        fun subscribe(view: View)

        fun unsubscribe()

        fun onAssetBudgetUpdated(cost: Double, unit: String)
    }

    interface View {

        fun onBudgetLoaded(assetSchema: Schema, budget: AssetBudget)
    }
}
