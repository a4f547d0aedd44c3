/*
 * Pairs the view callback that receives autocomplete responses with the presenter's attach and
 * detach calls.
 */
package com.norrorix.atom.features.dashboard.search.region

import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse

class RegionListFragmentPresenterContract {
    interface View {
        fun onGetResult(response: FindAutocompletePredictionsResponse)
    }

    interface Presenter {
        fun subscribe(view: View)

        fun unsubscribe()
    }
}
