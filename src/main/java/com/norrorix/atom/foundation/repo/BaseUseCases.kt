/*
 * Runs a Single on the IO scheduler, observes it on the Android main thread and reports either
 * outcome to one callback, together with the caller's offline flag.
 */
package com.norrorix.atom.foundation.repo

import com.norrorix.atom.foundation.exception.ResponseException

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

open class BaseUseCases {
    fun <T> subscribe(observable: Single<T>, isOffline: Boolean, callback: (Boolean, ResponseException?, T?) -> Unit): Disposable {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(isOffline, null, it)
            }, {
                Timber.e(it)
                // Errors are logged, wrapped and passed with a null value, while success passes a
                // null exception.
                callback(isOffline, ResponseException(it), null)
            })
    }
}
