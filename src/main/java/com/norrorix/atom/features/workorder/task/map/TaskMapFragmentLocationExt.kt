/*
 * Extension functions on TaskMapFragment that draw task locations on the map, react to the view
 * model's delete and duplicate results, and track which location is selected. Markers and
 * polylines live in the Location collections of markerManager and polylineManager. Each is matched
 * to a location through the WorkTaskLocation in its tag, compared by id. A successful delete
 * removes the location's map objects and refits the bounds. A successful duplicate draws the copy,
 * inserts it in the placard list and offers an edit action.
 */
package com.norrorix.atom.features.workorder.task.map

import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal fun locationMarkerIcon(workStatus: WorkOrderStatus): BitmapDescriptor {
    // The icon depends only on the work order status, so every location of one order shares the
    // same image.
    return BitmapDescriptorFactory.fromResource(workStatus.mapIcon(false))
}

internal fun TaskMapFragment.observeLocationChanges() {
    viewModel.locationDeleteObservable.observe(viewLifecycleOwner) {
        // The progress view is visible only while the result is Loading; Success and Error both
        // hide it.
        binding.progressView.setVisible(it is LiveDataResult.Loading)
        when (it) {
            is LiveDataResult.Success -> {
                removeLocationFromMap(it.data!!, true)
                requireView().showSnackbar(R.string.task_location_removed, 4000)
            }
            is LiveDataResult.Error -> handleError(it.error)
            else -> {}
        }
    }

    viewModel.locationDuplicateObservable.observe(viewLifecycleOwner) {
        binding.progressView.setVisible(it is LiveDataResult.Loading)
        when (it) {
            is LiveDataResult.Success -> {
                // When the work order status is unknown, the duplicate is not drawn, listed or
                // announced. It is drawn without refitting the map bounds.
                taskResponse?.workOrder?.status?.also { status ->
                    addLocation(status, it.data!!.second, false)
                    placardListFragment?.insertDuplicatedLocation(it.data.first, it.data.second)

                    requireView().showSnackbar(
                        R.string.task_location_duplicated, 4000, R.string.edit
                    ) { _, _ ->
                        containerFragment?.openTaskLocationEditScreen(it.data.second.id)
                    }
                }
            }
            is LiveDataResult.Error -> handleError(it.error)
            else -> {}
        }
    }
}

internal fun TaskMapFragment.onLocationMarkerClicked(location: WorkTaskLocation) {
    // Marker taps do nothing unless the container is in Default mode.
    if (containerFragment?.mode != TaskMapContainerFragment.Mode.Default) return
    // The map is centred on the tapped location only when the placard bottom sheet is hidden.
    setLocationSelected(location, placardBottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN, true)
}

internal fun TaskMapFragment.addLocation(workStatus: WorkOrderStatus, taskLocation: WorkTaskLocation, adjustMapBounds: Boolean) {
    val icon = locationMarkerIcon(workStatus)
    val lineColor = getLineColor(workStatus)
    addMarker(taskLocation, icon)
    // Only LineString geometries get a polyline; other geometry types are shown by the marker
    // alone.
    if (taskLocation.geometry.type == LocationType.LineString) {
        addPolyline(TaskMapFragment.MarkerCollection.Location, taskLocation.geometry, lineColor, taskLocation)
    }
    if (adjustMapBounds) {
        adjustMapBounds(false)
    }
}

internal fun TaskMapFragment.removeLocationFromMap(id: String, adjustMapBounds: Boolean) {
    markerManager?.getCollection(TaskMapFragment.MarkerCollection.Location.name)
        ?.markers?.firstOrNull { (it.tag as? WorkTaskLocation)?.id == id }
        ?.also {
            // Dropping the reference first keeps the selection from pointing at a marker that is
            // no longer on the map.
            if (lastSelectedMarker == it) lastSelectedMarker = null
            markerManager?.getCollection(TaskMapFragment.MarkerCollection.Location.name)?.remove(it)
        }
    polylineManager?.getCollection(TaskMapFragment.MarkerCollection.Location.name)
        ?.polylines?.firstOrNull { (it.tag as? WorkTaskLocation)?.id == id }
        ?.also {
            if (lastSelectedPolyline == it) lastSelectedPolyline = null
            polylineManager?.remove(it)
        }
    if (adjustMapBounds) {
        adjustMapBounds(false)
    }
}

fun TaskMapFragment.setLocationSelected(taskLocation: WorkTaskLocation?, moveCenter: Boolean?, showPlacard: Boolean) {
    // A null moveCenter leaves ignoreCameraMove as it was.
    moveCenter?.also { ignoreCameraMove = it }
    markerManager?.getCollection(TaskMapFragment.MarkerCollection.Location.name)
        ?.markers?.firstOrNull { (it.tag as? WorkTaskLocation)?.id == taskLocation?.id }?.also {
            setMarkerSelected(it, true)
        }
    // A missing polyline clears the current polyline selection
    val polyline = polylineManager?.getCollection(TaskMapFragment.MarkerCollection.Location.name)
        ?.polylines?.firstOrNull { (it.tag as? WorkTaskLocation)?.id == taskLocation?.id }
    setPolylineSelected(polyline, true)
    // taskLocation must be non-null whenever moveCenter is true, or the non-null assertion throws.
    if (moveCenter == true) moveMap(taskLocation!!.geometry.latLng(), null)
    if (showPlacard) showInfoWindow(taskLocation)
}

fun TaskMapFragment.deselectSelectedLocation() {
    setMarkerSelected(null, true)
    setPolylineSelected(null, true)
}
