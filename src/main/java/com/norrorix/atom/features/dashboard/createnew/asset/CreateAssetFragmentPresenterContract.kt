/*
 * Declares the view callbacks and presenter calls for asset creation; both extend the budget
 * data-source contracts, so budget loading and budget updates go through the same pair.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import com.norrorix.atom.features.dashboard.createnew.asset.cost.AssetBudgetDataSource
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.google.android.gms.maps.model.LatLng

class CreateAssetFragmentPresenterContract {
    interface View : AssetBudgetDataSource.View {
        /**
         * Gets the same budget instance whose rate and unit were just changed in place.
         */
        fun onBudgetUpdated(assetBudget: AssetBudget)
        fun onFoundCurrentLocation(location: LatLng)
        fun onFoundAddress(addressText: String?)
    }

    interface Presenter : AssetBudgetDataSource.Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun onBudgetSelected(schema: Schema, budget: AssetBudget)
        fun findCurrentLocation()
        fun lookupAddress(location: LatLng)
    }
}
