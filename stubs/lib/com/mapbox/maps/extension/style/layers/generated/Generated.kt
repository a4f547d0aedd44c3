// Stand-in for the Mapbox Maps SDK generated layer types (line and circle layers), which the
// registry does not serve. The DSL records the properties set; nothing is drawn.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "line") {
    fun lineColor(color: Int): LineLayer = apply { properties["line-color"] = color }
    fun lineWidth(width: Double): LineLayer = apply { properties["line-width"] = width }
    fun lineOpacity(opacity: Double): LineLayer = apply { properties["line-opacity"] = opacity }
}

class CircleLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "circle") {
    fun circleRadius(radius: Double): CircleLayer = apply { properties["circle-radius"] = radius }
    fun circleColor(color: Int): CircleLayer = apply { properties["circle-color"] = color }
    fun circleStrokeColor(color: Int): CircleLayer = apply { properties["circle-stroke-color"] = color }
    fun circleStrokeWidth(width: Double): CircleLayer = apply { properties["circle-stroke-width"] = width }
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayer.() -> Unit): LineLayer =
    LineLayer(layerId, sourceId).apply(block)

fun circleLayer(layerId: String, sourceId: String, block: CircleLayer.() -> Unit): CircleLayer =
    CircleLayer(layerId, sourceId).apply(block)
