package com.norrorix.atom.stubs.host

import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import java.util.WeakHashMap
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in (stubs/host) for Google Play services' fused location provider, which Robolectric lacks (no fix ever
 * comes there). A Robolectric shadow of LocationServices, registered in robolectric.properties, hands the app a
 * FusedLocationProviderClient whose getCurrentLocation, the one member the app calls, answers with the device's
 * [fix]: the position a run sets, none until then (a null result, the app's own "no location" path).
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        /** Each application (each test's process) starts with no fix. */
        private val fixes = WeakHashMap<Context, Location>()

        /** The device's position in this run's application, or null while it has none. */
        var fix: Location?
            get() = fixes[RuntimeEnvironment.getApplication()]
            set(value) { fixes[RuntimeEnvironment.getApplication()] = value }

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, m, a ->
                when (m.name) {
                    // The fix the device has now; a request already cancelled gets none.
                    "getCurrentLocation" -> if ((a!![1] as CancellationToken).isCancellationRequested) Tasks.forCanceled<Location>() else Tasks.forResult(fix)
                    else -> null
                }
            } as FusedLocationProviderClient
    }
}
