/*
 * Backs a location-editing dialog. Once subscribed, it takes the user's location from
 * UserLocationPresenter and pushes each new value to the view. It geocodes points the view asks
 * about after a 650 ms pause, and relays map position and zoom pairs to any listener. The view
 * reference and both disposable groups are filled in subscribe and emptied in unsubscribe, so each
 * subscribe needs a matching unsubscribe.
 */
package com.norrorix.atom.features.workorder.detail.info.location

import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.extension.toLatLng
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import timber.log.Timber

class LocationEditDialogFragmentPresenter: LocationEditDialogFragmentContract.Presenter {
    private var view: LocationEditDialogFragmentContract.View? = null
    private val listenerDisposable = CompositeDisposable()
    private val loadingDisposable = CompositeDisposable()
    /**
     * Debounce pause in milliseconds before a lookup runs; a newer lookupAddress call within this
     * window replaces the pending one.
     */
    private val delay: Long = 650
    /**
     * Only the location listener sets this; each non-null value is forwarded to the view at once,
     * while null is stored without notifying it.
     */
    override var currentLocation: LatLng? = null
        private set(value) {
            field = value

            value?.let {
                view?.onGetCurrentLocation(it)
            }
        }

    /**
     * Keeps the latest position and zoom, so a listener that attaches later gets the last pair
     * immediately and then every new one.
     */
    private val mapSettingPublisher = BehaviorSubject.create<Pair<LatLng, Float>>()

    override fun subscribe(view: LocationEditDialogFragmentContract.View) {
        this.view = view

        val disposable = UserLocationPresenter.shared.addOnLocationChangeListener(
            useDefaultLocation = true,
            forCreation = true) {
            currentLocation = it.toLatLng()
        }
        // addOnLocationChangeListener may return null, and then there is nothing for unsubscribe
        // to clear.
        disposable?.let { listenerDisposable.add(it) }
    }

    override fun unsubscribe() {
        this.view = null
        listenerDisposable.clear()
        loadingDisposable.clear()
    }

    override fun lookupAddress(location: LatLng) {
        loadingDisposable.apply {
            // Clearing drops a timer that has not fired yet, so three calls within 650 ms lead to
            // a single geocode of the last point.
            clear()

            val disposable = Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe {
                // Geocoding runs off the main thread and the result is posted back to the main
                // looper; only the first match is used, and an empty or null list or an
                // IOException leaves the view untouched.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    try {
                        val addresses = Geocoder(AtomApplication.context(), Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
                        Handler(Looper.getMainLooper()).post {
                            if (addresses != null && addresses.size > 0) {
                                view?.onFoundAddress(addresses[0])
                                Timber.d("found Address")
                            }
                        }
                    } catch(e: IOException) { }
                }
            }
            add(disposable)
        }
    }

    override fun updateMapSetting(latLng: LatLng, zoom: Float) {
        mapSettingPublisher.onNext(Pair(latLng, zoom))
    }

    /**
     * The caller owns the returned Disposable and disposes it to stop updates; each pair arrives
     * on the main thread.
     */
    fun addOnMapInfoListener(listener: (Pair<LatLng, Float>) -> Unit): Disposable {
        return mapSettingPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe {
            listener(it)
        }
    }
}
