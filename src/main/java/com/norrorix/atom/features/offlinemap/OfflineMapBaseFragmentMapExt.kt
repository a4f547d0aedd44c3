/*
 * Extension functions on OfflineMapBaseFragment draw and maintain asset markers, group markers,
 * cluster markers and polylines on a Mapbox map, and move its camera. displayMarkers rebuilds
 * every annotation and fills the fragment's maps: allAssetsMap, groupAssetsMap,
 * assetIdToAnnotationMap and polylineAnnotationMap. The later update, delete and refresh calls
 * find annotations only through these maps, so they need displayMarkers to have run first. Each
 * annotation's data holds either "id" for one asset or "uniqueId", a location hash code that keys
 * groupAssetsMap, and getAssetIds turns either form back into asset ids. Marker images are bitmaps
 * that are cached and registered in the style under ids built from type, colour, count and active
 * state.
 */
package com.norrorix.atom.features.offlinemap

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapCluster
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import kotlin.math.abs

/**
 * Compares the camera against lastCameraState using fixed thresholds, so small drift does not
 * count as a change.
 */
fun OfflineMapBaseFragment<*, *>.isCameraChanged(current: CameraState?): Boolean = with(this) {
    // Treat a missing previous state as a change
    val last = lastCameraState ?: return@with true

    // If current state is null, assume no significant change (avoid unnecessary updates)
    current ?: return@with false

    val latDiff = abs(current.center.latitude() - last.center.latitude())
    val lonDiff = abs(current.center.longitude() - last.center.longitude())
    val zoomDiff = abs(current.zoom - last.zoom)
    val bearingDiff = abs(current.bearing - last.bearing)
    val pitchDiff = abs(current.pitch - last.pitch)

    // A single difference past its threshold is enough. For example, zoom going from 12.0 to 12.4
    // gives 0.4, which is not above 0.5, so the result is false unless the centre moved more than
    // 0.001 degrees or bearing or pitch moved more than 5.
    latDiff > 0.001 || lonDiff > 0.001 || zoomDiff > 0.5 || bearingDiff > 5 || pitchDiff > 5
}

fun OfflineMapBaseFragment<*, *>.getMapBoundsCoordinates(): List<List<Double>>? = with(this) {
    val mapBox = mapView?.mapboxMap ?: return@with null
    // Bounds come from the current camera state, converted by toCameraOptions, so padding, bearing
    // and pitch are taken into account.
    val mapCameraBounds = mapBox.coordinateBoundsForCamera(mapBox.cameraState.toCameraOptions())
    // Builds a closed ring of [longitude, latitude] pairs: northeast, northwest, southwest,
    // southeast, and northeast again. The first and last points are equal so the list can serve as
    // a polygon outline.
    listOf(
        listOf(mapCameraBounds.northeast.longitude(), mapCameraBounds.northeast.latitude()),
        listOf(mapCameraBounds.southwest.longitude(), mapCameraBounds.northeast.latitude()),
        listOf(mapCameraBounds.southwest.longitude(), mapCameraBounds.southwest.latitude()),
        listOf(mapCameraBounds.northeast.longitude(), mapCameraBounds.southwest.latitude()),
        listOf(mapCameraBounds.northeast.longitude(), mapCameraBounds.northeast.latitude())
    )
}

/**
 * "id" wins over "uniqueId". A non-object element, an object with neither key, or a uniqueId with
 * no group all return null.
 */
fun OfflineMapBaseFragment<*, *>.getAssetIds(jsonElement: JsonElement?): List<String>? = with(this) {
    if (jsonElement == null) return@with null
    if (jsonElement.isJsonObject) {
        val jsonObject = jsonElement.asJsonObject
        if (jsonObject.has("id")) {
            // Use single asset id
            return@with listOf(jsonObject["id"].asString)
        } else if (jsonObject.has("uniqueId")) {
            // Handle uniqueId mapping to a list of ids
            return@with groupAssetsMap[jsonObject["uniqueId"].asInt]?.map { it.id }
        }
    }
    return@with null
}

fun OfflineMapBaseFragment<*, *>.getAssetsFromData(jsonElement: JsonElement?): List<AssetMapSearchItem>? =
    with(this) {
        val assetIds = getAssetIds(jsonElement) ?: return@with null
        // Ids missing from allAssetsMap are dropped, so the list can be shorter than the ids or
        // empty, but is null only when no ids resolved.
        return@with assetIds.mapNotNull { allAssetsMap[it] }
    }

/**
 * Removes every point and polyline annotation and empties all four lookup maps. polylineAssets and
 * lastSelectedAsset are left as they are.
 */
fun OfflineMapBaseFragment<*, *>.clearMarkers() = with(this) {
    pointAnnotationManager?.deleteAll()
    polylineAnnotationManager?.deleteAll()
    allAssetsMap.clear()
    groupAssetsMap.clear()
    assetIdToAnnotationMap.clear()
    polylineAnnotationMap.clear()
}

fun OfflineMapBaseFragment<*, *>.displayMarkers(
    assets: List<AssetMapSearchItem>,
    groups: Map<Int, List<AssetMapSearchItem>>,
    callback: (() -> Unit)? = null
) = with(this) {
    displayMarkers(emptyList(), assets, groups, callback)
}

fun OfflineMapBaseFragment<*, *>.displayMarkers(
    clusters: List<MapCluster>,
    assets: List<AssetMapSearchItem>,
    groups: Map<Int, List<AssetMapSearchItem>>,
    callback: (() -> Unit)? = null
) = with(this) {
    // Everything below runs inside the getStyle callback, so it may finish after this function
    // returns. The optional callback marks completion.
    val mapBox = mapView?.mapboxMap ?: return@with
    mapBox.getStyle { style ->

        // Clear existing annotations and caches
        pointAnnotationManager?.deleteAll()
        polylineAnnotationManager?.deleteAll()
        assetIdToAnnotationMap.clear()
        polylineAnnotationMap.clear()
        allAssetsMap.clear()
        lastSelectedAsset = null
        placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        // Store data
        assets.forEach { asset ->
            allAssetsMap[asset.id] = asset
        }
        // groupAssetsMap is replaced, not cleared. It must be set before the loop at 193, because
        // getAssetIds reads it to map group annotations to member ids.
        groupAssetsMap = groups.toMutableMap()
        // Keeps LineString assets. At a grouped location only the group's first member is kept, so
        // shared locations produce one polyline, matching the id that deletePolyline and
        // updatePolyline look up.
        polylineAssets = assets.filter {
            it.location.type == LocationType.LineString
                    && if (groups.containsKey((it.location.hashCode()))) {
                it.id == (groups[it.location.hashCode()]?.first()?.id)
            } else {
                true
            }
        }.toMutableList()

        // Cache to store iconOffsets (to optimize calculations)
        val iconOffsetCache = mutableMapOf<String, List<Double>>()

        // Prepare all annotations for batch creation
        val allAnnotationOptions = mutableListOf<PointAnnotationOptions>()

        clusters.forEach {
            // Counts above 999 share one image. For example, a count of 1500 uses
            // "local_cluster_999+", while 42 uses "local_cluster_42".
            val countText = if (it.count > 999) "999+" else it.count.toString()
            val imageId = "local_cluster_$countText"

            // Add the images to style if not already added
            if (!style.styleSourceExists(imageId)) {
                // The bitmap is rendered once per label and kept in groupMarkerCache, which is not
                // cleared at the end of this function.
                val cachedImage = groupMarkerCache.getOrPut(imageId) {
                    createLocalClusterMarker(countText)
                }
                style.addImage(imageId, cachedImage)
            }

            val point = Point.fromLngLat(it.location.latLng().longitude, it.location.latLng().latitude)
            val jsonObject = JsonObject().apply {
                // Cluster data has neither "id" nor "uniqueId", so getAssetIds returns null and
                // clusters never enter assetIdToAnnotationMap.
                addProperty("cluster", true)
            }

            allAnnotationOptions.add(
                PointAnnotationOptions()
                    .withPoint(point)
                    .withIconImage(imageId)
                    .withIconAnchor(IconAnchor.CENTER)
                    .withData(jsonObject)
            )
        }

        // Assets whose location hash is a group key are skipped here and drawn once through their
        // group marker below.
        assets.forEach { asset ->
            if (!groups.containsKey(asset.location.hashCode())) {
                allAnnotationOptions.add(
                    getAssetPointAnnotationOptions(
                        style,
                        asset,
                        active = false,
                        iconOffsetCache
                    )
                )
            }
        }

        groups.forEach {
            val firstItem = it.value.first()
            // Requires each group's first item to hash to that group's key, otherwise the !!
            // throws; first() also throws on an empty group.
            val group = groups[firstItem.location.hashCode()]!!
            getGroupMarkerPointAnnotationOptions(style, firstItem, group)?.let {
                allAnnotationOptions.add(it)
            }
        }

        // Batch create all annotations at once
        val createdAnnotations = pointAnnotationManager?.create(allAnnotationOptions) ?: emptyList()

        // A group annotation is stored under every member id, so several keys can point to the
        // same annotation object.
        createdAnnotations.forEach { annotation ->
            getAssetIds(annotation.data)?.forEach { assetId ->
                assetIdToAnnotationMap[assetId] = annotation
            }
        }

        // Clear memory caches
        markerCache.clear()

        callback?.invoke()
    }
}

fun OfflineMapBaseFragment<*, *>.addAssetImageToStyle(
    style: Style,
    asset: AssetMapSearchItem,
    active: Boolean
): String = with(this) {
    // A null markerType falls back to the generic drawable and to the "default" image id, so every
    // asset still gets an image.
    val drawableId =
        asset.markerType?.mapIcon(active) ?: R.drawable.mkr_generic_default
    // Active and inactive images get separate ids, for example "marker_default" and
    // "marker_default_active", so both can be in the style at once.
    val imageId = "marker_${asset.markerType?.value ?: "default"}${if (active) "_active" else ""}"

    // Check if the image is already cached, if not, create and cache it
    if (!style.styleSourceExists(imageId)) {
        val cachedImage = markerCache.getOrPut(imageId) {
            // The resource is decoded at most once per image id until markerCache is cleared in
            // displayMarkers.
            BitmapFactory.decodeResource(resources, drawableId)
        }

        style.addImage(imageId, cachedImage)
    }

    return@with imageId
}

/**
 * Builds a single-asset annotation whose data is {"id": asset.id}. The image's vertical anchor
 * becomes an icon offset.
 */
fun OfflineMapBaseFragment<*, *>.getAssetPointAnnotationOptions(
    style: Style,
    asset: AssetMapSearchItem,
    active: Boolean,
    iconOffsetCache: MutableMap<String, List<Double>>? = null
): PointAnnotationOptions = with(this) {
    val imageId = addAssetImageToStyle(style, asset, active)
    val jsonObject = JsonObject().apply {
        addProperty("id", asset.id)
    }

    // Define icon offset (using memoization for repeated calculations)
    val yPos = asset.markerType?.getAnchorY(active) ?: 0.5f
    // When a cache is passed, the offset is computed once per image id; calls without a cache
    // compute it every time.
    val offset = iconOffsetCache?.get(imageId) ?: calculateIconOffset(style, imageId, yPos)

    // Cache the icon offset for reuse
    iconOffsetCache?.put(imageId, offset)

    return@with PointAnnotationOptions()
        .withPoint(Point.fromLngLat(asset.location.latLng().longitude, asset.location.latLng().latitude))
        .withIconImage(imageId)
        .withIconAnchor(IconAnchor.CENTER)
        .withIconOffset(offset)
        .withData(jsonObject)
}


/**
 * Coordinates are read as [longitude, latitude]. markerType must be non-null, or the !! throws.
 */
fun OfflineMapBaseFragment<*, *>.addPolyline(asset: AssetMapSearchItem) = with(this) {
    val points = asset.location.coordinates.map {
        Point.fromLngLat(it[0], it[1])
    }
    addPolyline(points, asset.markerType!!.color(), asset)
}

fun OfflineMapBaseFragment<*, *>.addPolyline(
    points: List<Point>,
    color: Int,
    data: AssetMapSearchItem?
) = with(this) {
    // Data is attached only when an asset is given, and only then is the annotation recorded in
    // polylineAnnotationMap, replacing any earlier entry for that id.
    val jsonObject = if (data != null) JsonObject().apply {
        addProperty("id", data.id)
    } else null
    val polylineAnnotationOptions = PolylineAnnotationOptions()
        .withPoints(points).withLineColor(requireContext().getColorCompat(color))
        .withLineWidth(1.px.toDouble()).withLineOpacity(0.8)
    if (jsonObject != null) {
        polylineAnnotationOptions.withData(jsonObject)
    }
    val polylineAnnotation = polylineAnnotationManager?.create(polylineAnnotationOptions)
    if (data != null && polylineAnnotation != null)
        polylineAnnotationMap[data.id] = polylineAnnotation
}

/**
 * Removing any one member id deletes the shared annotation. removeIf then clears the other ids
 * pointing to it, so the whole group marker and all its keys disappear together.
 */
fun OfflineMapBaseFragment<*, *>.deleteMarker(id: String) = with(this) {
    assetIdToAnnotationMap.remove(id)?.let { annotation ->
        pointAnnotationManager?.delete(annotation)
        assetIdToAnnotationMap.entries.removeIf { it.value == annotation }
    }
}

fun OfflineMapBaseFragment<*, *>.deletePolyline(asset: AssetMapSearchItem) = with(this) {
    // At a grouped location the polyline is stored under the group's first member id, as chosen in
    // displayMarkers, so that id is used to find it.
    val assetId = if (groupAssetsMap.containsKey(asset.location.hashCode())) {
        groupAssetsMap[asset.location.hashCode()]?.first()?.id
    } else {
        asset.id
    }
    assetId?.let { id ->
        polylineAnnotationMap.remove(id)?.let { annotation ->
            polylineAnnotationManager?.delete(annotation)
        }
    }
}

fun OfflineMapBaseFragment<*, *>.updatePolyline(asset: AssetMapSearchItem, isSelected: Boolean) = with(this) {
    val assetId = if (groupAssetsMap.containsKey(asset.location.hashCode())) {
        groupAssetsMap[asset.location.hashCode()]?.first()?.id
    } else {
        asset.id
    }
    assetId?.let { id ->
        polylineAnnotationMap[id]?.let { polylineAnnotation ->
            polylineAnnotation.lineOpacity = if (isSelected) 1.0 else 0.8
            polylineAnnotation.lineWidth = if (isSelected) 2.px.toDouble() else 1.px.toDouble()
            polylineAnnotationManager?.update(polylineAnnotation)
        }
    }
}

fun OfflineMapBaseFragment<*, *>.getGroupMarkerPointAnnotationOptions(
    style: Style,
    asset: AssetMapSearchItem,
    group: List<AssetMapSearchItem>?
): PointAnnotationOptions? = with(this) {
    // Returns null only when group is null. The icon always uses the inactive group image and a
    // centred offset.
    if (group == null) return null
    val accentColor = group.first().markerType?.color() ?: R.color.colorAccent
    val imageId = addGroupMarkerImageToStyle(style, false, group.size, accentColor)
    val point = Point.fromLngLat(
        group.first().location.latLng().longitude,
        group.first().location.latLng().latitude
    )
    val jsonObject = JsonObject().apply {
        // uniqueId is the location hash code, the same key that groupAssetsMap uses, which lets
        // getAssetIds turn this annotation back into the member ids.
        addProperty("uniqueId", asset.location.hashCode())
    }
    return@with PointAnnotationOptions()
        .withPoint(point)
        .withIconImage(imageId)
        .withIconAnchor(IconAnchor.CENTER)
        .withIconOffset(calculateIconOffset(style, imageId, 0.5f))
        .withData(jsonObject)
}

/**
 * Runs after an asynchronous rendered-features query. It hides polylines whose assets are not
 * among the visible single or group markers, and shows those that are visible but missing.
 */
fun OfflineMapBaseFragment<*, *>.adjustPolylinesByCluster() = with(this) {
    getAllVisibleNonClusteredAssetIds { visibleAssetIds ->

        // Determine assets of polylines displayed on map
        val markerIds = polylineAnnotationManager?.annotations?.mapNotNull {
            // Polyline data holds {"id": ...}, so each displayed polyline resolves to its asset
            // here.
            getAssetsFromData(it.data)
        }?.flatten() ?: emptyList()


        // Delete polylines whose assets are not visible
        markerIds.filter { !visibleAssetIds.contains(it.id) }.forEach {
            deletePolyline(it)
        }

        // Show visible polylines that are not displayed yet
        if (visibleAssetIds.isNotEmpty()) {
            polylineAssets.filter { polylineAsset ->
                visibleAssetIds.contains(polylineAsset.id) && !markerIds.any { it.id == polylineAsset.id }
            }.forEach {
                addPolyline(it)
            }
        }
    }
}

fun OfflineMapBaseFragment<*, *>.addGroupMarkerImageToStyle(
    style: Style,
    active: Boolean,
    count: Int,
    color: Int
): String = with(this) {
    // Unique key for each group image based on group size and color
    val countText = if (count >= 100) "99+" else "${count}"
    val imageId = "group_marker_${color}_$countText${if (active) "_active" else ""}"

    // Check if the image is already cached, if not, create a new one
    if (!style.styleSourceExists(imageId)) {
        // Each combination of colour, label and active state is rendered once and reused from
        // groupMarkerCache.
        val cachedImage = groupMarkerCache.getOrPut(imageId) {
            createGroupMarker(active, countText, color) // Create marker bitmap once
        }
        style.addImage(imageId, cachedImage) // Add image to the map style
    }

    return@with imageId
}

/**
 * Switches a marker between its active and inactive image. It is a no-op when there is no map, no
 * annotation for the asset, or no loaded style.
 */
fun OfflineMapBaseFragment<*, *>.updateMarker(asset: AssetMapSearchItem, active: Boolean) =
    with(this) {
        val mapBox = mapView?.mapboxMap ?: return@with
        val annotation = assetIdToAnnotationMap[asset.id] ?: return@with
        val currentGroup = getAssetsFromData(annotation.data) ?: emptyList()
        // A group is detected by the annotation's data resolving to more than one asset, which
        // only a uniqueId annotation can do.
        val isGroup = currentGroup.size > 1

        val style = mapBox.style ?: return@with

        // Add or update the image in the style
        val imageId = if (!isGroup) {
            addAssetImageToStyle(style, asset, active)
        } else {
            val accentColor = currentGroup.first().markerType?.color() ?: R.color.colorAccent
            addGroupMarkerImageToStyle(style, active, currentGroup.size, accentColor)
        }

        // Update annotation properties
        annotation.iconImage = imageId

        // Calculate icon offset based on image dimensions
        val yPos = if (!isGroup) {
            asset.markerType?.getAnchorY(active) ?: 0.5f
        } else {
            // Active group images are offset as if anchored at 75% of their height; inactive ones
            // stay centred.
            if (active) 0.75f else 0.5f
        }
        annotation.iconOffset = calculateIconOffset(style, imageId, yPos)
        annotation.iconAnchor = IconAnchor.CENTER
        // Active markers get the higher sort key so they draw above inactive ones.
        annotation.symbolSortKey = if (active) 10.0 else 0.0

        pointAnnotationManager?.update(annotation)
    }

/**
 * Turns a vertical anchor fraction into an offset in density-independent units. An image missing
 * from the style gives 0.0.
 */
fun OfflineMapBaseFragment<*, *>.calculateIconOffset(
    style: Style,
    imageId: String,
    yPos: Float
): List<Double> = with(this) {
    val imageHeight = style.getStyleImage(imageId)?.let {
        val density = resources.displayMetrics.density
        -(yPos - 0.5) * (it.height / density)
    } ?: 0.0
    return@with listOf(0.0, imageHeight).toMutableList()
}

fun OfflineMapBaseFragment<*, *>.fitBounds(
    assets: List<AssetMapSearchItem>,
    polygon: Polygon? = null,
    topPadding: Int? = null, bottomPadding: Int? = null, rightPadding: Int? = null
) = with(this) {
    val map = mapView ?: return@with
    // Every coordinate of every asset is included, so line assets add all their vertices, not only
    // one point.
    val markerPoints = assets.flatMap { data ->
        data.location.coordinates.map {
            Point.fromLngLat(it[0], it[1])
        }
    }
    val polygonPoints = polygon?.coordinates()?.flatten() ?: emptyList()
    val points = markerPoints + polygonPoints

    // If there are no markers to display, return
    if (points.isEmpty()) return@with

    val combinedPadding = 16.px.toDouble()
    // EdgeInsets takes top, left, bottom and right. Left is always 16 px, and bottom defaults to
    // three times that.
    val edgeInsets = EdgeInsets(
        topPadding?.toDouble() ?: combinedPadding,
        combinedPadding,
        bottomPadding?.toDouble() ?: (combinedPadding * 3),
        rightPadding?.toDouble() ?: combinedPadding
    )
    val mapFrom = map.mapboxMap
    // Zoom is capped at 18, so a single point does not zoom in without limit.
    val camera = mapFrom.cameraForCoordinates(
        points,
        mapFrom.cameraState.toCameraOptions(),
        edgeInsets,
        18.0,
        null
    )

    // Set the camera to the calculated center and zoom level
    mapFrom.setCamera(camera)

    // The flag is set only when the camera was actually moved; an empty point list returns earlier
    // without setting it.
    isFitBoundsCalled = true
}

fun OfflineMapBaseFragment<*, *>.moveToCurrentLocation(
    longitude: Double,
    latitude: Double,
    zoom: Double? = null,
    animatorListener: Animator.AnimatorListener? = null
) = with(this) {
    val map = mapView ?: return@with
    // A null zoom keeps the current zoom and only recentres, with an animated ease.
    val cameraOptions = CameraOptions.Builder()
        .center(Point.fromLngLat(longitude, latitude))
        .zoom(zoom ?: map.mapboxMap.cameraState.zoom)
        .build()

    map.mapboxMap.easeTo(cameraOptions, animatorListener = animatorListener)
}

/**
 * Copies centre, padding, zoom, bearing and pitch, so the camera state can be reused where camera
 * options are required.
 */
fun CameraState.toCameraOptions(): CameraOptions {
    return CameraOptions.Builder()
        .center(center)
        .padding(padding)
        .zoom(zoom)
        .bearing(bearing)
        .pitch(pitch)
        .build()
}

/**
 * Get all visible asset IDs within the current visible bounds of the map.
 */
fun OfflineMapBaseFragment<*, *>.getAllVisibleNonClusteredAssetIds(callback: (Set<String>) -> Unit) = with(this) {
    // Without a map, the callback gets an empty set at once; otherwise it is called later, from
    // the query result.
    val mapBoxMap = mapView?.mapboxMap ?: return@with callback(mutableSetOf())
    val size = mapView?.let { ScreenCoordinate(it.width.toDouble(), mapView!!.height.toDouble()) } ?: ScreenCoordinate(0.0, 0.0)
    // The query box covers the whole map view, from its top-left corner to its width and height.
    val bounds = ScreenBox(ScreenCoordinate(0.0, 0.0), size)

    // Only the newest query is kept: a pending one is cancelled before a new one starts, and the
    // handle is cleared when a result arrives.
    queryRenderedFeaturesCancelable?.cancel()
    queryRenderedFeaturesCancelable = mapBoxMap.queryRenderedFeatures(
        RenderedQueryGeometry(bounds),
        RenderedQueryOptions(listOf(pointAnnotationLayerId), null)
    ) { result ->
        queryRenderedFeaturesCancelable = null
        val assets = result.value ?: emptyList()
        val assetIds = assets.mapNotNull {
            // Annotation data is exposed on rendered features as "custom_data". Cluster features
            // resolve to no ids, which is why only single and group markers are counted.
            getAssetIds(it.queriedFeature.feature.getProperty("custom_data"))
        }.flatten()
        callback(assetIds.toSet())
    }
}

/**
 * selectedIds must not be empty, because first() throws on an empty list. The first id is treated
 * as the selection.
 */
fun OfflineMapBaseFragment<*, *>.showPlacards(selectedIds: List<String>) = with(this) {
    getAllVisibleNonClusteredAssetIds { ids ->
        val assetsInView = allAssetsMap.filter { ids.contains(it.key) }
        allAssetsMap[selectedIds.first()]?.let {
            setMarkerSelected(it)
            // The placard list holds every known asset whose marker is currently visible, not only
            // the selected ones.
            placardFragment.setMapPlacards(it, assetsInView.values.toMutableList())
            placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}

fun OfflineMapBaseFragment<*, *>.createLocalClusterMarker(number: String): Bitmap {
    return createViewMarker(R.layout.view_map_cluster, R.drawable.map_cluster_background, number)
}

fun OfflineMapBaseFragment<*, *>.createGroupMarker(
    isActive: Boolean,
    number: String,
    accentColor: Int
): Bitmap {
    // Active markers get white text and an accent-tinted bubble; inactive ones get accent text and
    // an accent border with an untinted bubble.
    val resId = if (isActive) R.layout.view_map_marker_asset_group_active
    else R.layout.view_map_marker_asset_group_default
    val bubbleId = if (isActive) R.drawable.ic_marker_group_asset_active
    else R.drawable.ic_marker_group_asset_default
    val index = if (isActive) R.color.white else accentColor
    val backgroundIndex = if (isActive) null else accentColor
    val backgroundTint = if (isActive) accentColor else null
    return createViewMarker(
        resId,
        bubbleId,
        number,
        index,
        backgroundIndex,
        backgroundTint
    )
}

private fun OfflineMapBaseFragment<*, *>.createViewMarker(
    layoutId: Int,
    bubbleBackgroundId: Int,
    text: String,
    textIndex: Int? = null,
    backgroundIndex: Int? = null,
    backgroundTint: Int? = null
): Bitmap {
    // Inflates the layout without a parent, fills in the label and tints, then draws the view into
    // a bitmap of its natural size.
    return (LayoutInflater.from(context).inflate(layoutId, null)).run {
        // The text view is required, while the bubble and border views are optional because the
        // calls on them are null-safe.
        val amuText = findViewById<TextView>(R.id.amu_text)!!
        val amuTextBubble = findViewById<ViewGroup>(R.id.amu_text_bubble)
        val borderLineView = findViewById<View>(R.id.borderLineView)
        amuText.text = text
        textIndex?.let { amuText.setTextColor(requireContext().getColorCompat(it)) }
        backgroundIndex?.let {
            borderLineView?.backgroundTintList = requireContext().getColorStateList(it)
        }
        amuTextBubble?.setBackgroundResource(bubbleBackgroundId)
        backgroundTint?.let { amuTextBubble?.backgroundTintList = requireContext().getColorStateList(it) }
        // Measuring with UNSPECIFIED lets the view take its wrap size. Measuring and laying out
        // are needed before drawing, or measuredWidth and measuredHeight would be 0.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        layout(0, 0, measuredWidth, measuredHeight)
        val bitmap = Bitmap.createBitmap(
            measuredWidth,
            measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        draw(canvas)
        bitmap
    }
}

fun OfflineMapBaseFragment<*, *>.refreshMaker(update: ItemChange<AssetMapSearchItem>) =
    with(this) {
        // Checked before lastSelectedAsset is cleared, so the updated item is selected again only
        // if it was the selection before.
        val needsMarkerSelection = lastSelectedAsset?.isEqual(update.item) == true
        lastSelectedAsset = null
        // For Delete, no maps or annotations are touched here; only the selection handling below
        // runs.
        if (update.action != Action.Delete) {
            allAssetsMap[update.item.id] = update.item
            // Only the point moves. The icon and data stay the same, and group annotations are
            // updated to the changed member's location.
            assetIdToAnnotationMap[update.item.id]?.let { annotation ->
                annotation.point = Point.fromLngLat(
                    update.item.location.latLng().longitude,
                    update.item.location.latLng().latitude
                )
                pointAnnotationManager?.update(annotation)
            }
            polylineAnnotationMap[update.item.id]?.let { annotation ->
                annotation.points = update.item.location.coordinates.map {
                    Point.fromLngLat(it[0], it[1])
                }
                polylineAnnotationManager?.update(annotation)
            }
        }
        if (needsMarkerSelection) {
            setMarkerSelected(update.item)
        }
    }
