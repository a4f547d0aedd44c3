/*
 * Tracks whether the device has a usable network and publishes each change to subscribers. start
 * reads the current state and then registers a default-network callback. That callback sets
 * availability to true on onAvailable and to false on onLost. Every update goes through
 * setAvailable, which stores the flag and emits it.
 */
package com.norrorix.atom.foundation.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class NetworkStatusProvider(val context: Context) {
    /**
     * BehaviorSubject replays the latest value, so once start has emitted, a new subscriber gets
     * the current status at once.
     */
    private val publisher = BehaviorSubject.create<Boolean>()
    /**
     * Reports true until start runs.
     */
    private var available = true

    val isAvailable: Boolean
        get() = available

    fun setAvailable(value: Boolean) {
        available = value
        // Emits even when the value has not changed, so subscribers can see repeats.
        publisher.onNext(value)

        Timber.d("network status change: $available")
    }

    fun start() {
        val manager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        setAvailable(isConnected)

        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                setAvailable(true)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                setAvailable(false)
            }
        })
    }

    /**
     * Values are delivered on the main thread, whichever thread the network callback fired on.
     */
    val observable: Observable<Boolean>
        get() = publisher
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * False when the service is missing, when there is no active network, or when that network
     * lacks the internet capability.
     */
    private val isConnected: Boolean
        get() {
            val connectivityService = context.getSystemService(Context.CONNECTIVITY_SERVICE)

            if (connectivityService is ConnectivityManager) {
                return connectivityService.getNetworkCapabilities(
                    connectivityService.activeNetwork
                )?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            }

            return false
        }
}
