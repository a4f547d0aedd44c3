/*
 * Highlights the selected asset marker and its matching polyline. setMarkerSelected restores the
 * previous marker's look and z-index, highlights the new marker and raises it, then passes its tag
 * to setPolylineSelected. setPolylineSelected thins the old polyline and widens and raises the one
 * whose tag matches. drawPolyline adds polylines for line-shaped assets, tagged with the asset or
 * the whole group, so that match can find them.
 */
package com.norrorix.atom.features.dashboard.map

import androidx.core.content.ContextCompat
import com.norrorix.atom.foundation.extension.getAtomMarkerZIndexByData
import com.norrorix.atom.foundation.extension.getPolylineOptions
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.updateAtomMarker
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline

fun MapSearchFragment.setMarkerSelected(marker: Marker?) {
    googleMap?.let {
        it.updateAtomMarker(requireContext(), lastSelectedMarker, false)
    }
    // The old marker goes back to the z-index its data gives, or the lowest value if there's no
    // map. A null marker just clears the selection and any selected polyline.
    lastSelectedMarker?.zIndex = googleMap?.getAtomMarkerZIndexByData(lastSelectedMarker?.tag) ?: Float.MIN_VALUE
    googleMap?.let {
        it.updateAtomMarker(requireContext(), marker, true)
    }
    marker?.zIndex = Float.MAX_VALUE
    lastSelectedMarker = marker
    setPolylineSelected(marker?.tag)
}

fun MapSearchFragment.setPolylineSelected(item: Any?) {
    lastSelectedPolyline?.zIndex = Float.MIN_VALUE
    updatePolyline(lastSelectedPolyline, false)
    val selectedPolyline = polylineManager
        ?.getCollection(polylineCollectionId)?.polylines?.firstOrNull {
            // grouped polylines are matched by their first asset
            if (item is List<*>) {
                // A group's item is its asset list, matched only by the first asset, because
                // drawPolyline draws one line per group tagged with the whole list.
                it.tag is List<*> && (item.first() as? AssetMapSearchItem)?.isEqual(
                    (
                        it.tag as List<*>
                        ).first() as? AssetMapSearchItem,
                ) == true
            } else {
                (item as? AssetMapSearchItem)?.isEqual(it.tag as? AssetMapSearchItem) == true
            }
        }
    selectedPolyline?.let {
        updatePolyline(it, true)
        lastSelectedPolyline = it
        it.zIndex = Float.MAX_VALUE
    }
}

fun MapSearchFragment.updatePolyline(polyline: Polyline?, isSelected: Boolean) {
    // Width is 6 when selected and 3 otherwise, both passed through px.
    polyline?.width = (if (isSelected) 6 else 3).px.toFloat()
}

fun MapSearchFragment.drawPolyline(assets: Collection<AssetMapSearchItem>, isGroup: Boolean) {
    val currentMapZoom = googleMap?.cameraPosition?.zoom ?: defaultZoom
    // At or below the clustering zoom nothing is drawn; with a threshold of 12, zoom 12 returns
    // here and zoom 12.5 draws.
    if (currentMapZoom <= zoomLevelForClustering) {
        return
    }
    (if (isGroup) listOf(assets.first()) else assets).filter {
        it.location.type == LocationType.LineString
    }.forEach {
        // Assets with no marker type are skipped, as are all assets when there is no map.
        val markerType = it.markerType ?: return@forEach
        val options = googleMap?.let { map ->
            map.getPolylineOptions(
                it.location,
                ContextCompat.getColor(requireContext(), markerType.color()),
            )
        } ?: return@forEach
        polylineManager?.getCollection(polylineCollectionId)?.addPolyline(options)?.apply {
            tag = if (isGroup) assets else it
            isClickable = true
        }
    }
}
