/*
 * Keeps one shared record of the device's current location, taken as a single fix from the fused
 * location provider, and hands it to listeners and to the backend. start() asks for one fix within
 * a 10-second window; when it completes, it stores the location, calls updateBackend and emits
 * success or failure on a BehaviorSubject that listeners read. While a search is pending, a
 * receiver for provider changes stays registered, so turning location services on retries start()
 * if no location is cached yet. The share setting is stored as JSON in shared preferences and
 * loaded in init, and its lastUpdateTime skips any upload that comes within 60 seconds of the last
 * successful one.
 */
package com.norrorix.atom.features.settings.location

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.extension.toLatLng
import com.norrorix.atom.foundation.extension.toLocation
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import timber.log.Timber

class UserLocationPresenter {
    companion object {
        /**
         * The single instance is built on first access, through LazyHolder's class initialization.
         */
        val shared: UserLocationPresenter
            get() = LazyHolder.instance
    }
    private object LazyHolder {
        internal val instance = UserLocationPresenter()
    }

    /**
     * True from start() until a request completes without cancellation or stop() runs, so
     * overlapping requests are blocked.
     */
    private var isFinding = false
    /**
     * Belongs to the pending request; it is cleared on completion only while it still refers to
     * that request.
     */
    private var cancellationSource: CancellationTokenSource? = null
    private val disposable = CompositeDisposable()
    /**
     * Blocks a second upload while one is in flight; the upload callback and disabling sharing
     * both reset it.
     */
    private var isUpdating = false
    /**
     * Keeps register and unregister paired, since unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private var isListeningToLocationService = false

    // settings
    var setting: LocationSetting

    // constant
    private val saveKey = "locationSetting"
    private val timeOutSeconds = 10L
    private val minInterval = 60 * 1000
    /**
     * getCurrentLocation may return a cached fix up to 60 seconds old instead of computing a new
     * one.
     */
    private val maxLocationAgeMillis = 60 * 1000L
    private val defaultLocationUSA = LatLng(37.0902, -95.7129)

    // var
    var location: Location? = null
    /**
     * New subscribers get the latest result right away, so a listener added after a fix is
     * notified at once.
     */
    private val publisher = BehaviorSubject.create<Result<Location>>()
    private val locationClient by lazy { LocationServices.getFusedLocationProviderClient(AtomApplication.context()) }
    private val locationServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != LocationManager.PROVIDERS_CHANGED_ACTION) return
            // Retries only while nothing has been found; start() itself still returns early
            // without permission or while a search runs.
            if (location != null) return
            if (isLocationServiceEnabled()) {
                Timber.d("location: location service turned on, retrying")
                start()
            }
        }
    }

    // computed
    val defaultLocationForCreation: LatLng
        get() {
             // A new item prefers the user's own default location, then the map center, then the
             // fixed point in the USA.
             SessionManager.shared.currentSession.user?.defaultLocation?.latLng()?.let {
                return it
            }
            return SessionManager.shared.currentSession.user?.preferences?.map?.center?.toLatLng()
                ?: defaultLocationUSA
        }
    val defaultLocation: LatLng
        get() {
            return SessionManager.shared.currentSession.user?.preferences?.map?.center?.toLatLng()
                ?: defaultLocationUSA
        }

    init {
        // Restored here so that setting holds a value before any caller reads it.
        setting = restore()
    }

    private fun hasPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            AtomApplication.context(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
            AtomApplication.context(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun start() {
        // Without permission nothing is published, so listeners that do not use a default location
        // hear nothing.
        if (!hasPermission()) return
        if (isFinding) return
        Timber.d("location: start")
        isFinding = true
        startListeningToLocationService()
        cancellationSource?.cancel()
        cancellationSource = CancellationTokenSource()
        // A local copy lets the completion callback compare it against the field, which a later
        // start() may have replaced.
        val cancellationSource = cancellationSource!!
        val currentLocationRequest = CurrentLocationRequest.Builder()
            .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
            .setDurationMillis(TimeUnit.SECONDS.toMillis(timeOutSeconds))
            .setMaxUpdateAgeMillis(maxLocationAgeMillis)
            .build()

        locationClient.getCurrentLocation(currentLocationRequest, cancellationSource.token)
            .addOnCompleteListener {
                // Cancellation comes only from stop() or a newer start(), which already set the
                // shared state, so the result is ignored.
                if (it.isCanceled) {
                    return@addOnCompleteListener
                }
                isFinding = false
                // Clears the field only when it still refers to this request, so a newer request
                // keeps its source.
                if (this.cancellationSource == cancellationSource) {
                    this.cancellationSource = null
                }
                val loc = if (it.isSuccessful) it.result else null
                if (loc == null) {
                    Timber.d("location: failed to find user location")
                    val error = it.exception
                        ?: TimeoutException("Could not find a location within $timeOutSeconds seconds")
                    Timber.e(error)
                    // The receiver stays registered after a failure, so turning location services
                    // on later can still retry.
                    publisher.onNext(Result.failure(error))
                    return@addOnCompleteListener
                }
                Timber.d("location: found new location: ${loc.latitude}, ${loc.longitude}")
                stopListeningToLocationService()
                location = loc
                updateBackend()
                publisher.onNext(Result.success(loc))
            }
    }

    fun retryIfNotFound() {
        if (location != null) return
        start()
    }

    // pause finding location
    fun stop() {
        Timber.d("location: stop")
        isFinding = false
        stopListeningToLocationService()
        cancellationSource?.cancel()
        cancellationSource = null
    }

    private fun isLocationServiceEnabled(): Boolean {
        // Returns false when the service is unavailable, so the receiver does not retry.
        val lm = AtomApplication.context().getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lm.isLocationEnabled
        } else {
            lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }

    private fun startListeningToLocationService() {
        if (isListeningToLocationService) return
        // Not exported, so only system broadcasts of this action reach the receiver.
        ContextCompat.registerReceiver(
            AtomApplication.context(),
            locationServiceReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        isListeningToLocationService = true
    }

    private fun stopListeningToLocationService() {
        if (!isListeningToLocationService) return
        AtomApplication.context().unregisterReceiver(locationServiceReceiver)
        isListeningToLocationService = false
    }

    /**
     * Returns null when the listener has already been called synchronously with the default
     * location; otherwise the caller owns the subscription.
     */
    fun addOnLocationChangeListener(useDefaultLocation: Boolean, forCreation: Boolean, listener: (Location) -> Unit): Disposable? {
        val defaultLocation = if (forCreation) defaultLocationForCreation.toLocation() else defaultLocation.toLocation()
        if (!hasPermission() && useDefaultLocation) {
            listener(defaultLocation)
            return null
        }
        return publisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The cached location wins over the emitted result, so a failure emitted after an
                // earlier success still delivers the earlier location.
                location?.let {
                    listener(it)
                    return@subscribe
                }
                if (!useDefaultLocation && it.isFailure) {
                    return@subscribe
                }
                (it.getOrNull() ?: if (useDefaultLocation) defaultLocation else null)?.let {
                    listener(it)
                }
            }
    }

    fun setShareMyLocation(enable: Boolean) {
        setting.shareMyLocation = enable
        saveSetting()
        if (enable) {
            updateBackend()
        } else {
            // Disposes any in-flight upload and resets isUpdating, so enabling sharing again can
            // upload at once.
            disposable.clear()
            isUpdating = false
        }
    }

    private fun saveSetting() {
        val json = Gson().toJson(setting)
        // Written synchronously, so the stored JSON is current when this returns.
        SharePreferenceUtils.sharedPrefs(AtomApplication.context()).setAndCommit(saveKey, json)
    }

    private fun restore(): LocationSetting {
        val json = SharePreferenceUtils.sharedPrefs(AtomApplication.context())[saveKey, null]
        json?.let {
            Gson().fromJson(json, LocationSetting::class.java)?.let { restored ->
                return restored
            }
        }
        // When nothing was saved or parsing gives null, sharing starts enabled and no upload is
        // recorded.
        return LocationSetting(shareMyLocation = true, lastUpdateTime = null)
    }

    private fun updateBackend() {
        if (isUpdating) return
        setting.lastUpdateTime?.let {
            val current = System.currentTimeMillis()
            // Example: with the last upload at time t, a call at t+59,000 gives 59,000 ≤ 60,000
            // and is skipped, while a call at t+61,000 goes ahead.
            if ((current - it) <= minInterval) {
                return
            }
        }

        // has location, signed in, enabled location share
        if (!setting.shareMyLocation) {
            return
        }
        // Each missing prerequisite returns before isUpdating is set, so nothing stays blocked.
        val loc = location ?: return
        val user = SessionManager.shared.currentSession.user ?: return
        val etc = AtomApplication.repository()?.etcUseCases ?: return
        isUpdating = true
        // Drops the subscription of any earlier upload before tracking the new one.
        disposable.clear()
        disposable.add(etc.updateUserLocation(user.id, loc.toLatLng()) { error ->
            isUpdating = false
            if (error != null) {
                Timber.e(error)
                return@updateUserLocation
            }
            // The time is recorded only on success, so a failed upload does not hold back the next
            // try.
            setting.lastUpdateTime = System.currentTimeMillis()
            saveSetting()
        })
    }
}
