// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.Style), which the registry does not serve.
// A style here is the bookkeeping a loaded Mapbox style does: its sources, its ordered layers
// and its images, by id. Nothing is drawn.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

/** An image added to a style, with its size in pixels. */
class Image(val width: Int, val height: Int, val bitmap: Bitmap?)

class Style internal constructor(val styleURI: String) {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    internal val sources = LinkedHashMap<String, Source>()
    internal val layers = mutableListOf<Layer>()
    private val images = HashMap<String, Image>()

    fun styleSourceExists(sourceId: String): Boolean = sources.containsKey(sourceId)

    fun styleLayerExists(layerId: String): Boolean = layers.any { it.layerId == layerId }

    fun styleImageExists(imageId: String): Boolean = images.containsKey(imageId)

    fun addImage(imageId: String, bitmap: Bitmap) {
        images[imageId] = Image(bitmap.width, bitmap.height, bitmap)
    }

    fun getStyleImage(imageId: String): Image? = images[imageId]

    fun removeStyleImage(imageId: String) {
        images.remove(imageId)
    }

    fun removeStyleLayer(layerId: String) {
        layers.removeAll { it.layerId == layerId }
    }

    fun removeStyleSource(sourceId: String) {
        sources.remove(sourceId)
    }

    /** Moves a layer above or below another one, or to an index; null puts it on top. */
    fun moveStyleLayer(layerId: String, layerPosition: LayerPosition?) {
        val layer = layers.firstOrNull { it.layerId == layerId } ?: return
        layers.remove(layer)
        insertLayer(layer, layerPosition)
    }

    internal fun insertLayer(layer: Layer, position: LayerPosition?) {
        layers.removeAll { it.layerId == layer.layerId }
        val aboveIndex = position?.above?.let { id -> layers.indexOfFirst { it.layerId == id } }?.takeIf { it >= 0 }
        val belowIndex = position?.below?.let { id -> layers.indexOfFirst { it.layerId == id } }?.takeIf { it >= 0 }
        val index = when {
            aboveIndex != null -> aboveIndex + 1
            belowIndex != null -> belowIndex
            position?.at != null -> position.at.coerceIn(0, layers.size)
            else -> layers.size
        }
        layers.add(index, layer)
    }

    companion object {
        const val STANDARD = "mapbox://styles/mapbox/standard"
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v12"
        const val SATELLITE = "mapbox://styles/mapbox/satellite-v9"
        const val STANDARD_SATELLITE = "mapbox://styles/mapbox/standard-satellite"
    }
}
