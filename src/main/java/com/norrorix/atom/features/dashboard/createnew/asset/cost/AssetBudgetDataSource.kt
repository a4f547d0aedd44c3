/*
 * Defines the link between a host and the budget editor: the host View hands out a Presenter that
 * takes saved cost and unit and reports loaded budgets.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.cost

import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.repository.domain.workorder.models.Schema

import io.reactivex.disposables.Disposable

class AssetBudgetDataSource {

    interface View {

        fun onAssetBudgetPresenter(): Presenter?
    }

    interface Presenter {

        fun onAssetBudgetUpdated(cost: Double, unit: String)

        /**
         * EditAssetBudgetFragmentPresenter keeps the returned Disposable only when it is not null,
         * and clears it on unsubscribe.
         */
        fun addOnBudgetLoadListener(listener: (assetSchema: Schema, budget: AssetBudget) -> Unit): Disposable?
    }
}
