/*
 * Runs address autocomplete and place lookups through the Places SDK for one subscribed view.
 * search waits 750 ms after each keystroke, cancelling the previous wait through the shared
 * CompositeDisposable, then requests predictions. getPlaceLocation fetches a chosen prediction's
 * location and formatted address. Results go to whichever view is subscribed when the SDK
 * responds, and unsubscribe clears both the view and any pending timer.
 */
package com.norrorix.atom.features.workorder.detail.info.location.address

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AddressSearchFragmentPresenter : AddressSearchFragmentPresenterContract.Presenter {

    private val disposable = CompositeDisposable()
    private var view: AddressSearchFragmentPresenterContract.View? = null
    private val placesClient : PlacesClient

    init {
        val context = AtomApplication.context()
        // Places is initialized on every presenter construction, with the application context,
        // before the client is created from it.
        Places.initializeWithNewPlacesApiEnabled(context, context.getString(R.string.google_api_key))
        placesClient = Places.createClient(context)
    }

    override fun subscribe(view: AddressSearchFragmentPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        view = null
        disposable.clear()
    }

    override fun search(keyword: String) {
        // Disposes the previous pending timer, so only the last keystroke within 750 ms sends a
        // request. For example, typing "a" then "ab" quickly queries only "ab".
        disposable.clear()
        var tempView = view
        if(keyword.isEmpty()){
            // An empty keyword answers at once with an empty list and shows no progress.
            tempView?.onGetResult(listOf())
            return
        } else{
            tempView?.onProgress()
        }

        // Debounce typing before querying autocomplete predictions
        val observable = Observable.timer(750, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The timer emits on the main thread, so the request is built and sent from there.
        disposable.add(observable.subscribe {
            val request = FindAutocompletePredictionsRequest.builder().setQuery(keyword).build()
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener {
                    // Reads the current view field rather than tempView, so a view unsubscribed
                    // during the request gets nothing.
                    view?.onGetResult(it.autocompletePredictions)
                }
                .addOnFailureListener {
                    view?.onGetResult(listOf())
                }
        })
    }

    override fun getPlaceLocation(prediction: AutocompletePrediction) {
        // Requests only the location and formatted address fields of the place.
        val placeRequest = FetchPlaceRequest.newInstance(prediction.placeId, listOf(Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS))
        val tempView = view
        tempView?.onProgress()
        placesClient.fetchPlace(placeRequest)
            .addOnSuccessListener {
                view?.onPlaceLocationLoaded(it.place)
            }
            .addOnFailureListener {
                // A failure is reported as an empty prediction list, which hides progress and
                // shows the empty view.
                view?.onGetResult(listOf())
            }
    }
}
