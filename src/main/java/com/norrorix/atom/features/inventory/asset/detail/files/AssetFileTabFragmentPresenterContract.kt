/*
 * Defines the single view callback and the subscribe and unsubscribe pair that link the files tab
 * fragment to its presenter.
 */
package com.norrorix.atom.features.inventory.asset.detail.files

import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse

class AssetFileTabFragmentPresenterContract {
    interface View {
        fun onInventoryDetailLoaded(response: AssetDetailResponse)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
    }
}
