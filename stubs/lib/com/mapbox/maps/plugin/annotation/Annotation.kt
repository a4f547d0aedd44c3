// Stand-in for the Mapbox Maps SDK annotation plugin (com.mapbox.maps.plugin.annotation), which
// the registry does not serve. Written from the app's calls only. Managers keep their
// annotations, cluster points by screen distance like the SDK's GeoJSON clustering, answer
// taps and rendered-feature queries, and draw nothing.
package com.mapbox.maps.plugin.annotation

import android.graphics.Color
import com.mapbox.geojson.Feature
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.expressions.generated.Expression

data class ClusterOptions(
    val cluster: Boolean = true,
    val clusterRadius: Long = 50,
    val clusterMaxZoom: Long = 14,
    val circleRadiusExpression: Expression? = null,
    val colorLevels: List<Pair<Int, Int>> = listOf(Pair(0, Color.BLUE)),
    val textColor: Int = Color.WHITE,
    val textColorExpression: Expression? = null,
    val textSize: Double = 12.0,
    val textSizeExpression: Expression? = null,
    val textField: Expression? = null,
    val clusterProperties: HashMap<String, Any>? = null,
)

data class AnnotationSourceOptions(
    val maxZoom: Long = 18,
    val buffer: Long = 128,
    val lineMetrics: Boolean = false,
    val tolerance: Double = 0.375,
    val clusterOptions: ClusterOptions? = null,
)

data class AnnotationConfig(
    val belowLayerId: String? = null,
    val layerId: String? = null,
    val sourceId: String? = null,
    val annotationSourceOptions: AnnotationSourceOptions? = null,
)

/** A cluster of point annotations, as the cluster click listener gets it. */
class ClusterFeature(val originalFeature: Feature) {
    val pointCount: Long
        get() = originalFeature.getNumberProperty("point_count")?.toLong() ?: 0L
}

fun interface OnClusterClickListener {
    fun onClusterClick(cluster: ClusterFeature): Boolean
}

/** A manager that takes part in tap handling. */
interface ClickTarget {
    /** Handles a tap at [screen] if one of its annotations is there. */
    fun handleClick(screen: ScreenCoordinate): Boolean
}

class AnnotationPlugin internal constructor(val mapView: MapView) {
    internal val targets = mutableListOf<ClickTarget>()
    private var nextLayer = 0

    internal fun register(target: ClickTarget) {
        targets.add(target)
    }

    internal fun newLayerId(kind: String): String = "mapbox-android-$kind-layer-${nextLayer++}"

    /** Points are tried before lines, as points are drawn above them. */
    internal fun handleClick(screen: ScreenCoordinate): Boolean =
        targets.sortedBy { if (it is com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager) 0 else 1 }
            .any { it.handleClick(screen) }
}

val MapView.annotations: AnnotationPlugin
    get() = annotationPlugin
