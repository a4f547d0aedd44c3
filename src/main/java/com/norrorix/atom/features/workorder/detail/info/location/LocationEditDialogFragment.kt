/*
 * Lets the user set a point location, or draw a line, on a Google Map, then passes the edited
 * AtomLocation to the parent fragment's OnSelectListener on save. newInstance packs the arguments
 * and onCreate reads them. onViewCreated loads any existing line coordinates into polylinePoints,
 * then waits for the map before wiring the camera-idle, touch-drawing, menu and layer-option
 * listeners and subscribing the presenter. For a point, the camera target is the value saved. For
 * a line, touches on dragView append points to polylinePoints, and one Polyline is kept in step
 * with that list. Map layer options are shared with other fragments through a publisher view
 * model.
 */
package com.norrorix.atom.features.workorder.detail.info.location

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.R
import com.norrorix.atom.common.MapLayerOptionsPublisherViewModel
import com.norrorix.atom.databinding.ViewAppbarSearchboxMapBinding
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragment
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragmentCallback
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.features.workorder.detail.info.location.address.AddressSearchFragment
import com.norrorix.atom.features.workorder.detail.info.location.polyline.PolylineEditDataSource
import com.norrorix.atom.features.workorder.detail.info.location.polyline.PolylineEditFragment
import com.norrorix.atom.foundation.extension.addPolyline
import com.norrorix.atom.foundation.extension.adjustBounds
import com.norrorix.atom.foundation.extension.moveMap
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.toDisplayString
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.LocationType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.libraries.places.api.model.Place

/**
 * Acts as the presenter's View, the layer dialog's callback, the search listener and the data
 * source for PolylineEditFragment, so those child dialogs call back into this fragment.
 */
class LocationEditDialogFragment : BaseDialogFragment<ViewAppbarSearchboxMapBinding>(),
    HasToolbar, MapLayerOptionsDialogFragmentCallback,
    LocationEditDialogFragmentContract.View, OnSelectListener<Any>,
    PolylineEditDataSource {
    companion object {
        const val PARAM_TITLE = "title"
        const val PARAM_MARKER = "marker"
        const val PARAM_MARKER_ANCHOR_Y = "markerYAnchor"
        const val PARAM_LINE_COLOR = "lineColor"
        const val PARAM_LOCATION = "location"

        /**
         * Everything goes into the arguments bundle, so onCreate can read it back even if the
         * fragment is recreated by the system.
         */
        fun newInstance(
            location: AtomLocation,
            title: String,
            @DrawableRes marker: Int,
            @ColorInt lineColor: Int,
            yAnchor: Float
        ): LocationEditDialogFragment {

            val dialog = LocationEditDialogFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_TITLE, title)
            bundle.putInt(PARAM_MARKER, marker)
            bundle.putFloat(PARAM_MARKER_ANCHOR_Y, yAnchor)
            bundle.putInt(PARAM_LINE_COLOR, lineColor)
            // onCreate reads this with !!, so a bundle without a location crashes there.
            bundle.putParcelable(PARAM_LOCATION, location)
            dialog.arguments = bundle
            return dialog
        }
    }
    private lateinit var location: AtomLocation
    private lateinit var toolbarTitle: String
    private var googleMap: GoogleMap? = null
    /**
     * Held as LatLng (latitude, longitude) and edited in place by the drag listener, clearMap,
     * onPointsChanged and, through onGetPoints, the polyline editor.
     */
    private val polylinePoints = mutableListOf<LatLng>()
    /**
     * The single line drawn while editing; it is removed and re-added on each new touch-down and
     * redrawn by displayPolyline.
     */
    private var polyline: Polyline? = null

    @ColorInt private var polylineColor = Color.BLACK
    @DrawableRes private var marker = R.drawable.mkr_wo_ip
    /**
     * Vertical anchor of the marker icon; 1f puts the icon's bottom edge on the coordinate.
     * onCreate replaces it.
     */
    private var yAnchor = 1f
    var presenter = LocationEditDialogFragmentPresenter()
    override fun onCreateToolbar() = ToolbarBuilder.Builder().build()
    /**
     * The setter touches binding, so it may only be assigned while the view exists. Enabling
     * dragView lets touches reach the drawing listener.
     */
    private var isDrawMode: Boolean = false
        set(value) {
            field = value
            binding.dragView.isEnabled = field
            binding.startPolylineButton.isSelected = field
        }
    private var isUpdated = false
    /**
     * When nested in LocationViewDialogFragment, the parent's publisher is reused so both maps see
     * the same layer options; otherwise a view model scoped to this fragment is created.
     */
    val mapOptionsPublisher: MapLayerOptionsPublisherViewModel by lazy {
        (parentFragment as? LocationViewDialogFragment)?.mapOptionsPublisher
            ?: ViewModelProvider(this).get(MapLayerOptionsPublisherViewModel::class.java)
    }
    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarSearchboxMapBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        // Fails fast if the location argument is missing, because every later method relies on it.
        location = requireArguments().getParcelable(PARAM_LOCATION)!!
        toolbarTitle = requireArguments().getString(PARAM_TITLE) ?: ""
        // Bundle.getInt and getFloat return 0 when a key is absent, so these defaults only survive
        // if newInstance was bypassed.
        marker = requireArguments().getInt(PARAM_MARKER)
        yAnchor = requireArguments().getFloat(PARAM_MARKER_ANCHOR_Y)
        polylineColor = requireArguments().getInt(PARAM_LINE_COLOR)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (view?.findViewById<MapView>(R.id.mapView) as MapView).onCreate(savedInstanceState)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (location.type == LocationType.LineString)
            // Each stored coordinate pair is read as index 1 for latitude and index 0 for
            // longitude.
            polylinePoints.addAll(location.coordinates.map { LatLng(it[1], it[0]) })
        // The map arrives asynchronously, so everything that needs googleMap is set up inside this
        // callback; initViews and initButtons below run first.
        binding.mapView.getMapAsync {
            googleMap = it
            googleMap?.uiSettings?.isMapToolbarEnabled = false
            googleMap?.setBuildingsEnabled(false)

            if (location.hasLocation()) {
                if (location.type == LocationType.LineString) {
                    displayPolyline()
                } else {
                    // Only the camera moves here, because the point marker is a fixed image over
                    // the map centre, so the camera target is the point.
                    it.moveMap(location.latLng(), animate = false)
                }

                presenter.lookupAddress(location.latLng())
            }

            // Fires after every pan or zoom, including programmatic moves, so the saved map
            // setting and the address label follow the camera.
            googleMap?.setOnCameraIdleListener {
                googleMap?.let {
                    presenter.updateMapSetting(it.cameraPosition.target, it.cameraPosition.zoom)
                }
                displayAddress()
            }
            setUpDragListener(it)
            initMenu()
            //subscription
            mapOptionsPublisher.publisher.observe(viewLifecycleOwner) { (callerName, options) ->
                if (callerName?.simpleName != this::class.simpleName)
                    updateMapOptions(options)
            }
            // Subscribing after the map is ready lets presenter callbacks such as
            // onGetCurrentLocation move the camera.
            presenter.subscribe(this)
        }
        initViews()
        initButtons()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        // Mirrors onResume: the map pauses before the fragment does.
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The presenter is detached first, so no callback reaches a view that is being destroyed.
        // clearMap then only empties the points and the line, because googleMap is already null.
        presenter.unsubscribe()
        googleMap?.clear()
        googleMap = null
        binding.mapView.onDestroy()
        clearMap()
        super.onDestroyView()
    }


    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    private fun initViews() {
        // Touches go to the map until draw mode is switched on.
        binding.dragView.isEnabled = false

        binding.appBarLayoutContainer.toolbar.title = toolbarTitle
        binding.markerImageView.setVisible(true)
        binding.polylineOptionButtons.setVisible(location.type == LocationType.LineString)

        if (location.hasLocation()) {
            binding.topLabelView2.text = location.toDisplayString()
        }

        if (location.type == LocationType.Point) {
            binding.markerImageView.setImageResource(marker)
        } else {
            // googleMap is still null here, so this call draws nothing; the map callback draws the
            // line again once the map is ready.
            displayPolyline()
        }

        binding.searchTextLayout.editText?.hint = getString(R.string.search_address_or_coordinates)
        binding.searchTextLayout.editText?.setOnClickListener {
            // A Place picked in the search dialog is handled by onItemSelected.
            AddressSearchFragment().show(childFragmentManager, "search")
        }
    }
    private fun initButtons() {
        //disable
        binding.bottomButtonsContainer.setVisible(false)
        binding.buttonStreetView.setVisible(false)
        binding.syncButton.setVisible(false)


        //enable
        binding.buttonLayer.setOnClickListener {
            // Waits for the map because the layer dialog asks onGetCurrentMapLayerOption for the
            // current state.
            if (googleMap != null) {
                MapLayerOptionsDialogFragment.newInstance(true).show(childFragmentManager, "mapLayer")
            }
        }
        binding.buttonMyLocation.setOnClickListener {
            // Nothing happens until the presenter has a current location.
            presenter.currentLocation?.let { latLng ->
                googleMap?.moveMap(latLng, animate = true)
            }
        }
        binding.startPolylineButton.setOnClickListener {
            // Drawing appends to the existing points, so entering draw mode over a non-empty shape
            // first asks to delete it. Leaving draw mode, or starting on an empty list, toggles
            // straight away.
            if (!isDrawMode && polylinePoints.size > 0) {
                (activity as AppCompatActivity).showConfirmDialog(R.string.title_delete_shape, R.string.message_delete_shape, { _, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            clearMap()
                            isDrawMode = !isDrawMode
                        }
                    }
                }, R.string.delete)
            } else {
                isDrawMode = !isDrawMode
            }

        }
        binding.deletePolylineButton.setOnClickListener {
            // An empty list shows no dialog. Confirming wipes the points and the map but leaves
            // draw mode as it is.
            if (polylinePoints.size > 0) {
                (activity as AppCompatActivity).showConfirmDialog(R.string.title_clear_polyline_map, R.string.message_clear_polyline_map, { _, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            clearMap()
                        }
                    }
                }, R.string.delete)
            }
        }
        binding.editPolylineButton.setOnClickListener {
            // The editor reads the points through onGetPoints and returns them through
            // onPointsChanged.
            PolylineEditFragment.newInstance().show(childFragmentManager, "editPolyline")
        }
    }

    private fun initMenu() {
        // initMenu runs on map ready and again on every onGetCurrentLocation, so clearing first
        // avoids duplicate save items.
        binding.appBarLayoutContainer.toolbar.menu.clear()
        binding.appBarLayoutContainer.toolbar.inflateMenu(R.menu.save)
        binding.appBarLayoutContainer.toolbar.setMenuTextColor(R.color.colorAccent)
        binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected)
    }

    private fun clearMap() {
        // Removes every overlay, including the marker added by displayPolyline. location itself is
        // left unchanged until save or onPointsChanged.
        googleMap?.clear()
        polylinePoints.clear()
        polyline?.remove()
        polyline = null
    }

    private fun displayPolyline() {
        if (location.hasLocation()) {
            // Clearing first drops the previous marker and line, so repeated calls never stack
            // overlays.
            googleMap?.clear()
            googleMap?.addMarker(
                MarkerOptions()
                    .position(location.latLng())
                    .icon(BitmapDescriptorFactory.fromResource(marker))
                    .anchor(0.5f, yAnchor)
            )
            this.polyline = googleMap?.addPolyline(location, polylineColor)
            // Fits the camera to the whole shape with a 100 dp margin.
            googleMap?.adjustBounds(location.bounds(), 100.px)
        }
    }

    /**
     * Any toolbar item saves. A point takes the camera centre, or UserLocationPresenter's default
     * if the map is not ready yet.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (location.type == LocationType.Point) {
            val position =
            googleMap?.cameraPosition?.target
                ?: UserLocationPresenter.shared.defaultLocationForCreation
                location.updateLocation(position)
        } else {
            // Saving a line with no points does nothing, and the dialog stays open.
            if (polylinePoints.isEmpty()) return true
            location.updateLocation(polylinePoints)
        }
        (parentFragment as? OnSelectListener<Any>)?.onItemSelected(location)
        dismiss()
        return true
    }

    override fun onGetCurrentMapLayerOption(): MapLayerOptions? {
        // Returns null until the map is ready.
        if (googleMap != null) {
            return MapLayerOptions(
                mapType = googleMap!!.mapType,
                showTraffic = googleMap!!.isTrafficEnabled)
        } else {
            return null
        }
    }

    override fun onMapLayerOptionUpdated(option: MapLayerOptions) {
        updateMapOptions(option)
        // Applies the option locally, then publishes it tagged with this class so this fragment's
        // own observer skips it.
        mapOptionsPublisher.update(this::class.java, option)
    }

    private fun updateMapOptions(option: MapLayerOptions) {
        val map = googleMap
        // Only writes values that differ. While the map is null the safe-call assignments do
        // nothing.
        if (map == null || map.mapType != option.mapType)
            googleMap?.mapType = option.mapType
        if (map == null ||  map.isTrafficEnabled != option.showTraffic)
            googleMap?.isTrafficEnabled = option.showTraffic
    }

    override fun onItemSelected(item: Any) {
        if (item is Place) {
            // Moving the camera fires the idle listener, which then refreshes the label and the
            // address.
            item.location?.let { googleMap?.moveMap(it, animate = true)  }
        }
    }

    override fun onGetCurrentLocation(latLng: LatLng) {
        // Only an empty location is filled in: a point takes the device position, and a line just
        // centres the camera.
        if (!location.hasLocation()) {
            if (location.type == LocationType.Point) location.updateLocation(latLng)
            googleMap?.moveMap(latLng, animate = true)
        }
        initMenu()
    }

    override fun onFoundAddress(address: Address) {
        // Example: "12 Main St, Springfield, Country" splits into 3 parts, and ", Country" is
        // removed, leaving "12 Main St, Springfield". A line with no ", " is shown unchanged.
        var address = address.getAddressLine(0)
        // drop the last comma-separated part of the address line
        val components = address.split(", ")
        if (components.size > 1)
            address = address.replace(", ${components[components.size - 1]}", "")
        binding.topLabelView1.text = address
    }

    private fun setUpDragListener(googleMap: GoogleMap) {
        binding.dragView.setOnTouchListener { _, event ->
            val lng = googleMap.projection.fromScreenLocation(Point(event.x.toInt(), event.y.toInt()))
            when (event.action) {
                // Starts a fresh polyline from the existing points, so a new stroke joins the end
                // of the old one. The touch-down point itself is not added.
                MotionEvent.ACTION_DOWN -> {
                    polyline?.remove()
                    polyline = null
                    polyline = googleMap.addPolyline(polylinePoints, polylineColor)
                    displayAddress()
                }
                MotionEvent.ACTION_MOVE -> {
                    polylinePoints.add(lng)
                    // Assigning the list again makes the Polyline redraw with the newly appended
                    // point.
                    polyline?.points = polylinePoints
                    displayAddress()
                }
            }
            // Consuming every event keeps the map from panning while the user draws.
            true
        }
    }

    private fun displayAddress() {
        // A point, or a line with no points yet, shows the camera centre.
        if (location.type == LocationType.Point || polylinePoints.isEmpty()) {
            googleMap?.cameraPosition?.target?.let { latLng ->
                binding.topLabelView2.text = latLng.toDisplayString()
                presenter.lookupAddress(latLng)
            }
        } else {
            // Uses the centre of the bounding box rather than an average of the points: for points
            // (0,0) and (10,2) the label shows (5,1).
            val centralLatLng = LatLngBounds.Builder().apply {
                polylinePoints.forEach { this.include(it) }
            }.build().center
            binding.topLabelView2.text = centralLatLng.toDisplayString()
            presenter.lookupAddress(centralLatLng)
        }
    }

    /**
     * Returns the live list rather than a snapshot, so the editor sees the same instance this
     * fragment draws from.
     */
    override fun onGetPoints() = polylinePoints
    /**
     * The location is updated and redrawn from the new points.
     */
    override fun onPointsChanged(points: List<LatLng>?) {
        // A null list keeps the current points, but the location is still rewritten and redrawn.
        points?.let {
            polylinePoints.clear()
            polylinePoints.addAll(it)
        }
        // displayPolyline draws from location, so the points must be written into it first.
        location.updateLocation(polylinePoints)
        displayPolyline()
    }
}
