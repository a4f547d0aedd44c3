/*
 * Connects a shared SearchPresenter to a map view. On construction it restores the saved layer
 * options from shared preferences, pushes them to the search presenter and creates a Places
 * client. subscribe attaches the view, forwards load, update, loading and place-selection events
 * to it, and reports the user's location. unsubscribe clears every subscription and detaches the
 * view. Selected place ids are resolved to coordinates through the Places client and become a map
 * move, while layer option changes go to the search presenter and are saved as JSON under a
 * per-user key.
 */
package com.norrorix.atom.features.dashboard.map

import android.content.Context
import android.location.Location
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.SearchPresenter
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.repository.domain.workorder.Action
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.disposables.CompositeDisposable

class MapSearchFragmentPresenter(context: Context, searchPresenter: SearchPresenter) :
    MapSearchFragmentPresenterContract.Presenter {
    private val disposable = CompositeDisposable()
    private var view: MapSearchFragmentPresenterContract.View? = null
    var mapLayerOption: MapLayerOptions
    private val placesClient: PlacesClient
    var searchPresenter: SearchPresenter

    /**
     * The view is notified on every non-null assignment, which comes from the location listener.
     * Assigning null stores it silently.
     */
    var currentMyLocation: Location? = null
        set(value) {
            field = value
            value?.let { view?.onFoundCurrentLocation(it) }
        }

    override fun subscribe(view: MapSearchFragmentPresenterContract.View) {
        this.view = view

        disposable.addAll(
            searchPresenter.addOnLoadListener { result ->
                this.view?.onDataLoaded(result)
            },
            searchPresenter.addOnWorkOrderUpdateListener { item ->
                this.view?.onUpdated(item.item!!, item.isRemoved)
            },
            searchPresenter.loadingPublisher.subscribe { isLoading ->
                this.view?.onLoadingStatusChanged(isLoading)
            },
            searchPresenter.placeSelectPublisher.subscribe { placeId ->
                getPlaceLocation(placeId)
            },
            searchPresenter.addOnAssetUpdateListener { item ->
                this.view?.onUpdated(item.item, item.action == Action.Delete)
            }
        )

        // A known location is replayed to a newly attached view instead of registering another
        // listener. Only the first subscribe with no fix starts a location request.
        if (currentMyLocation == null) {
            findCurrentLocation()
        } else {
            currentMyLocation?.let { view.onFoundCurrentLocation(it) }
        }
    }

    override fun unsubscribe() {
        // clear rather than dispose leaves the composite usable, so a later subscribe can add new
        // subscriptions. The location listener added in findCurrentLocation is cleared here too.
        disposable.clear()

        this.view = null
    }

    private fun findCurrentLocation() {
        UserLocationPresenter.shared.addOnLocationChangeListener(false, forCreation = false, listener = {
            currentMyLocation = it
        })?.let { disposable.add(it) }
    }

    override fun updateMapLayerOption(context: Context,option: MapLayerOptions) {
        searchPresenter.updateMapLayerOption(option)
        mapLayerOption = option

        val json = AtomGson.instance.toJson(option)

        SharePreferenceUtils.sharedPrefs(context).setAndCommit(mapLayerOptionKey, json!!)
    }

    private fun getPlaceLocation(placeId: String) {
        placesClient.fetchPlace(
            FetchPlaceRequest.newInstance(
                placeId, listOf(
                    Place.Field.LOCATION,
                )
            )
        ).addOnSuccessListener {
            val location = it.place.location

            location?.let {
                // The map moves at a fixed zoom of 15. A place without a location produces no
                // move.
                view?.moveMap(location, 15f)
            }
        }
    }

    init {
        this.searchPresenter = searchPresenter

        val json = SharePreferenceUtils.sharedPrefs(context).get(mapLayerOptionKey, null)
        // A missing preference falls back to default MapLayerOptions. A stored value is parsed
        // back from the JSON written by updateMapLayerOption.
        mapLayerOption = if (json == null) {
            MapLayerOptions()
        } else {
            AtomGson.instance.fromJson(json, MapLayerOptions::class.java)
        }

        searchPresenter.updateMapLayerOption(mapLayerOption)

        val app = AtomApplication.context()

        Places.initializeWithNewPlacesApiEnabled(app, app.getString(R.string.google_api_key))
        placesClient = Places.createClient(app)
    }

    companion object {
        // Resolved once, for the user signed in when the class is first loaded
        val mapLayerOptionKey: String

        init {
            val user = SessionManager.shared.currentSession.user

            // With no signed-in user, the template yields "mapLayerOption_null", so all such
            // sessions share one key.
            mapLayerOptionKey = "mapLayerOption_${user?.id}"
        }
    }
}
