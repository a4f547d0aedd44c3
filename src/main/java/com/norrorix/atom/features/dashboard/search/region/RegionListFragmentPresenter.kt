/*
 * Turns each keyword change from the parent presenter into a Places autocomplete request and
 * passes successful responses to the attached view. subscribe has to be called first; unsubscribe
 * detaches the view and stops keyword updates.
 */
package com.norrorix.atom.features.dashboard.search.region

import com.norrorix.atom.features.dashboard.search.KeywordSearchTabDialogFragmentPresenter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.disposables.CompositeDisposable

class RegionListFragmentPresenter(
    private var placesClient: PlacesClient,
    private val keywordPresenter: KeywordSearchTabDialogFragmentPresenter
) : RegionListFragmentPresenterContract.Presenter {
    var view: RegionListFragmentPresenterContract.View? = null
    var disposable = CompositeDisposable()

    override fun subscribe(view: RegionListFragmentPresenterContract.View) {
        this.view = view
        disposable.add(keywordPresenter.addOnKeywordChangeListener { searchPlaces(it) })
    }

    override fun unsubscribe() {
        view = null
        // clear rather than dispose leaves the composite usable for a later subscribe.
        disposable.clear()
    }

    fun searchPlaces(keyword: String) {
        val request = FindAutocompletePredictionsRequest
            .builder()
            .setQuery(keyword)
            .build()
        // Only success is handled; a response arriving after unsubscribe finds a null view and is
        // dropped.
        placesClient.findAutocompletePredictions(request).addOnSuccessListener { response ->
            view?.onGetResult(response)
        }
    }
}
