/*
 * Shows a static Google map preview inside a list row, either for one location with an optional
 * marker and line or for a work order's task locations and assets. Each onBindView overload stores
 * its inputs in fields and then calls startMap. startMap runs the MapView lifecycle and requests
 * the map asynchronously, so onMapReady draws from whatever the fields hold when it fires.
 * onMapReady takes the multi-location path whenever locations or assets is non-null, and otherwise
 * draws the single location. onViewRecycled clears and tears down the map only if one was
 * delivered.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.databinding.ItemViewMapBinding
import com.norrorix.atom.foundation.extension.addPolyline
import com.norrorix.atom.foundation.extension.adjustBounds
import com.norrorix.atom.foundation.extension.getAtomMarkerAnchorY
import com.norrorix.atom.foundation.extension.getAtomMarkerIcon
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import timber.log.Timber

class MapViewItemViewHolder(
    binding: ItemViewMapBinding
): BaseRecyclerViewHolder(binding.root, true, true), OnMapReadyCallback {

    /**
     * The MapView's lifecycle calls are made here by startMap and onViewRecycled rather than by an
     * activity.
     */
    private var map: MapView = binding.mapView

    val topHeaderView = binding.topHeaderView

    private var titleView: AppCompatTextView = binding.titleView

    private var subtitleView: AppCompatTextView = binding.subtitleView

    val buttonsContainer = binding.buttonsContainer

    val button1 = binding.button1

    /**
     * Set only in onMapReady and nulled on recycle; while it is null, drawing calls are skipped
     * through safe calls and teardown does not run.
     */
    private var gMap: GoogleMap? = null

    /**
     * Drawable resource id for the single-location marker; null draws no marker.
     */
    private var marker: Int? = null

    private var location: AtomLocation? = null

    /**
     * A non-null value here or in assets makes onMapReady use showMultiLocations.
     */
    private var locations: List<WorkTaskLocation>? = null

    private var assets: List<TaskAsset>? = null

    private var lineColor: Int? = null

    /**
     * Vertical anchor fraction for the single marker: 1.0 pins the icon's bottom edge to the
     * point, while 0.5 would pin its centre.
     */
    private var anchorY: Float = 1.0f

    /**
     * When null, icons and line colours fall back to Requested.
     */
    private var workStatus: WorkOrderStatus? = null

    /**
     * Button taps go to this holder, and map taps are handled through setOnMapClickListener in
     * onMapReady.
     */
    init {
        button1.setOnClickListener(this)
        map.isClickable = false
    }

    /**
     * Single-location bind. With address "Main St", the title shows "Main St" and the subtitle
     * shows the location's display string; with a null or empty address, the title shows the
     * location and the subtitle is hidden.
     */
    fun onBindView(
        marker: Int?,
        location: AtomLocation?,
        address: String?,
        anchorY: Float,
        lineColor: Int? = null
    ) {
        this.marker = marker
        this.location = location
        this.anchorY = anchorY
        this.lineColor = lineColor
        if (!address.isNullOrEmpty()) {
            titleView.text = address
            subtitleView.text = location?.toDisplayString()
            subtitleView.setVisible(true)
        }
        else {
            titleView.text = location?.toDisplayString()
            subtitleView.setVisible(false)
        }
        // Must come after the fields are assigned because onMapReady reads them.
        startMap()
    }

    fun onBindView(
        workOrder: WorkOrder,
        locations: List<WorkTaskLocation>?,
        assets: List<TaskAsset>?,
    ) {
        // Only the status is kept from the work order; it picks marker icons and line colours.
        this.workStatus = workOrder.status
        this.locations = locations
        this.assets = assets
        topHeaderView.setVisible(false)
        startMap()
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        Timber.d("onViewRecycled")

        // Clearing overlays and setting MAP_TYPE_NONE empties the map before the MapView is
        // paused, stopped and destroyed.
        gMap?.let {
            it.clear()
            it.mapType = GoogleMap.MAP_TYPE_NONE
            this.gMap = null

            map.onPause()
            map.onStop()
            map.onDestroy()
        }
    }

    private fun startMap() {
        // Uses no saved state; getMapAsync later calls onMapReady on this holder.
        map.onCreate(null)
        map.onResume()
        map.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        gMap = googleMap
        // Gestures and the toolbar are disabled so the preview stays fixed.
        gMap?.uiSettings?.setAllGesturesEnabled(false)
        gMap?.uiSettings?.isMapToolbarEnabled = false

        if (locations != null || assets != null) {
            showMultiLocations()
            return
        }

        location?.let {
            val latLng = it.latLng()

            marker?.let { m ->
                gMap?.addMarker(
                    MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(m))
                        .anchor(0.5f, anchorY)
                )
            }

            // A line string is drawn in lineColor, or black when none is given, and the camera
            // fits the polyline; any other geometry is centred at zoom 15.
            if (it.type == LocationType.LineString) {
                gMap?.addPolyline(it, lineColor ?: Color.BLACK)?.also { polyline ->
                    map.adjustBounds(gMap, polyline)
                }
            }
            else {
                gMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            }

            gMap?.setOnMapClickListener {
                // A tap that arrives after the row lost its adapter position is ignored.
                if (layoutPosition != RecyclerView.NO_POSITION) {
                    clickListener(itemView, layoutPosition, false)
                }
            }
        }
    }

    /**
     * Every drawn point goes into one bounds builder; line strings contribute all of their
     * polyline points, and other geometry contributes its single point.
     */
    private fun showMultiLocations() {
        val latLngBounds = LatLngBounds.Builder()

        locations?.forEach { location ->
            val latLng = location.geometry.latLng()
            // Task markers use the status icon, anchored at 0.75 of the icon height.
            val mapIcon = (workStatus ?: WorkOrderStatus.Requested).mapIcon(false)

            gMap?.addMarker(
                MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(mapIcon))
                    .anchor(0.5f, 0.75f)
            )

            if (location.geometry.type == LocationType.LineString) {
                val color = itemView.context.getColorCompat((workStatus ?: WorkOrderStatus.Requested).color())
                gMap?.addPolyline(location.geometry, color)?.also {
                    it.points.forEach {  latLng ->
                        latLngBounds.include(latLng)
                    }
                }
            }
            else {
                latLngBounds.include(latLng)
            }
        }

        // assets sharing one location are shown with a single combined marker
        val putTogether = assets?.groupBy { it.location.toString() }
            ?.mapValues { it.value.toMutableList() }
            ?.filter { it.value.count() > 1 }
            ?.toMutableMap()

        // Example: if assets A and B share a location and C is elsewhere, putTogether holds one
        // entry [A, B] and this list is [C].
        val toSingleList = assets?.filter { putTogether?.containsKey(it.location.toString()) != true }

        // Each single asset uses its own marker type, or Asset when it has none; an asset without
        // a location is drawn nowhere and adds no bounds.
        toSingleList?.forEach { asset ->
            val marker = asset.marker ?: AssetMarkerType.Asset
            val mapIcon = marker.mapIcon(false)
            val color = itemView.context.getColorCompat(marker.color())
            val anchorY = marker.getAnchorY(false)

            asset.location?.also { location ->
                val latLng = location.latLng()

                gMap?.addMarker(
                    MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(mapIcon))
                        .anchor(0.5f, anchorY)
                )

                if (location.type == LocationType.LineString) {
                    gMap?.addPolyline(location, color)?.also {
                        it.points.forEach {  latLng ->
                            latLngBounds.include(latLng)
                        }
                    }
                }
                else {
                    latLngBounds.include(latLng)
                }
            }
        }

        // Each group gets one combined icon and anchor built from all its assets, while the colour
        // and position come from the first asset.
        putTogether?.forEach { entry ->
            val asset = entry.value.first()
            val icon = gMap!!.getAtomMarkerIcon(itemView.context, entry.value, false)!!
            val color =  itemView.context.getColorCompat((asset.marker ?: AssetMarkerType.Asset).color())
            val anchorY = gMap!!.getAtomMarkerAnchorY(entry.value, false)

            asset.location?.also { location ->
                val latLng = location.latLng()

                gMap?.addMarker(
                    MarkerOptions().position(latLng)
                        .icon(icon)
                        .anchor(0.5f, anchorY)
                )

                if (location.type == LocationType.LineString) {
                    gMap?.addPolyline(location, color)?.also {
                        it.points.forEach {  latLng ->
                            latLngBounds.include(latLng)
                        }
                    }
                }
                else {
                    latLngBounds.include(latLng)
                }
            }
        }

        // Exactly one point location with an empty asset list, or no locations with exactly one
        // point asset, is centred at zoom 15 instead of being fitted. A null list fails its count
        // check here.
        if ((locations?.count() == 1 &&
            (assets?.count() == 0) &&
            locations?.first()?.geometry?.type == LocationType.Point) ||
            (locations?.count() == 0 &&
            (assets?.count() == 1) &&
            assets?.first()?.location?.type == LocationType.Point)) {
            (locations?.firstOrNull()?.geometry ?: assets?.first()?.location)?.run {
                gMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(this.latLng(), 15f))
            }
            return
        }

        // LatLngBounds.Builder.build() throws if nothing was included, so skip fitting when there
        // are no locations and no asset has a location.
        if (locations.isNullOrEmpty() &&
            assets.orEmpty().all { it.location == null }) return

        // Fits the camera to all included points with 16.px of padding.
        gMap?.adjustBounds(latLngBounds.build(), 16.px)
    }
}
