/*
 * Extension functions on TaskMapFragment that draw a task's locations and assets on a Google map
 * and track which marker or polyline is selected. initMarkerManager and initPolylineManager must
 * run first; every add or clear goes through those managers with safe calls, so nothing happens
 * before they exist. Taps are routed by the object stored in each marker's or polyline's tag.
 * drawCurrentAssetsAndLocations clears the map, redraws everything and can then fit the camera
 * with adjustMapBounds. lastSelectedMarker and lastSelectedPolyline hold the selection, and
 * clearMap resets both.
 */
package com.norrorix.atom.features.workorder.task.map

import com.norrorix.atom.features.workorder.task.TaskResponse
import com.norrorix.atom.features.workorder.task.map.TaskMapFragment.MarkerCollection
import com.norrorix.atom.features.workorder.task.map.TaskMapFragment.MarkerStatus
import com.norrorix.atom.foundation.extension.addAtomClusters
import com.norrorix.atom.foundation.extension.adjustBounds
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.getPolylineOptions
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.updateAtomMarker
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapCluster
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolylineManager
import timber.log.Timber
import kotlin.math.min

/**
 * Creates a new MarkerManager with one collection per MarkerCollection entry, each named by the
 * entry's name, and gives each collection a click listener.
 */
fun TaskMapFragment.initMarkerManager(map: GoogleMap) {
    markerManager = MarkerManager(map)
    MarkerCollection.entries.forEach { markerCollection ->
        markerManager!!.newCollection(markerCollection.name).setOnMarkerClickListener {
            // A cluster tap zooms in two levels, capped at the map's max zoom. For example, zoom
            // 12 moves to 14, and zoom 20 with a max of 21 moves to 21.
            if (markerCollection == MarkerCollection.Cluster) {
                // zoom in on the tapped cluster, capped at the map's max zoom
                googleMap?.cameraPosition?.let { cameraPosition ->
                    val zoom = cameraPosition.zoom + 2
                    moveMap(it.position, min(zoom, googleMap?.maxZoomLevel ?: 15f))
                }
            } else if (it.tag is WorkTaskLocation) {
                onLocationMarkerClicked(it.tag as WorkTaskLocation)
            } else if (it.tag is AssetMapSearchItem || it.tag is TaskAsset) {
                onAssetMarkerClicked(it.tag!!)
            } else if (it.tag is List<*>) {
                onAssetMarkerClicked(it.tag!!)
            }
            // Returning true consumes the tap, so the map's default camera move and info window
            // never run, even for a marker whose tag matches no branch.
            true
        }
    }
}

/**
 * Only the Asset, Location and AssetGroup collections get polylines. Clusters are drawn as markers
 * only.
 */
fun TaskMapFragment.initPolylineManager(map: GoogleMap) {
    polylineManager = PolylineManager(map)
    listOf(MarkerCollection.Asset, MarkerCollection.Location, MarkerCollection.AssetGroup)
        .forEach { markerCollection ->
            polylineManager!!.newCollection(markerCollection.name)
                .setOnPolylineClickListener { polyline ->
                    when {
                        polyline.tag is WorkTaskLocation -> onLocationMarkerClicked(polyline.tag as WorkTaskLocation)
                        polyline.tag is AssetMapSearchItem || polyline.tag is TaskAsset -> {
                            Timber.d("click1 not group")
                            onAssetMarkerClicked(polyline.tag!!)
                        }

                        polyline.tag is List<*> -> {
                            Timber.d("click2 group")
                            onAssetMarkerClicked(polyline.tag!!)
                        }
                    }
                }
        }
}

/**
 * Resolves the status's color resource against the fragment's context, so it needs an attached
 * fragment.
 */
fun TaskMapFragment.getLineColor(workStatus: WorkOrderStatus): Int {
    return requireContext().getColorCompat(workStatus.color())
}

fun TaskMapFragment.drawCurrentAssetsAndLocations(
    taskResponse: TaskResponse,
    adjustMapBounds: Boolean = true,
) {
    ignoreCameraMove = true

    // Clearing first keeps repeated calls from stacking duplicate markers and also drops any stale
    // selection.
    clearMap()

    // One icon and one line color, both taken from the work order status, are shared by every
    // location.
    val locationIcon = locationMarkerIcon(taskResponse.workOrder.status)
    val lineColor = getLineColor(taskResponse.workOrder.status)

    taskResponse.taskLocations?.forEach {
        addMarker(it, locationIcon)
        // A line-string location gets both a marker and a polyline tagged with the same location,
        // so tapping either one opens that location.
        if (it.geometry.type == LocationType.LineString) {
            addPolyline(MarkerCollection.Location, it.geometry, lineColor, it)
        }
    }

    val assets = taskResponse.workOrder.getTaskMultiAssets(taskResponse.task.id) ?: emptyList()
    // Assets are keyed by the string form of their location. Only keys shared by more than one
    // asset become groups. For example, if two of three assets share a location, that yields one
    // group of two and one single asset.
    val assetsGroupedByLocation = assets.groupBy { it.location.toString() }
        .mapValues { it.value.toMutableList() }
        .filter { it.value.size > 1 }
        .toMutableMap()
    // The remaining assets are those whose location key did not form a group.
    val assetsNotGrouped = assets.filter { !assetsGroupedByLocation.containsKey(it.location.toString()) }

    assetsNotGrouped.forEach {
        displayAsset(it)
    }
    displayAddedAssetGroup(assetsGroupedByLocation)

    if (adjustMapBounds) {
        adjustMapBounds(true)
    }
}

/**
 * Gathers points into bounds according to the container mode and counts markers and polylines. It
 * then either centers on a single marker or fits every point with 32 px padding. If both counts
 * are zero, the camera stays where it is.
 */
fun TaskMapFragment.adjustMapBounds(fitWithExisting: Boolean) {
    var markersCount = 0
    var polylineCount = 0

    val builder = LatLngBounds.builder()

    // In Default mode the bounds come from what is currently drawn in the three collections.
    if (containerFragment?.mode == TaskMapContainerFragment.Mode.Default) {
        ignoreCameraMove = true
        listOf(MarkerCollection.Asset, MarkerCollection.Location, MarkerCollection.AssetGroup).forEach { collection ->
            markerManager?.getCollection(collection.name)?.markers?.forEach { marker ->
                builder.include(marker.position)
                markersCount += 1
            }
            polylineManager?.getCollection(collection.name)?.polylines?.forEach { polyline ->
                polyline.points.forEach { p ->
                    builder.include(p)
                }
                polylineCount += 1
            }
        }
    } else if (containerFragment?.mode == TaskMapContainerFragment.Mode.EditLocation) {
        ignoreCameraMove = true
        // Coordinates are stored as [longitude, latitude] pairs, so [10.0, 59.0] becomes
        // LatLng(59.0, 10.0).
        draftLocation?.geometry?.coordinates?.map { LatLng(it[1], it[0]) }
            ?.forEach { builder.include(it) }
        // The draft counts as one item whatever its point count. A line-string draft counts as a
        // polyline, so it never takes the single-marker branch.
        if (draftLocation != null) {
            if (draftLocation?.geometry?.type == LocationType.LineString) {
                polylineCount = 1
            } else {
                markersCount = 1
            }
        }

        // Saved task locations join the bounds only when the caller asks to fit with the existing
        // data.
        if (fitWithExisting) {
            taskResponse?.taskLocations?.forEach {
                it.geometry.coordinates.map { LatLng(it[1], it[0]) }
                    .forEach { builder.include(it) }

                if (it.geometry.type == LocationType.LineString) {
                    polylineCount += 1
                } else {
                    markersCount += 1
                }
            }
        }
    } else if (containerFragment?.mode == TaskMapContainerFragment.Mode.EditAsset) {
        // EditAsset is the only mode here that sets ignoreCameraMove to false.
        ignoreCameraMove = false
        if (fitWithExisting) {
            taskResponse?.workOrder?.getTaskMultiAssets(taskResponse?.task?.id)?.forEach { asset ->
                asset.location?.coordinates?.map { LatLng(it[1], it[0]) }
                    ?.forEach { builder.include(it) }

                if (asset.location?.type == LocationType.LineString) {
                    polylineCount += 1
                } else {
                    markersCount += 1
                }
            }
        }
    }

    // With exactly one marker, the bounds center is that point. fitWithExisting forces zoom 15.
    // Otherwise a current zoom below 4, such as 3, becomes 15, and a zoom like 10 passes null to
    // moveMap.
    if (markersCount == 1 && polylineCount == 0) {
        val zoom = googleMap?.cameraPosition?.zoom ?: 0f
        moveMap(builder.build().center, if (fitWithExisting) 15f else if (zoom < 4) 15f else null)
    } else if (markersCount > 0 || polylineCount > 0) {
        googleMap?.let {
            it.adjustBounds(builder.build(), 32.px)
        }
    }
}

/**
 * Manager collections are cleared before googleMap.clear(), so the managers no longer hold the
 * removed objects.
 */
fun TaskMapFragment.clearMap() {
    lastSelectedMarker = null
    lastSelectedPolyline = null
    listOf(MarkerCollection.Asset, MarkerCollection.Location, MarkerCollection.AssetGroup).forEach { collection ->
        markerManager?.getCollection(collection.name)?.clear()
        polylineManager?.getCollection(collection.name)?.clear()
    }

    // todo refactor collection code
    markerManager?.getCollection("Cluster")?.clear()
    googleMap?.clear()
}

/**
 * Cluster markers go into the "Cluster" collection, whose click listener zooms in on them.
 */
fun TaskMapFragment.addClusters(clusters: List<MapCluster>) {
    this.googleMap?.let {
        it.addAtomClusters(
            context = requireContext(),
            markerManager = markerManager,
            collection = "Cluster",
            list = clusters,
        )
    }
}

/**
 * The anchor puts the point at the horizontal center, three quarters down the icon. updateMarker
 * falls back to the same 0.75 for locations. Returns null if the marker manager is not set.
 */
fun TaskMapFragment.addMarker(taskLocation: WorkTaskLocation, marker: BitmapDescriptor): Marker? {
    return markerManager?.getCollection(MarkerCollection.Location.name)?.addMarker(
        MarkerOptions()
            .position(taskLocation.geometry.latLng())
            .icon(marker)
            .anchor(0.5f, 0.75f)
    )?.apply {
        tag = taskLocation
    }
}

/**
 * Returns null when the map or polyline manager is missing. isClickable must be true, because
 * Google Maps polylines do not receive clicks by default.
 */
fun TaskMapFragment.addPolyline(collection: MarkerCollection, location: AtomLocation, color: Int, data: Any): Polyline? {
    val polyline = googleMap?.let { map -> map.getPolylineOptions(location, color) } ?: return null
    return polylineManager?.getCollection(collection.name)?.addPolyline(polyline)?.apply {
        tag = data
        isClickable = true
    }
}

/**
 * Selecting the current selection again does nothing. With only set, the previous marker is reset
 * and pushed down the z-order, and the new one is remembered. Without it, the marker is
 * highlighted but lastSelectedMarker is left unchanged.
 */
fun TaskMapFragment.setMarkerSelected(marker: Marker?, only: Boolean) {
    if (lastSelectedMarker == marker) {
        return
    }

    if (only) {
        updateMarker(lastSelectedMarker, MarkerStatus.Default)
        lastSelectedMarker?.zIndex = Float.MIN_VALUE
        lastSelectedMarker = marker
    }
    updateMarker(marker, MarkerStatus.Selected)
    marker?.zIndex = Float.MAX_VALUE
}

/**
 * Does nothing until the work order status is known. Grouped markers (List tags) are redrawn by
 * updateAtomMarker. Assets count as active in any non-Default status, while locations use the
 * active icon only when Selected.
 */
fun TaskMapFragment.updateMarker(marker: Marker?, status: MarkerStatus) {
    val workOrderStatus = taskResponse?.workOrder?.status
    if (workOrderStatus != null && marker != null) {
        if (marker.tag is List<*>) {
            googleMap?.let {
                it.updateAtomMarker(
                    context = requireContext(),
                    marker = marker,
                    active = status != MarkerStatus.Default,
                )
            }
        } else {
            val markerIcon = if (marker.tag is AssetMapSearchItem) {
                assetMarkerIcon((marker.tag as? AssetMapSearchItem)?.markerType, status != MarkerStatus.Default)
            } else if (marker.tag is TaskAsset) {
                assetMarkerIcon((marker.tag as? TaskAsset)?.marker, status != MarkerStatus.Default)
            } else {
                workOrderStatus.mapIcon(active = status == MarkerStatus.Selected)
            }

            // The Y anchor follows the asset's marker type and active state. Locations and untyped
            // assets use 0.75, matching addMarker.
            val markerType = (marker.tag as? AssetMapSearchItem)?.markerType
            val markerYAnchor: Float = if (markerType != null) {
                markerType.getAnchorY(status != MarkerStatus.Default)
            } else {
                (marker.tag as? TaskAsset)?.marker?.getAnchorY(status != MarkerStatus.Default) ?: 0.75f
            }
            marker.setIcon(BitmapDescriptorFactory.fromResource(markerIcon))
            marker.setAnchor(0.5f, markerYAnchor)
        }
    }
}

/**
 * Works like setMarkerSelected, but changes the polyline's width instead of its icon.
 */
fun TaskMapFragment.setPolylineSelected(polyline: Polyline?, only: Boolean) {
    if (lastSelectedPolyline == polyline) {
        return
    }

    if (only) {
        lastSelectedPolyline?.zIndex = Float.MIN_VALUE
        updatePolyline(lastSelectedPolyline, MarkerStatus.Default)
        lastSelectedPolyline = polyline
    }

    updatePolyline(polyline, MarkerStatus.Selected)
    polyline?.zIndex = Float.MAX_VALUE
}

/**
 * A top-level function that needs no fragment state. Selected gives 6 and any other status gives
 * 3, converted through px.
 */
fun updatePolyline(polyline: Polyline?, status: MarkerStatus) {
    polyline?.let {
        polyline.width = (if (status == MarkerStatus.Selected) 6 else 3).px.toFloat()
    }
}
