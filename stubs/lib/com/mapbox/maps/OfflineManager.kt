// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.OfflineManager), which the registry does
// not serve. It turns a style and zoom range into the tileset descriptor a TileStore region
// is counted from.
package com.mapbox.maps

import com.mapbox.common.TilesetDescriptor

class TilesetDescriptorOptions private constructor(
    val styleURI: String,
    val minZoom: Int,
    val maxZoom: Int,
    val pixelRatio: Float,
) {
    class Builder {
        private var styleURI: String = Style.STANDARD
        private var minZoom: Int = 0
        private var maxZoom: Int = 16
        private var pixelRatio: Float = 1f

        fun styleURI(styleURI: String): Builder = apply { this.styleURI = styleURI }
        fun minZoom(minZoom: Int): Builder = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Int): Builder = apply { this.maxZoom = maxZoom }
        fun pixelRatio(pixelRatio: Float): Builder = apply { this.pixelRatio = pixelRatio }
        fun build(): TilesetDescriptorOptions = TilesetDescriptorOptions(styleURI, minZoom, maxZoom, pixelRatio)
    }
}

class OfflineManager {

    /**
     * The style's tiles are kept down to its sources' last zoom level (vector streets 16, raster
     * imagery 19); deeper zooms reuse those tiles. Sizes per tile are typical averages.
     */
    fun createTilesetDescriptor(options: TilesetDescriptorOptions): TilesetDescriptor {
        val isImagery = options.styleURI.contains("satellite")
        val sourceMaxZoom = if (isImagery) 19 else 16
        val bytesPerTile = if (isImagery) (40_000 * options.pixelRatio).toLong() else 25_000L
        val maxZoom = minOf(options.maxZoom, sourceMaxZoom)
        return TilesetDescriptor(options.styleURI, minOf(options.minZoom, maxZoom), maxZoom, options.pixelRatio, bytesPerTile)
    }
}
