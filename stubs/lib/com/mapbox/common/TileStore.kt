// Stand-in for the Mapbox common library (com.mapbox.common), which the registry does not serve.
// Written from the app's calls only. A TileStore here keeps tile regions (per process) and
// estimates and "loads" them from the area asked: it counts the Web Mercator tiles that cover
// the region's geometry for each tileset descriptor, and sizes them with fixed per-tile sizes.
// No tile is fetched or drawn.
package com.mapbox.common

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan
import kotlin.math.cos

/** A running operation that can be stopped. */
fun interface Cancelable {
    fun cancel()
}

/**
 * One tileset to keep offline: its style, zoom range, and the size one of its tiles takes.
 * Built by OfflineManager.createTilesetDescriptor.
 */
class TilesetDescriptor(
    val styleURI: String,
    val minZoom: Int,
    val maxZoom: Int,
    val pixelRatio: Float,
    /** Bytes one tile of this tileset takes on disk. */
    val bytesPerTile: Long,
) {
    override fun toString(): String = "TilesetDescriptor($styleURI, z$minZoom-$maxZoom)"
}

class TileRegionLoadOptions private constructor(
    val geometry: Geometry?,
    val descriptors: List<TilesetDescriptor>,
) {
    class Builder {
        private var geometry: Geometry? = null
        private var descriptors: List<TilesetDescriptor> = emptyList()

        fun geometry(geometry: Geometry?): Builder = apply { this.geometry = geometry }
        fun descriptors(descriptors: List<TilesetDescriptor>): Builder = apply { this.descriptors = descriptors }
        fun build(): TileRegionLoadOptions = TileRegionLoadOptions(geometry, descriptors)
    }
}

class TileRegionEstimateOptions(
    val errorMargin: Float,
    val preciseEstimationTimeout: Long,
    val timeout: Long,
    val extraOptions: Value?,
)

class TileRegionEstimateProgress(
    val requiredResourceCount: Long,
    val completedResourceCount: Long,
    val erroredResourceCount: Long,
)

class TileRegionEstimateResult(
    val errorMargin: Double,
    val transferSize: Long,
    val storageSize: Long,
)

class TileRegionLoadProgress(
    val completedResourceCount: Long,
    val completedResourceSize: Long,
    val erroredResourceCount: Long,
    val requiredResourceCount: Long,
    val loadedResourceCount: Long,
    val loadedResourceSize: Long,
)

class TileRegion(
    val id: String,
    val requiredResourceCount: Long,
    val completedResourceCount: Long,
    val completedResourceSize: Long,
) {
    override fun toString(): String = "TileRegion($id, $completedResourceCount/$requiredResourceCount, $completedResourceSize B)"
}

enum class TileRegionErrorType { CANCELED, DOES_NOT_EXIST, TILESET_DESCRIPTOR, DISK_FULL, OTHER, TILE_COUNT_EXCEEDED }

class TileRegionError(val type: TileRegionErrorType, val message: String) {
    override fun toString(): String = "TileRegionError(type=$type, message=$message)"
}

fun interface TileRegionEstimateProgressCallback {
    fun run(progress: TileRegionEstimateProgress)
}

fun interface TileRegionEstimateResultCallback {
    fun run(result: Expected<TileRegionError, TileRegionEstimateResult>)
}

fun interface TileRegionLoadProgressCallback {
    fun run(progress: TileRegionLoadProgress)
}

fun interface TileRegionCallback {
    fun run(region: Expected<TileRegionError, TileRegion>)
}

/** The tile regions kept on the device. Every instance shares the one store of the process. */
class TileStore private constructor() {

    fun setOption(key: String, value: Value) {
        options[key] = value
    }

    fun getOption(key: String): Value? = options[key]

    fun estimateTileRegion(
        id: String,
        loadOptions: TileRegionLoadOptions,
        estimateOptions: TileRegionEstimateOptions?,
        onProgress: TileRegionEstimateProgressCallback,
        onFinished: TileRegionEstimateResultCallback,
    ): Cancelable {
        val canceled = AtomicBoolean(false)
        worker.execute {
            if (canceled.get()) return@execute onFinished.run(Expected.error(canceledError()))
            val plan = plan(loadOptions) ?: return@execute onFinished.run(
                Expected.error(TileRegionError(TileRegionErrorType.TILESET_DESCRIPTOR, "No geometry or tileset descriptors"))
            )
            // Progress comes once, already complete, and transfer and storage size are both the
            // fixed per-tile total, while the real TileStore estimates the network transfer
            // separately from what it stores.
            onProgress.run(TileRegionEstimateProgress(plan.count, plan.count, 0))
            if (canceled.get()) return@execute onFinished.run(Expected.error(canceledError()))
            onFinished.run(
                Expected.value(TileRegionEstimateResult((estimateOptions?.errorMargin ?: 0f).toDouble(), plan.size, plan.size))
            )
        }
        return Cancelable { canceled.set(true) }
    }

    fun loadTileRegion(
        id: String,
        loadOptions: TileRegionLoadOptions,
        onProgress: TileRegionLoadProgressCallback,
        onFinished: TileRegionCallback,
    ): Cancelable {
        val canceled = AtomicBoolean(false)
        worker.execute {
            val plan = plan(loadOptions) ?: return@execute onFinished.run(
                Expected.error(TileRegionError(TileRegionErrorType.TILESET_DESCRIPTOR, "No geometry or tileset descriptors"))
            )
            val quota = (options["disk-quota"]?.contents as? Long)?.takeIf { it > 0 }
            if (quota != null && plan.size > quota) {
                return@execute onFinished.run(Expected.error(TileRegionError(TileRegionErrorType.DISK_FULL, "Disk quota exceeded")))
            }
            // Tiles of the same region already kept count as done; the rest "arrive" in steps.
            val kept = regions[id]?.completedResourceCount ?: 0L
            // Nothing is downloaded here: the count rises in about twenty equal steps (100 tiles
            // give a step of 5 and twenty callbacks) and the region is kept as complete, where the
            // real store fetches each tile.
            var done = min(kept, plan.count)
            val step = max(1L, plan.count / PROGRESS_STEPS)
            while (done < plan.count) {
                if (canceled.get()) return@execute onFinished.run(Expected.error(canceledError()))
                done = min(plan.count, done + step)
                val size = done * plan.size / max(1L, plan.count)
                onProgress.run(TileRegionLoadProgress(done, size, 0, plan.count, done, size))
            }
            val region = TileRegion(id, plan.count, plan.count, plan.size)
            regions[id] = region
            onFinished.run(Expected.value(region))
        }
        return Cancelable { canceled.set(true) }
    }

    fun removeTileRegion(id: String, callback: TileRegionCallback) {
        worker.execute {
            val removed = regions.remove(id)
            callback.run(
                if (removed != null) Expected.value(removed)
                else Expected.error(TileRegionError(TileRegionErrorType.DOES_NOT_EXIST, "Tile region $id does not exist"))
            )
        }
    }

    fun removeTileRegion(id: String) {
        regions.remove(id)
    }

    fun getTileRegion(id: String, callback: TileRegionCallback) {
        worker.execute {
            val region = regions[id]
            callback.run(
                if (region != null) Expected.value(region)
                else Expected.error(TileRegionError(TileRegionErrorType.DOES_NOT_EXIST, "Tile region $id does not exist"))
            )
        }
    }

    private class Plan(val count: Long, val size: Long)

    private fun plan(options: TileRegionLoadOptions): Plan? {
        val geometry = options.geometry ?: return null
        if (options.descriptors.isEmpty()) return null
        val rings = ringsOf(geometry).filter { it.isNotEmpty() }
        if (rings.isEmpty()) return null
        var count = 0L
        var size = 0L
        options.descriptors.forEach { descriptor ->
            for (z in descriptor.minZoom..descriptor.maxZoom) {
                val tiles = rings.sumOf { TileCover.count(it, z) }
                count += tiles
                // Size is a fixed bytesPerTile per tile, where the real store sums the actual
                // sizes of the tiles it fetched.
                size += tiles * descriptor.bytesPerTile
            }
        }
        return Plan(count, size)
    }

    private fun ringsOf(geometry: Geometry): List<List<Point>> = when (geometry) {
        is Polygon -> geometry.coordinates().take(1)
        is MultiPolygon -> geometry.coordinates().mapNotNull { it.firstOrNull() }
        is LineString -> listOf(geometry.coordinates())
        is Point -> listOf(listOf(geometry))
        else -> emptyList()
    }

    private fun canceledError() = TileRegionError(TileRegionErrorType.CANCELED, "Operation canceled")

    companion object {
        private const val PROGRESS_STEPS = 20L
        private val regions = ConcurrentHashMap<String, TileRegion>()
        private val options = ConcurrentHashMap<String, Value>()
        private val worker = Executors.newSingleThreadExecutor { Thread(it, "TileStore").apply { isDaemon = true } }
        private val shared by lazy { TileStore() }

        @JvmStatic
        fun create(): TileStore = shared

        @JvmStatic
        fun create(path: String): TileStore = shared
    }
}

/** Counts the Web Mercator tiles of one zoom level that a ring (or line, or point) touches. */
internal object TileCover {
    private const val EXACT_LIMIT = 20_000L

    fun count(ring: List<Point>, zoom: Int): Long {
        val n = 2.0.pow(zoom)
        val xs = ring.map { tileX(it.longitude(), n) }
        val ys = ring.map { tileY(it.latitude(), n) }
        val maxIndex = n.toLong() - 1
        val x0 = floor(xs.min()).toLong().coerceIn(0, maxIndex)
        val x1 = floor(xs.max()).toLong().coerceIn(0, maxIndex)
        val y0 = floor(ys.min()).toLong().coerceIn(0, maxIndex)
        val y1 = floor(ys.max()).toLong().coerceIn(0, maxIndex)
        val boxCount = (x1 - x0 + 1) * (y1 - y0 + 1)
        // Small boxes are checked tile by tile against the ring; large ones count whole.
        if (ring.size < 3 || boxCount <= 4 || boxCount > EXACT_LIMIT) return boxCount
        var count = 0L
        for (x in x0..x1) for (y in y0..y1) {
            if (touches(xs, ys, x.toDouble(), y.toDouble())) count++
        }
        return max(count, 1)
    }

    private fun tileX(lng: Double, n: Double) = (lng + 180.0) / 360.0 * n

    private fun tileY(lat: Double, n: Double): Double {
        val rad = lat.coerceIn(-85.0511, 85.0511) * PI / 180.0
        return (1.0 - ln(tan(rad) + 1.0 / cos(rad)) / PI) / 2.0 * n
    }

    /** Whether the unit tile at (tx, ty) touches the polygon given in tile coordinates. */
    private fun touches(xs: List<Double>, ys: List<Double>, tx: Double, ty: Double): Boolean {
        // A vertex inside the tile.
        for (i in xs.indices) if (xs[i] >= tx && xs[i] <= tx + 1 && ys[i] >= ty && ys[i] <= ty + 1) return true
        // The tile centre inside the polygon.
        if (inside(xs, ys, tx + 0.5, ty + 0.5)) return true
        // An edge crossing the tile's border.
        val corners = listOf(tx to ty, tx + 1 to ty, tx + 1 to ty + 1, tx to ty + 1)
        for (i in xs.indices) {
            val j = (i + 1) % xs.size
            for (k in corners.indices) {
                val a = corners[k]
                val b = corners[(k + 1) % 4]
                if (crosses(xs[i], ys[i], xs[j], ys[j], a.first, a.second, b.first, b.second)) return true
            }
        }
        return false
    }

    private fun inside(xs: List<Double>, ys: List<Double>, px: Double, py: Double): Boolean {
        var result = false
        var j = xs.size - 1
        for (i in xs.indices) {
            if ((ys[i] > py) != (ys[j] > py) && px < (xs[j] - xs[i]) * (py - ys[i]) / (ys[j] - ys[i]) + xs[i]) result = !result
            j = i
        }
        return result
    }

    private fun crosses(ax: Double, ay: Double, bx: Double, by: Double, cx: Double, cy: Double, dx: Double, dy: Double): Boolean {
        fun side(px: Double, py: Double, qx: Double, qy: Double, rx: Double, ry: Double) =
            (qx - px) * (ry - py) - (qy - py) * (rx - px)
        val d1 = side(cx, cy, dx, dy, ax, ay)
        val d2 = side(cx, cy, dx, dy, bx, by)
        val d3 = side(ax, ay, bx, by, cx, cy)
        val d4 = side(ax, ay, bx, by, dx, dy)
        return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))
    }
}
