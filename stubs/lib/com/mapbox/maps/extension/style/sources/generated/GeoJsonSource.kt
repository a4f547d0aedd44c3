// Stand-in for the Mapbox Maps SDK GeoJSON source, which the registry does not serve. It holds
// the features set on it.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(sourceId: String) : Source(sourceId) {

    /** The features the source holds now. */
    var features: List<Feature> = emptyList()
        private set

    fun featureCollection(value: FeatureCollection): GeoJsonSource = apply {
        features = value.features().orEmpty()
    }

    fun feature(value: Feature): GeoJsonSource = apply {
        features = listOf(value)
    }

    class Builder(val sourceId: String) {
        private var features: FeatureCollection? = null

        fun featureCollection(value: FeatureCollection): Builder = apply { features = value }

        fun build(): GeoJsonSource = GeoJsonSource(sourceId).also { source -> features?.let(source::featureCollection) }
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit): GeoJsonSource =
    GeoJsonSource.Builder(id).apply(block).build()
