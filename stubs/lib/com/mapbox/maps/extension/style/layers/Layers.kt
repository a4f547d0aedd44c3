// Stand-in for the Mapbox Maps SDK style layers (com.mapbox.maps.extension.style.layers), which
// the registry does not serve. A layer is its id, its source and the properties set on it.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.LayerPosition
import com.mapbox.maps.Style

open class Layer(val layerId: String, val sourceId: String?, val type: String) {
    /** The paint and layout properties set on the layer, by their style-spec names. */
    val properties = LinkedHashMap<String, Any?>()

    override fun toString(): String = "Layer($type $layerId from $sourceId)"
}

fun Style.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }

fun Style.addLayer(layer: Layer) {
    insertLayer(layer, null)
}

fun Style.addLayerBelow(layer: Layer, below: String?) {
    insertLayer(layer, LayerPosition(null, below, null))
}

/** Adds an annotation manager's layer to a loaded style. */
internal fun addPluginLayer(style: Style, layer: Layer, below: String?) {
    style.insertLayer(layer, below?.let { LayerPosition(null, it, null) })
}
