/*
 * Defines the two-way link between the address search screen and its presenter. The presenter
 * reports progress, prediction lists and a resolved Place through View. The view drives
 * subscription, searches and place lookups through Presenter.
 */
package com.norrorix.atom.features.workorder.detail.info.location.address

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

class AddressSearchFragmentPresenterContract {
    interface View {
        /**
         * Receives an empty list for no matches, an empty keyword and any lookup failure alike.
         */
        fun onGetResult(response: List<AutocompletePrediction>)
        fun onProgress()
        fun onPlaceLocationLoaded(place: Place)
    }

    interface Presenter {
        fun subscribe(view: AddressSearchFragmentPresenterContract.View)
        fun unsubscribe()
        fun search(keyword: String)
        fun getPlaceLocation(prediction: AutocompletePrediction)
    }
}
