package com.norrorix.atom.stubs.host

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.PlacesStatusCodes
import com.norrorix.atom.stubs.server.Store
import com.norrorix.atom.stubs.server.StubServer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import java.lang.reflect.Proxy
import java.util.Locale

/**
 * Host stand-in (stubs/host) for Google's Places service, which can't be reached here. A Robolectric shadow of the SDK's
 * `Places` statics, registered in robolectric.properties, hands the app a [PlacesClient] that answers the two calls the
 * app makes from the stand-in server's places (seed.json "places": id, name, address, country, lat/lng):
 * findAutocompletePredictions lists the places whose name or address holds the query (in the request's countries, if
 * it names any); fetchPlace gives the requested fields of one place. Its other members throw.
 */
@Implements(Places::class)
class ShadowPlaces {
    companion object {
        private var initialized = false

        @JvmStatic @Implementation
        fun initializeWithNewPlacesApiEnabled(context: Context, apiKey: String) {
            initialized = true
        }

        @JvmStatic @Implementation
        fun initializeWithNewPlacesApiEnabled(context: Context, apiKey: String, locale: Locale?) {
            initialized = true
        }

        @JvmStatic @Implementation
        fun isInitialized(): Boolean = initialized

        @JvmStatic @Implementation
        fun createClient(context: Context): PlacesClient {
            check(initialized) { "Places must be initialized first." }
            return Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { _, m, a ->
                when (m.name) {
                    "findAutocompletePredictions" -> predictions(a[0] as FindAutocompletePredictionsRequest)
                    "fetchPlace" -> fetch(a[0] as FetchPlaceRequest)
                    else -> throw UnsupportedOperationException("PlacesClient.${m.name} is not in the stand-in")
                }
            } as PlacesClient
        }

        @JvmStatic @Resetter
        fun reset() {
            initialized = false
        }

        private fun places() = StubServer.start().store().all("places").toList()

        /**
         * This is a plain case-insensitive substring match on name or address, while the real
         * service ranks fuzzy matches and uses the request's location bias, which this ignores.
         */
        private fun predictions(request: FindAutocompletePredictionsRequest) = Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(
            places().filter { p ->
                (Store.containsIgnoreCase(p["name"], request.query ?: "") || Store.containsIgnoreCase(p["address"], request.query ?: "")) &&
                    (request.countries.isEmpty() || p["country"] in request.countries)
            }.map { p ->
                AutocompletePrediction.builder(Store.str(p["id"])).setPrimaryText(Store.str(p["name"]))
                    .setSecondaryText(Store.str(p["address"])).setFullText("${p["name"]}, ${p["address"]}").build()
            }))

        private fun fetch(request: FetchPlaceRequest) = places().firstOrNull { it["id"] == request.placeId }?.let { p ->
            val builder = Place.builder()
            for (field in request.placeFields) when (field) {
                Place.Field.ID -> builder.setId(Store.str(p["id"]))
                Place.Field.DISPLAY_NAME -> builder.setDisplayName(Store.str(p["name"]))
                Place.Field.FORMATTED_ADDRESS -> builder.setFormattedAddress(Store.str(p["address"]))
                Place.Field.LOCATION -> builder.setLocation(LatLng(Store.dbl(p["lat"], 0.0), Store.dbl(p["lng"], 0.0)))
                else -> Unit
            }
            Tasks.forResult(FetchPlaceResponse.newInstance(builder.build()))
        } ?: Tasks.forException(ApiException(Status(PlacesStatusCodes.NOT_FOUND, "No place ${request.placeId}")))
    }
}
