package com.norrorix.atom.features.dashboard.map.arcgis

/**
 * A single ArcGIS feature with its bounding box.
 *
 * @param paths  the feature's paths; coordinates are x/y pairs flattened as
 *               [x0, y0, x1, y1, ...].
 * @param symbol this feature's symbol, if any.
 * @param objectId the feature's object id, or [NO_OBJECT_ID].
 * @param detailsOffset offset of this feature's details (-1 when unknown).
 * @param detailsLength length of those details (0 when unknown).
 */
class ArcGisFeature(
    val objectId: Long,
    val kind: Kind,
    val paths: Array<DoubleArray>,
    val symbol: Symbol?,
    val detailsOffset: Long = -1,
    val detailsLength: Int = 0,
) {

    enum class Kind { Point, Line, Polygon }

    val minX: Double
    val minY: Double
    val maxX: Double
    val maxY: Double

    // Bounding box over every coordinate pair of every path
    init {
        // With no coordinate pairs the box stays inverted, so intersects is false for any finite
        // query.
        var minX = Double.MAX_VALUE
        var minY = Double.MAX_VALUE
        var maxX = -Double.MAX_VALUE
        // Negated MAX_VALUE, because Double.MIN_VALUE is the smallest positive value.
        var maxY = -Double.MAX_VALUE
        paths.forEach { path ->
            var i = 0
            // A trailing unpaired value in a path is ignored.
            while (i + 1 < path.size) {
                val x = path[i]
                val y = path[i + 1]
                if (x < minX) minX = x
                if (x > maxX) maxX = x
                if (y < minY) minY = y
                if (y > maxY) maxY = y
                i += 2
            }
        }
        this.minX = minX
        this.minY = minY
        this.maxX = maxX
        this.maxY = maxY
    }

    /**
     * Closed bounds: a box 0..1 touching a query 1..2 counts as intersecting.
     */
    fun intersects(x0: Double, y0: Double, x1: Double, y1: Double) =
        minX <= x1 && maxX >= x0 && minY <= y1 && maxY >= y0

    companion object {
        const val NO_OBJECT_ID = -1L
    }
}
