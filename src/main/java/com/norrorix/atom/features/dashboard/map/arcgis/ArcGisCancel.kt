package com.norrorix.atom.features.dashboard.map.arcgis

import java.io.IOException
import okhttp3.Call
import okhttp3.Response

/**
 * Thread-safe cancellation handle: the flag and the in-flight call are
 * volatile so that [cancel] can be called from another thread.
 */
class ArcGisCancel {

    @Volatile
    var isCancelled = false
        private set

    /** The request currently in flight. */
    @Volatile
    private var call: Call? = null

    fun cancel() {
        isCancelled = true
        // With no call in flight the flag alone stops the next execute.
        call?.cancel()
    }

    /** Throws [ArcGisCancelledException] once [cancel] has been called. */
    fun throwIfCancelled() {
        if (isCancelled) throw ArcGisCancelledException()
    }

    /**
     * Execute [call] synchronously and run [read] on the response, with the
     * call included in cancellation. An IOException raised after [cancel]
     * surfaces as [ArcGisCancelledException].
     */
    fun <T> execute(call: Call, read: (Response) -> T): T {
        try {
            this.call = call
            return try {
                // Checked after the call is published, so a racing cancel either sees the call or
                // is seen here.
                if (isCancelled) throw ArcGisCancelledException()
                call.execute().use(read)
            } catch (e: IOException) {
                // A cancelled call fails with an IOException; only that case becomes a
                // cancellation.
                if (isCancelled) throw ArcGisCancelledException()
                throw e
            }
        } finally {
            // Cleared so a later cancel never targets a finished call.
            this.call = null
        }
    }
}
