/*
 * Wraps EtcRepo calls in RxJava, so the repository work runs on the io scheduler and the callbacks
 * run on the Android main thread. updateUserLocation reports only an error or null. lookupAddress
 * subscribes after a 500 ms delay, then shortens the first address line before returning it
 * together with the full Address.
 */
package com.norrorix.atom.repo.domain.usecases

import android.location.Address
import com.norrorix.atom.repo.domain.repositories.EtcRepo
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class EtcUseCases(private val etcRepo: EtcRepo) {
    fun updateUserLocation(
        userId: String,
        location: LatLng,
        callback: (error: Throwable?) -> Unit
    ): Disposable {
        // On success the callback gets null, so callers treat a null error as success.
        return etcRepo.updateUserLocation(userId, location)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback(null) },
                {
                    // The error is logged before the callback, so it is recorded even if the
                    // callback ignores it.
                    Timber.e(it)
                    callback(it)
                }
            )
    }

    fun lookupAddress(
        location: LatLng,
        callback: (error: Throwable?, address: Address?, formattedAddress: String?) -> Unit
    ): Disposable {
        return etcRepo.lookupAddress(location)
            .delaySubscription(500, TimeUnit.MILLISECONDS)
            .map {
                // A null first address line makes !! throw inside map, and that exception reaches
                // the error callback.
                var finalAddressLine = it.getAddressLine(0)!!
                // drop the last comma-separated part of the address line
                val parts = finalAddressLine.split(", ")
                // Example: "12 Main St, Springfield, USA" splits into 3 parts, and removing ",
                // USA" gives "12 Main St, Springfield". A line with no ", " is kept as it is.
                if (parts.size > 1) {
                    finalAddressLine =
                        finalAddressLine.replace(", " + parts[parts.size - 1], "")
                }

                // The Pair lets the success callback receive both the raw Address and the
                // shortened line.
                Pair(it, finalAddressLine)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback(null, it.first, it.second) },
                { callback(it, null, null) }
            )
    }
}
