/*
 * Registers a device token for a user with the backend and reports the outcome through a callback.
 * The request runs on the IO scheduler, and the callback runs on the Android main thread.
 */
package com.norrorix.atom.repository.repo

import com.norrorix.atom.repository.domain.workorder.models.DeviceTokenRequest
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class EtcRepository(val apiCalls: NetworkApiCalls) {

    fun registerDeviceToken(
        token: String,
        userId: String,
        callback: (Throwable?, String?) -> Unit
    ): Disposable {
        // The third request field is always sent as 0. On success the callback receives (null,
        // deviceId); on failure the error is logged and passed as (error, null). Disposing the
        // returned Disposable stops the callback from firing.
        return apiCalls.registerDeviceToken(
            DeviceTokenRequest(
                token,
                userId,
                0
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback(null, it.deviceId) },
                {
                    Timber.e(it)
                    callback(it, null)
                }
            )
    }
}
