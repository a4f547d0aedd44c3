/*
 * Picks the feature under a tap, using x, y and tolerance in the same units as the feature paths.
 * Features are filtered by bounds, then measured by kind: vertex distance for points, segment
 * distance for lines, and zero inside a polygon or edge distance outside it. Anything beyond
 * tolerance is dropped.
 */
package com.norrorix.atom.features.dashboard.map.arcgis

import kotlin.math.sqrt

/** Nearest feature under a tap. Polygons: point-in-polygon. Lines: distance to a
 *  segment. Points: distance to the vertex. */
object ArcGisHitTest {

    fun find(
        features: List<ArcGisFeature>,
        x: Double,
        y: Double,
        tolerance: Double,
    ): ArcGisFeature? {
        var best: ArcGisFeature? = null
        var bestKind = Int.MAX_VALUE
        var bestDistance = Double.MAX_VALUE
        for (feature in features) {
            if (!feature.intersects(x - tolerance, y - tolerance, x + tolerance, y + tolerance)) continue
            val distance = when (feature.kind) {
                ArcGisFeature.Kind.Point -> nearestPoint(feature.paths, x, y)
                ArcGisFeature.Kind.Line -> nearestSegment(feature.paths, x, y)
                ArcGisFeature.Kind.Polygon -> {
                    // Inside counts as distance 0, so a tap within a polygon always passes the
                    // tolerance check.
                    if (contains(feature.paths, x, y)) 0.0
                    else nearestSegment(feature.paths, x, y)
                }
            }
            if (distance > tolerance) continue
            // A lower kind ordinal wins; within the same kind the nearer feature wins, the later one on a tie.
            val kind = feature.kind.ordinal
            if (kind < bestKind || (kind == bestKind && distance <= bestDistance)) {
                bestKind = kind
                best = feature
                bestDistance = distance
            }
        }
        return best
    }

    private fun nearestPoint(paths: Array<DoubleArray>, x: Double, y: Double): Double {
        var best = Double.MAX_VALUE
        for (path in paths) {
            var i = 0
            while (i + 1 < path.size) {
                best = minOf(best, distance(x, y, path[i], path[i + 1]))
                i += 2
            }
        }
        return best
    }

    private fun nearestSegment(paths: Array<DoubleArray>, x: Double, y: Double): Double {
        var best = Double.MAX_VALUE
        for (path in paths) {
            // A one-position path has no segment, so that position is measured directly.
            if (path.size == 2) best = minOf(best, distance(x, y, path[0], path[1]))
            var i = 0
            // The last position is not joined back to the first, so a ring's closing edge counts
            // only when the ring repeats its first position.
            while (i + 3 < path.size) {
                best = minOf(best, segmentDistance(x, y, path[i], path[i + 1], path[i + 2], path[i + 3]))
                i += 2
            }
        }
        return best
    }

    /** Even-odd rule across every ring, so holes and multipolygons both come out right. */
    private fun contains(rings: Array<DoubleArray>, x: Double, y: Double): Boolean {
        // One flag spans all rings, so a tap inside an outer ring and its hole flips twice and
        // ends outside.
        var inside = false
        for (ring in rings) {
            var j = ring.size / 2 - 1
            for (i in 0 until ring.size / 2) {
                val xi = ring[i * 2]
                val yi = ring[i * 2 + 1]
                val xj = ring[j * 2]
                val yj = ring[j * 2 + 1]
                // A ray toward +x flips the flag at each crossing; requiring the edge to straddle
                // y also keeps yj - yi from being zero.
                if (((yi > y) != (yj > y)) && (x < (xj - xi) * (y - yi) / (yj - yi) + xi)) inside = !inside
                j = i
            }
        }
        return inside
    }

    private fun segmentDistance(px: Double, py: Double, ax: Double, ay: Double, bx: Double, by: Double): Double {
        val dx = bx - ax
        val dy = by - ay
        val lengthSquared = dx * dx + dy * dy
        // A zero-length segment has no direction, so measure to its endpoint.
        if (lengthSquared == 0.0) return distance(px, py, ax, ay)
        // Projection fraction, clamped to the segment: A(0,0), B(2,0), P(3,1) gives 1.5, clamped
        // to 1, so distance to (2,0) is sqrt(2).
        val t = (((px - ax) * dx + (py - ay) * dy) / lengthSquared).coerceIn(0.0, 1.0)
        return distance(px, py, ax + t * dx, ay + t * dy)
    }

    private fun distance(ax: Double, ay: Double, bx: Double, by: Double): Double {
        val dx = bx - ax
        val dy = by - ay
        return sqrt(dx * dx + dy * dy)
    }
}
