/*
 * Shows one stored location full screen on a map, with buttons for directions, navigation, street
 * view, map layers and moving to the current position, plus optional edit and sync actions. In
 * onCreate the arguments fill the shared state: location, marker icon, anchor and line colour.
 * Once the map is ready, initMarkers draws the location and, for a point, the parent's work-order
 * inventory asset, then asks the presenter for an address. Edits come back through onItemSelected,
 * and presenter results come back through the View callbacks near the end. On dismiss, a changed
 * location is passed to the parent if the parent is an OnSelectListener.
 */
package com.norrorix.atom.features.workorder.detail.info.location

import android.content.DialogInterface
import android.graphics.Color
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.norrorix.atom.R
import com.norrorix.atom.common.MapLayerOptionsPublisherViewModel
import com.norrorix.atom.databinding.ViewAppbarMapBinding
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragment
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragmentCallback
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.addPolyline
import com.norrorix.atom.foundation.extension.adjustBounds
import com.norrorix.atom.foundation.extension.launchDirections
import com.norrorix.atom.foundation.extension.launchNavigation
import com.norrorix.atom.foundation.extension.launchStreetView
import com.norrorix.atom.foundation.extension.moveMap
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.WorkOrder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import kotlin.math.max

/**
 * Besides being the dialog, the class receives layer-option changes, presenter results, edited
 * locations as OnSelectListener, and bottom-sheet menu events.
 */
class LocationViewDialogFragment :
    BaseDialogFragment<ViewAppbarMapBinding>(),
    HasToolbar,
    MapLayerOptionsDialogFragmentCallback,
    LocationViewDialogFragmentContract.View,
    OnSelectListener<Any>,
    GenericBottomSheetDialogFragment.Callback {

    /**
     * Argument keys written by newInstance and read back in onCreate; both places must use the
     * same keys.
     */
    companion object {
        const val PARAM_READONLY = "readonly"
        const val PARAM_TITLE = "title"
        const val PARAM_MARKER = "marker"
        const val PARAM_MARKER_ANCHOR_Y = "markerYAnchor"
        const val PARAM_LINE_COLOR = "lineColor"
        const val PARAM_LOCATION = "location"

        /**
         * marker is a drawable resource id and yAnchor is the vertical anchor fraction given to
         * MarkerOptions.anchor. location goes into the Bundle as a Parcelable, so onCreate reads
         * it with getParcelable.
         */
        fun newInstance(
            readOnly: Boolean,
            title: String,
            location: AtomLocation,
            marker: Int,
            lineColor: Int,
            yAnchor: Float
        ): LocationViewDialogFragment {
            val fragment = LocationViewDialogFragment()
            val arguments = bundleOf(
                PARAM_READONLY to readOnly,
                PARAM_TITLE to title,
                PARAM_MARKER to marker,
                PARAM_MARKER_ANCHOR_Y to yAnchor,
                PARAM_LINE_COLOR to lineColor,
                PARAM_LOCATION to location,
            )
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Stays null until the getMapAsync callback runs, and becomes null again in clearMap; every
     * map call uses ?. so it does nothing in those states.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Set in onCreate, then replaced by onItemSelected (when not editing the asset) and by
     * onLocationSynced.
     */
    private lateinit var location: AtomLocation
    private lateinit var toolbarTitle: String

    /**
     * These defaults are overwritten in onCreate; getInt and getFloat give 0 when a key is absent.
     */
    private var polylineColor = Color.BLACK
    @DrawableRes
    private var marker: Int = R.drawable.mkr_wo_ip
    private var yAnchor: Float = 1.0f

    val mapOptionsPublisher: MapLayerOptionsPublisherViewModel by viewModels()

    /**
     * Each assignment refreshes the sync button, so it needs the binding; it is only assigned from
     * initIfWorkOrder, which runs inside the map callback after the view exists.
     */
    private var workOrder: WorkOrder? = null
        set(value) {
            field = value
            adjustSyncButtonVisibility()
        }

    private var isReadOnly: Boolean = false
    /**
     * Becomes true after an edit or a sync; onDismiss reports the location to the parent only when
     * this is true and the location has coordinates.
     */
    private var isUpdated: Boolean = false

    /**
     * Codes handed to the bottom sheets; only onBottomSheetMenuCreated tells them apart.
     */
    private val requestCodeForEdit: Int = 0
    private val requestCodeForSync: Int = 1

    /**
     * Decides where the next onItemSelected goes. True means the result updates the inventory
     * asset through the presenter; false means it replaces the shown location.
     */
    private var isEditWorkOrderAsset: Boolean = false

    var presenter: LocationViewDialogFragmentPresenter =
        LocationViewDialogFragmentPresenter()

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarMapBinding {
        return ViewAppbarMapBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog)
        requireArguments().apply {
            isReadOnly = getBoolean(PARAM_READONLY, false)
            // The !! throws if the caller did not pass a location, so the fragment must be built
            // through newInstance.
            location = getParcelable(PARAM_LOCATION)!!
            toolbarTitle = getString(PARAM_TITLE).orEmpty()
            marker = getInt(PARAM_MARKER)
            yAnchor = getFloat(PARAM_MARKER_ANCHOR_Y)
            polylineColor = getInt(PARAM_LINE_COLOR)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (view?.findViewById<MapView>(R.id.mapView) as MapView).apply {
            onCreate(savedInstanceState)
        }
        return view
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drawing waits until the map is ready, because addMarkerOrPolyline does nothing while
        // googleMap is null.
        binding.mapView.getMapAsync { map ->
            googleMap = map
            googleMap?.uiSettings?.isMapToolbarEnabled = false
            googleMap?.isBuildingsEnabled = false
            initMarkers()

            mapOptionsPublisher.publisher.observe(viewLifecycleOwner) {
                val sender = it.first
                // Each published value is a pair of sender class and options. The code returns
                // early when the sender's name equals this class's simple name; otherwise it
                // applies the options here.
                if (sender?.name == this::class.simpleName) return@observe
                updateMapOptions(it.second!!)
            }
        }
        // These run at once, before the map callback, so the buttons exist while googleMap may
        // still be null.
        initViews()
        initButtons()
        presenter.subscribe(this)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        // The map is paused before the fragment, the reverse of the order used in onResume.
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Unsubscribing first stops presenter callbacks from touching the binding or map while
        // they are being torn down.
        presenter.unsubscribe()
        clearMap()
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
        // The bottom padding uses whichever is taller. For example, a 48px navigation bar with a
        // 300px keyboard gives 300px, and with the keyboard hidden it gives 48px.
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isUpdated && location.hasLocation()) {
            // The safe cast assumes the parent accepts Any; the location is passed as that item.
            if (parentFragment is OnSelectListener<*>) {
                (parentFragment as? OnSelectListener<Any>)?.onItemSelected(location)
            }
        }
    }

    private fun initViews() {
        // The viewer hides and disables the layout's drag view, title container, marker image and
        // polyline buttons.
        binding.apply {
            dragView.isEnabled = false
            toolbarTitleContainer.setVisible(false)
            markerImageView.setVisible(false)
            polylineOptionButtons.setVisible(false)

            if (location.hasLocation()) {
                topLabelView2.text = location.toDisplayString()
            }

            toolbar.title = toolbarTitle

            // Read-only dialogs get no edit menu; otherwise a menu click is routed to
            // onOptionsItemSelected.
            if (!isReadOnly) {
                toolbar.inflateMenu(R.menu.edit)
                toolbar.setOnMenuItemClickListener { item -> onOptionsItemSelected(item) }
            }
        }
    }

    private fun initButtons() {
        binding.apply {
            bottomButtonsContainer.setVisible(true)
            buttonStreetView.setVisible(true)

            // Each launch button does nothing when the location has no coordinates; the host
            // activity must be a BaseActivity or the cast throws.
            buttonDirection.setOnClickListener {
                if (location.hasLocation()) {
                    (activity as BaseActivity<*>).launchDirections(
                        location.latLng().latitude,
                        location.latLng().longitude
                    )
                }
            }

            buttonNavigate.setOnClickListener {
                if (location.hasLocation()) {
                    (activity as BaseActivity<*>).launchNavigation(
                        location.navigationLocation(true).latitude,
                        location.navigationLocation(true).longitude
                    )
                }
            }

            buttonLayer.setOnClickListener {
                // The layer dialog is opened only once the map exists; this fragment implements
                // that dialog's callback interface.
                if (googleMap != null) {
                    MapLayerOptionsDialogFragment.newInstance(true)
                        .show(childFragmentManager, "mapLayer")
                }
            }

            buttonMyLocation.setOnClickListener {
                // Does nothing until the presenter has a current position.
                val latLng = presenter.currentLocation ?: return@setOnClickListener
                googleMap?.moveMap(latLng, animate = true)
            }

            buttonStreetView.setOnClickListener {
                if (location.hasLocation()) {
                    (activity as BaseActivity<*>).launchStreetView(location.latLng())
                }
            }

            // Whether this button is visible is decided in adjustSyncButtonVisibility.
            syncButton.setOnClickListener {
                GenericBottomSheetDialogFragment.newInstance(
                    requestCodeForSync,
                    requireContext().getString(R.string.sync_location),
                    R.menu.location_sync
                ).show(childFragmentManager, "bottomMenu")
            }
        }
    }

    private fun initMarkers() {
        // The work order is loaded first, so addMarkerOrPolyline can include the inventory asset
        // and the sync button reflects it.
        if (location.hasLocation()) {
            initIfWorkOrder()
            addMarkerOrPolyline()
            presenter.lookupAddress(location.latLng())
        }
    }

    private fun initIfWorkOrder() {
        // Only a parent that implements WorkOrderLocationEditDataSource provides a work order; a
        // null result leaves the previous value in place.
        when (val parent = parentFragment) {
            is WorkOrderLocationEditDataSource -> {
                val workOrder = parent.onGetWorkOrder()
                if (workOrder != null) this.workOrder = workOrder
            }
        }
    }

    private fun clearMap() {
        googleMap?.clear()
        googleMap = null
    }

    private fun addMarkerOrPolyline() {
        if (!location.hasLocation()) return

        // Clearing first lets this be called again after every change without stacking shapes.
        googleMap?.clear()
        if (location.type == LocationType.Point) {
            // Bounds points are gathered for both shapes. An asset marker at A plus the location
            // marker at B gives [A, B]; an asset polyline of 3 points gives 4 entries.
            val latLngs = mutableListOf<LatLng>()
            // Add first inventory marker and calculate bounds
            addInventoryMarker()?.let {
                when (it) {
                    is Marker -> latLngs.add(it.position)
                    is Polyline -> latLngs.addAll(it.points)
                }
            }
            // Add second current point marker and calculate bounds
            googleMap?.addMarker(
                MarkerOptions()
                    .position(location.latLng())
                    .icon(BitmapDescriptorFactory.fromResource(marker))
                    .anchor(0.5f, yAnchor)
            )?.let {
                latLngs.add(it.position)
            }
            // Update camera position to fit the markers
            googleMap?.adjustBounds(latLngs, 100.px)
        } else {
            // A non-point location is drawn as its own polyline, without the inventory asset, and
            // the camera fits the location's own bounds.
            googleMap?.addPolyline(location, polylineColor)
            googleMap?.adjustBounds(location.bounds(), 100.px)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val workOrder = workOrder
        // The choice sheet appears only for a point asset that has a marker and allows
        // UpdateLocation; in every other case the work location is edited directly. The method
        // returns true either way.
        if (workOrder != null &&
            workOrder.inventoryAssetLocation?.type == LocationType.Point &&
            workOrder.inventoryAssetMarker != null &&
            workOrder.hasInventoryAction(Action.UpdateLocation)
        ) {
            GenericBottomSheetDialogFragment.newInstance(
                requestCodeForEdit,
                requireContext().getString(R.string.edit),
                R.menu.location_edit
            ).show(childFragmentManager, "bottomMenu")
            return true
        }
        showEditWorkLocation()
        return true
    }

    override fun onGetCurrentMapLayerOption(): MapLayerOptions? {
        // Returns null before the map is ready.
        return googleMap?.let { map ->
            MapLayerOptions(
                mapType = map.mapType,
                showTraffic = map.isTrafficEnabled
            )
        }
    }

    override fun onMapLayerOptionUpdated(option: MapLayerOptions) {
        // The option is applied here and then published with this class as sender, so other
        // observers can follow.
        updateMapOptions(option)
        mapOptionsPublisher.update(javaClass, option)
    }

    private fun updateMapOptions(option: MapLayerOptions) {
        // Only values that differ are written back to the map.
        if (googleMap?.mapType != option.mapType) {
            googleMap?.mapType = option.mapType
        }
        if (googleMap?.isTrafficEnabled != option.showTraffic) {
            googleMap?.isTrafficEnabled = option.showTraffic
        }
    }

    override fun onItemSelected(item: Any) {
        // Items that are not AtomLocation are ignored.
        if (item is AtomLocation) {
            if (!isEditWorkOrderAsset) {
                location = item
                binding.topLabelView2.text = location.toDisplayString()
                addMarkerOrPolyline()
                adjustSyncButtonVisibility()
                presenter.lookupAddress(location.latLng())
                isUpdated = true
            } else {
                presenter.updateInventoryLocation(workOrder, item)
            }
        }
    }

    override fun onFoundAddress(address: Address) {
        var label = address.getAddressLine(0)
        // The last ", " part is dropped. For example, "A, B, C" splits into 3 parts and becomes
        // "A, B"; a line with no comma stays as it is.
        val fragments = label.split(", ")
        if (fragments.size > 1) {
            label = label.replace(", ${fragments[fragments.size - 1]}", "")
        }
        binding.topLabelView1.text = label
    }

    private fun adjustSyncButtonVisibility() {
        // The button shows only when the dialog is editable, the asset is a point, and the asset's
        // location is not equal (by !=) to the shown one.
        if (!isReadOnly && workOrder?.inventoryAssetLocation?.type == LocationType.Point &&
            workOrder?.inventoryAssetLocation != location
        ) {
            binding.syncButton.setVisible(true)
        } else {
            binding.syncButton.setVisible(false)
        }
    }

    /**
     * Returns a Marker for a point asset, a Polyline for any other shape, or null when there is no
     * work order, asset id, asset location, asset marker or map. The caller branches on the returned type to
     * collect bounds.
     */
    private fun addInventoryMarker(): Any? {
        val workOrder = workOrder ?: return null
        if (workOrder.inventoryAssetId.isNullOrEmpty() || workOrder.inventoryAssetLocation == null ||
            workOrder.inventoryAssetMarker == null
        )
            return null
        // For a non-point asset a marker is still added at its latLng, then a polyline is drawn as
        // well, and only the polyline is returned.
        googleMap?.addMarker(
            MarkerOptions()
                .position(workOrder.inventoryAssetLocation!!.latLng())
                .icon(BitmapDescriptorFactory.fromResource(workOrder.inventoryAssetMarker!!.mapIcon(false)))
                .anchor(0.5f, workOrder.inventoryAssetMarker!!.getAnchorY(false))
        )?.let { marker ->
            if (workOrder.inventoryAssetLocation?.type == LocationType.Point) {
                return marker
            } else {
                googleMap?.addPolyline(
                    workOrder.inventoryAssetLocation!!,
                    requireContext().getColor(workOrder.inventoryAssetMarker!!.color()),
                )?.let { polyline ->
                    return polyline
                }
            }
        }
        return null
    }

    override fun onBottomSheetMenuCreated(requestCode: Int, menu: Menu) {
        // Hide the inventory-to-work sync option unless the work order
        // allows updating the inventory location
        if (requestCode == requestCodeForSync) {
            // The sheet opened for editing is never changed here.
            if (workOrder == null || workOrder?.hasInventoryAction(Action.UpdateLocation) == false) {
                menu.removeItem(R.id.menu_sync2)
            }
        }
    }

    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        // The branch is chosen by item id only, not by requestCode.
        when (menuItem.itemId) {
            R.id.menu_location_edit1 -> {
                showEditWorkLocation()
            }
            R.id.menu_location_edit2 -> {
                workOrder?.let {
                    // The flag is set before the editor opens, so its result goes to the inventory
                    // asset. The !! calls assume the asset location and marker exist, which
                    // onOptionsItemSelected checked before showing this sheet.
                    isEditWorkOrderAsset = true
                    LocationEditDialogFragment.newInstance(
                        location = it.inventoryAssetLocation!!,
                        title = getString(R.string.edit_location),
                        marker = it.inventoryAssetMarker!!.mapIcon(true),
                        lineColor = requireContext().getColor(it.inventoryAssetMarker!!.color()),
                        yAnchor = it.inventoryAssetMarker!!.getAnchorY(true)
                    ).show(childFragmentManager, "editMap")
                }
            }
            R.id.menu_sync1 -> {
                (activity as BaseActivity<*>).showConfirmDialog(
                    R.string.sync_work_to_inventory,
                    R.string.confirm_sync_work_to_inventory,
                    { _, i ->
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            // The request is sent only when the positive button is pressed.
                            presenter.syncWorkToInventoryLocation(workOrder)
                        }
                    },
                    R.string.sync_location
                )
            }
            R.id.menu_sync2 -> {
                (activity as BaseActivity<*>).showConfirmDialog(
                    R.string.sync_inventory_to_work,
                    R.string.confirm_sync_inventory_to_work,
                    { _, i ->
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            // The shown coordinates are written into the work order's location
                            // before the work order is passed to the presenter.
                            workOrder?.location?.updateLocation(location.latLng())
                            presenter.syncInventoryToWorkLocation(workOrder)
                        }
                    },
                    R.string.sync_location
                )
            }
        }
    }

    override fun onProgress() {
        // The spinner stays visible until onNetworkError, onLocationSynced or
        // onInventoryLocationChanged hides it.
        binding.progressView.setVisible(true)
    }

    override fun onNetworkError(error: ResponseException?) {
        binding.progressView.setVisible(false)
        handleError(error!!)
    }

    override fun onLocationSynced(location: AtomLocation) {
        binding.progressView.setVisible(false)
        // The shown location, the work location and the asset location each get their own copy()
        // of the synced value, and the shapes and sync button are then redrawn.
        this.location = location.copy()
        workOrder?.location = location.copy()
        workOrder?.inventoryAssetLocation = location.copy()
        addMarkerOrPolyline()
        adjustSyncButtonVisibility()
        isUpdated = true
    }

    override fun onInventoryLocationChanged(location: AtomLocation, address: String?) {
        binding.progressView.setVisible(false)
        // Only the asset changes; the shown location and isUpdated stay as they are.
        workOrder?.inventoryAssetLocation = location.copy()
        workOrder?.inventoryAssetAddress = address
        addMarkerOrPolyline()
        adjustSyncButtonVisibility()
    }

    private fun showEditWorkLocation() {
        // Clearing the flag makes the editor's result replace the shown location in
        // onItemSelected.
        isEditWorkOrderAsset = false
        LocationEditDialogFragment.newInstance(
            location = location,
            title = getString(R.string.edit_location),
            marker = marker,
            lineColor = polylineColor,
            yAnchor = yAnchor
        ).show(childFragmentManager, "editMap")
    }
}
