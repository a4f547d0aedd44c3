/*
 * Draws a task's assets on the fragment's Google map and handles their selection and clicks.
 * Single assets become markers in the Asset collection, tagged with the item itself. Location
 * groups become "AssetGroup" markers, tagged with their member list. Assets with a LineString
 * location also get a polyline. Search results arrive through view-model LiveData observers, which
 * clear the map and redraw clusters, then single assets, then groups. The lookup functions find
 * markers and polylines by asset id through their tags, so selection only works on what the draw
 * functions tagged. Assets already on the task are drawn faded.
 */
package com.norrorix.atom.features.workorder.task.map

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.norrorix.atom.R
import com.norrorix.atom.features.workorder.task.map.TaskMapFragment.MarkerCollection
import com.norrorix.atom.features.workorder.task.map.TaskMapFragment.MarkerStatus
import com.norrorix.atom.foundation.extension.addAtomMarker
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapSearchResponse
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import timber.log.Timber

/**
 * Only AssetMapSearchItem and TaskAsset yield an id; null, a group list or any other type gives
 * null, which setAssetMarkerSelected uses to tell a single asset from a group.
 */
fun Any?.getAssetId(): String? {
    return when (this) {
        is AssetMapSearchItem -> id ?: null
        is TaskAsset -> id
        else -> null
    }
}

fun Any?.getAssetLocation(): AtomLocation? {
    return when (this) {
        is List<*> -> {
            // A group's location is its first member's location; first() throws on an empty list.
            when (first()) {
                is AssetMapSearchItem -> (first() as? AssetMapSearchItem)?.location
                is TaskAsset -> (first() as? TaskAsset)?.location
                else -> null
            }
        }

        is AssetMapSearchItem -> location
        is TaskAsset -> location
        else -> null
    }
}

fun TaskMapFragment.observeAssetSearchResult() {
    // The progress view is visible only while the result is Loading; a Success redraws the whole
    // map from the response.
    viewModel.assetSearchObservable.observe(viewLifecycleOwner) { result ->
        binding.progressView.setVisible(result is LiveDataResult.Loading)
        when (result) {
            is LiveDataResult.Success -> {
                displayAssetSearchResult(result.data!!)
            }

            is LiveDataResult.Error -> {
                handleError(result.error)
            }

            else -> Unit
        }
    }
    // A delete Success redraws the task's current assets, then shows a snackbar for 4000 ms.
    viewModel.assetDeleteObservable.observe(viewLifecycleOwner) { result ->
        binding.progressView.setVisible(result is LiveDataResult.Loading)
        when (result) {
            is LiveDataResult.Success -> {
                removeAssetFromMap(result.data!!, true)
                requireView().showSnackbar(R.string.task_asset_removed, 4000)
            }

            is LiveDataResult.Error -> {
                handleError(result.error)
            }

            else -> Unit
        }
    }
}

fun TaskMapFragment.searchAssets() {
    // If the task, visible region or zoom is missing, for example before the map is ready, no
    // search is made.
    val task = this.taskDetailPresenter?.taskResponse?.task ?: return
    val bounds = googleMap?.projection?.visibleRegion?.latLngBounds ?: return
    val zoom = googleMap?.cameraPosition?.zoom ?: return
    viewModel.searchAssets(bounds, zoom, task.allowedMultiAssetSchemaIds.orEmpty())
}

/**
 * An item counts as added when its id appears in the task's assetIds; without a task or id list
 * the answer is false.
 */
fun TaskMapFragment.isAssetAdded(item: Any): Boolean {
    return taskDetailPresenter?.taskResponse?.task?.assetIds?.contains(
        item.getAssetId()
    ) == true
}

fun TaskMapFragment.isAnyAssetAdded(items: List<AssetMapSearchItem>): Boolean {
    // Returns true at the first item already on the task, so one added member makes the whole
    // group count as added.
    if (items.isEmpty()) return false
    items.forEach {
        if (isAssetAdded(it)) return true
    }
    return false
}

fun TaskMapFragment.clearAssetsOnMap() {
    // Only the Asset marker and polyline collections are cleared here; "AssetGroup" markers are
    // left alone.
    markerManager?.getCollection(MarkerCollection.Asset.name)?.clear()
    polylineManager?.getCollection(MarkerCollection.Asset.name)?.clear()
}

/**
 * A null marker type uses the Asset icon.
 */
fun TaskMapFragment.assetMarkerIcon(markerType: AssetMarkerType?, active: Boolean): Int {
    return markerType?.mapIcon(active) ?: AssetMarkerType.Asset.mapIcon(active)
}

fun TaskMapFragment.addAssetMarker(
    markerType: AssetMarkerType?,
    item: Any,
    selected: Boolean,
    opacity: Float
) {
    // A null marker type falls back to AssetMarkerType.Asset, as the polyline colour does.
    val icon = markerType ?: AssetMarkerType.Asset
    val mapIcon = BitmapDescriptorFactory.fromResource(icon.mapIcon(selected))
    val iconAnchor = icon.getAnchorY(selected)
    // An item with no location draws no marker.
    val location = item.getAssetLocation() ?: return
    markerManager?.getCollection(MarkerCollection.Asset.name)?.addMarker(
        MarkerOptions()
            .position(location.latLng())
            .icon(mapIcon)
            .alpha(opacity)
            .anchor(0.5f, iconAnchor)
    )?.apply {
        // The tag is read back by getAssetMarker, and it is the item passed to click handling.
        tag = item
    }
}

fun TaskMapFragment.displayAssetSearchResult(result: MapSearchResponse) {
    // The map is cleared first so stale markers from the previous search do not remain.
    clearMap()
    addClusters(result.clusters)
    displayAssets(result)
    displayAssetGroup(result)
}

fun TaskMapFragment.displayAssets(result: MapSearchResponse) {
    // Assets whose location hash is a key of assetGroupByLocation are skipped, since
    // displayAssetGroup draws them as one group marker; the rest are drawn individually.
    val assets = result.assets.filter { !result.assetGroupByLocation.containsKey(it.location.hashCode()) }
    assets.forEach {
        val selected = containerFragment?.isInCart(it) == true
        // A selected asset is one in the container's cart; an asset already added to the task is
        // drawn at half opacity.
        addAssetMarker(it.markerType, it, selected, if (isAssetAdded(it)) 0.5f else 1f)
        if (it.location.type == LocationType.LineString) {
            val markerType = it.markerType ?: AssetMarkerType.Asset
            var color = requireContext().getColorCompat(markerType.color())
            // An alpha of 128 out of 255 fades the line to about half, matching the marker's 0.5
            // opacity.
            color = if (isAssetAdded(it)) ColorUtils.setAlphaComponent(color, 128) else color
            addPolyline(MarkerCollection.Asset, it.location, color, it)?.also { polyline ->
                if (selected) setPolylineSelected(polyline, false)
            }
        }
    }
}

fun TaskMapFragment.displayAssetGroup(result: MapSearchResponse) {
    // Each group gets one marker; it is faded if any member is added and selected if any member is
    // in the cart.
    result.assetGroupByLocation.forEach {
        val groupAdded = isAnyAssetAdded(it.value)
        val selected = containerFragment?.isAnyInCart(it.value) == true
        googleMap?.addAtomMarker(
            requireContext(),
            markerManager,
            "AssetGroup",
            it.value,
            selected,
            if (groupAdded) 0.5f else 1f
        )
        // The polyline follows the first member's location but is tagged with the whole list, so
        // getAssetPolyline matches it for any member's id.
        if (it.value.first().location.type == LocationType.LineString) {
            val asset = it.value.first()
            val markerType = asset.markerType ?: AssetMarkerType.Asset
            var color = requireContext().getColorCompat(markerType.color())
            color = if (groupAdded) ColorUtils.setAlphaComponent(color, 128) else color
            addPolyline(MarkerCollection.Asset, asset.location, color, it.value)?.also { polyline ->
                if (selected) setPolylineSelected(polyline, false)
            }
        }
    }
}

/**
 * Draws groups of assets already on the task, at full opacity; the line colour comes from each
 * group's first asset's colorId, or the Asset colour when that is missing or unknown.
 */
fun TaskMapFragment.displayAddedAssetGroup(list: Map<String, List<TaskAsset>>) {
    list.forEach { group ->
        googleMap?.addAtomMarker(
            requireContext(),
            markerManager,
            "AssetGroup",
            group.value
        )
        val asset = group.value.first()
        if (asset.location?.type == LocationType.LineString) {
            val color = requireContext().getColorCompat(
                asset.colorId?.let { AssetMarkerType.fromValue(it)?.color() }  ?: AssetMarkerType.Asset.color()
            )
            // The !! relies on the LineString check above having seen a non-null location.
            addPolyline(MarkerCollection.Asset, asset.location!!, color, group.value)
        }
    }
}

fun TaskMapFragment.displayAsset(asset: TaskAsset) {
    addAssetMarker(asset.marker, asset, false, 1f)
    if (asset.location?.type == LocationType.LineString) {
        addPolyline(
            MarkerCollection.Asset,
            asset.location!!,
            ContextCompat.getColor(requireContext(), (asset.marker ?: AssetMarkerType.Asset).color()),
            asset
        )
    }
}

fun TaskMapFragment.onAssetMarkerClicked(item: Any) {
    // In Default mode a click selects the item, centres on it and shows its placard; in any other
    // mode it hands ids not yet on the task to the container.
    when (containerFragment?.mode) {
        TaskMapContainerFragment.Mode.Default -> {
            setAssetMarkerSelected(item, true, true)
        }
        else -> {
            if (item is List<*>) {
                Timber.d("group click")
                // Group members are cast to AssetMapSearchItem, so a list of any other type throws
                // here; if every member is already added, nothing is passed on.
                val assets: List<String> = item.map { it as AssetMapSearchItem }.filter {
                    !isAssetAdded(it)
                }.map { it.id }
                if (assets.isNotEmpty()) containerFragment?.onAssetSelected(assets)
            } else {
                Timber.d("non group click")
                if (!isAssetAdded(item)) {
                    // An item without an id returns without notifying the container.
                    containerFragment?.onAssetSelected(listOf(item.getAssetId() ?: return))
                }
            }
        }
    }
}

fun TaskMapFragment.deselectAssetMarker(asset: TaskAsset) {
    getAssetMarker(asset.id)?.also { updateMarker(it, MarkerStatus.Default) }
    getAssetPolyline(asset.id)?.also { updatePolyline(it, MarkerStatus.Default) }
}

fun TaskMapFragment.getAssetMarker(assetId: String) : Marker? {
    return markerManager?.getCollection(MarkerCollection.Asset.name)?.markers?.find {
        // Single markers are searched first, and each Asset marker must have a tag or this throws;
        // if none matches, group markers whose list contains the id are tried.
        it.tag!!.getAssetId() == assetId
    } ?: markerManager?.getCollection("AssetGroup")?.markers?.firstOrNull {
        val items = it.tag as? List<Any> ?: return@firstOrNull false
        items.any { item ->
            (item as? AssetMapSearchItem)?.id == assetId || (item as? TaskAsset)?.id == assetId
        }
    }
}

fun TaskMapFragment.getAssetPolyline(assetId: String) : Polyline? {
    return polylineManager?.getCollection(MarkerCollection.Asset.name)?.polylines?.find {
        if (it.tag is List<*>) {
            (it.tag as List<Any>).any { item ->
                (item as? AssetMapSearchItem)?.id == assetId || (item as? TaskAsset)?.id == assetId
            }
        } else {
            // A polyline with a null tag has a null id and never matches.
            it.tag.getAssetId() == assetId
        }
    }
}

fun TaskMapFragment.setAssetMarkersSelected(assets: List<String>, only: Boolean) {
    assets.forEach {
        // The only flag is passed straight through for every id, both for markers and polylines.
        getAssetMarker(it)?.also { marker -> setMarkerSelected(marker, only) }
        setPolylineSelected(getAssetPolyline(it), only)
    }
}

fun TaskMapFragment.setAssetMarkerSelected(
    asset: Any?,
    moveCenter: Boolean?,
    showPlacard: Boolean
) {
    ignoreCameraMove = moveCenter == true
    when {
        // A null asset passes null to both selection calls with only set to true.
        asset == null -> {
            setMarkerSelected(null, true)
            setPolylineSelected(null, true)
        }
        // A non-null id means a single asset; anything else is treated as a group list.
        asset.getAssetId() != null -> {
            setAssetMarkersSelected(listOf(asset.getAssetId()!!), true)
        }
        else -> {
            // group
            Timber.d("group here")
            // Members must be TaskAsset or AssetMapSearchItem, or the cast throws.
            val assets: List<String> = (asset as List<Any>).mapNotNull {
                (it as? TaskAsset)?.id ?: (it as AssetMapSearchItem).id
            }
            setAssetMarkersSelected(assets, true)
        }
    }
    // The camera moves to the asset's location, or to a group's first member.
    if (moveCenter == true && asset != null) {
        asset.getAssetLocation()?.also {
            moveMap(it.latLng(), null)
        }
    }
    // showInfoWindow is called even when the asset is null.
    if (showPlacard) showInfoWindow(asset)
}

fun TaskMapFragment.removeAssetFromMap(id: String, adjustMapBounds: Boolean) {
    // The map is redrawn from the task response instead of removing one marker, so it reflects the
    // task's current asset list.
    taskDetailPresenter?.taskResponse?.also {
        drawCurrentAssetsAndLocations(it, false)
        if (adjustMapBounds) {
            adjustMapBounds(false)
        }
    }
}

fun TaskMapFragment.inventoryAssetUpdated(asset: TaskAsset) {
    taskDetailPresenter?.taskResponse?.also {
        // After the redraw the updated asset's marker and polyline are selected again, with only
        // set to true.
        drawCurrentAssetsAndLocations(it, false)
        setAssetMarkersSelected(listOf(asset.id), true)
    }
}
