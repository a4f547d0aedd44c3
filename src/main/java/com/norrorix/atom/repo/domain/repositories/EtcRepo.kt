/*
 * Offers two location helpers: one sends the user's position to the network API, and one turns
 * coordinates into a single street address with Android's Geocoder. The API response becomes true
 * or a ResponseException. The address lookup uses the listener-based Geocoder call on Android 13
 * (TIRAMISU) and later, and the blocking call on older versions, asking for at most one result
 * either way.
 */
package com.norrorix.atom.repo.domain.repositories

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.repo.domain.models.UserLocationUpdateRequest
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Locale

class EtcRepo(val context: Context, private val apiCalls: NetworkApiCalls) {
    fun updateUserLocation(userId: String, location: LatLng): Single<Boolean> {
        return apiCalls.updateUserLocation(
            userId,
            UserLocationUpdateRequest(AtomLocation(location))
        )
            .flatMapSingle { response ->
                if (response.isSuccessful) Single.just(true)
                else Single.error(ResponseException(response))
            }
            .singleOrError()
    }

    fun lookupAddress(location: LatLng): Maybe<Address?> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Maybe.create { emitter ->
                Geocoder(context, Locale.getDefault()).getFromLocation(
                    location.latitude,
                    location.longitude,
                    1,
                    object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            // The listener can fire after the subscriber has disposed, so emitting
                            // is skipped then.
                            if (emitter.isDisposed) return

                            if (addresses.isNotEmpty()) {
                                emitter.onSuccess(addresses[0])
                                return
                            }

                            // No match completes the Maybe empty instead of emitting a value.
                            emitter.onComplete()
                        }

                        override fun onError(errorMessage: String?) {
                            if (!emitter.isDisposed) {
                                // A null errorMessage yields a Throwable with a null message.
                                emitter.onError(Throwable(errorMessage))
                            }
                        }
                    },
                )
            }
        }
        // Runs the blocking lookup on the subscribing thread. A null or empty list makes
        // firstOrNull return null, which RxJava 2's fromCallable turns into an empty completion,
        // and a thrown exception becomes onError.
        return Maybe.fromCallable<Address?> {
            Geocoder(context, Locale.getDefault())
                .getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()
        }
    }
}
