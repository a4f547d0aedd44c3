/*
 * Shows map search results on a Google Map: markers for work orders, assets, users, clusters and
 * location groups, asset polylines, plus KML and ArcGIS overlays, with a bottom sheet of placards
 * for the selected item. Camera moves write the map centre, zoom and bounds into the shared
 * SearchPresenter. The MapSearchFragmentPresenter answers through onLoadingStatusChanged and
 * onDataLoaded, which clear and redraw the marker collections. Tapping a marker or polyline
 * selects it and opens the placards, and picking a placard selects the matching marker. googleMap
 * and the managers stay null until getMapAsync returns and are nulled again in onDestroyView, so
 * map work must go through null-safe calls.
 */
package com.norrorix.atom.features.dashboard.map

import android.Manifest
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSearchMapBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.SearchContainerFragment
import com.norrorix.atom.features.dashboard.SearchPresenter
import com.norrorix.atom.features.dashboard.createnew.CreateNewDialogFragment
import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisLayerManager
import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisLayerRenderer
import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisSyncResult
import com.norrorix.atom.features.dashboard.map.kml.KmlManager
import com.norrorix.atom.features.dashboard.map.kml.KmlPropertiesBottomSheetFragment
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragment
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragmentCallback
import com.norrorix.atom.features.dashboard.map.placard.MapPlacardListFragment
import com.norrorix.atom.features.dashboard.map.placard.PlacardSelectCallback
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.extension.addAtomClusters
import com.norrorix.atom.foundation.extension.addAtomMarker
import com.norrorix.atom.foundation.extension.getAtomMarkerIcon
import com.norrorix.atom.foundation.extension.isAnyPermissionGranted
import com.norrorix.atom.foundation.extension.isPermissionDisabled
import com.norrorix.atom.foundation.extension.isPermissionGranted
import com.norrorix.atom.foundation.extension.requestPermissions
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAppSettingScreen
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.toLatLng
import com.norrorix.atom.foundation.extension.toLocation
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapSearchResponse
import com.norrorix.atom.repository.domain.workorder.models.UserMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import com.google.maps.android.data.Renderer
import com.google.maps.android.data.kml.KmlLayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.io.File
import kotlin.math.min

class MapSearchFragment: BaseFragment<ViewSearchMapBinding>(), MapSearchFragmentPresenterContract.View,
    PlacardSelectCallback, MapLayerOptionsDialogFragmentCallback, KmlManager.Callback {

    /**
     * Each rawValue is the id of one MarkerManager collection; initMarkerManager creates one per
     * entry, and clearMap and onPlacardSelected walk all of them. AssetGroup and WorkOrderGroup
     * markers carry a List of items as their tag, while the other collections carry a single
     * MapSearchItem or, for clusters, a tag that is not a MapSearchItem.
     */
    enum class MarkerCollection(val rawValue: String) {
        Work("work"),
        Asset("asset"),
        User("user"),
        Cluster("cluster"),
        AssetGroup("assetGroup"),
        WorkOrderGroup("workGroup")
    }

    // region Static variables
    internal val polylineCollectionId = "polyline"
    internal val defaultZoom = 15F
    internal val zoomLevelForClustering = 10.0

    // endregion
    //region Variables
    internal var googleMap: GoogleMap? = null
    internal var markerManager: MarkerManager? = null
    internal var polylineManager: PolylineManager? = null
    internal var polygonManager:PolygonManager? = null
    private var placardListFragment: MapPlacardListFragment? = null
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null

    /**
     * Reset by clearMap together with the marker and polyline collections.
     */
    internal var lastSelectedMarker: Marker? = null
    internal var lastSelectedPolyline: Polyline? = null
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    internal lateinit var presenter: MapSearchFragmentPresenter
    private val locationPermissionRequestCode = 10
    private val locationPermissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    private val notificationPermission = Manifest.permission.POST_NOTIFICATIONS

    /**
     * Both KML disposables are cleared in onDestroyView along with disposables.
     */
    internal val disposableKmlLayerDisplay: CompositeDisposable = CompositeDisposable()
    internal val disposableKmlLayerInitiate: CompositeDisposable = CompositeDisposable()
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * clearMap(false) removes every layer in these lists that is still on the map.
     */
    internal var kmlLayers: MutableMap<String, List<KmlLayer>> = mutableMapOf()
    internal var kmlImageCache = Renderer.ImagesCache()
    // Renders the ArcGIS layers on the map; layer data comes from the shared ArcGisLayerManager.
    internal var arcGisLayerRenderer: ArcGisLayerRenderer? = null
    /**
     * A shared instance outside this fragment's lifecycle; only the subscriptions made in
     * onViewCreated are disposed here.
     */
    var arcGisLayerManager = ArcGisLayerManager.shared
    lateinit var searchPresenter: SearchPresenter

    /**
     * Gates load() on camera moves. It is set false when an ArcGIS feature sheet opens and set
     * back to true on the next camera idle, so moves before that idle do not rewrite the
     * SearchPresenter's camera state.
     */
    internal var isNeedRefreshWhenDrag: Boolean = true
    internal lateinit var kmlManager: KmlManager

    //endregion

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewSearchMapBinding {
        return ViewSearchMapBinding.inflate(layoutInflater)
    }

    /**
     * Requires the parent to be a SearchContainerFragment and the activity to be a
     * DashboardActivity; otherwise the casts throw. The MapView needs its lifecycle forwarded, so
     * onCreate is called here and onResume, onPause, onDestroy and onLowMemory are forwarded
     * below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parentFragment = requireParentFragment()
        searchPresenter = (parentFragment as SearchContainerFragment).searchPresenter

        presenter = MapSearchFragmentPresenter(requireContext(), searchPresenter)
        kmlManager = (activity as DashboardActivity).kmlManager
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view!!.findViewById<MapView>(R.id.mapView)!!.onCreate(savedInstanceState)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the KmlManager callback with the current layer options;
        // kmlManager.unsubscribe in onDestroyView undoes it.
        kmlManager.subscribe(this, presenter.mapLayerOption)

        // Re-render the ArcGIS layers on state changes; surface sync results as a snackbar.
        disposables.add(
            arcGisLayerManager.statesPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe {
                drawArcgisLayers()
            }
        )
        disposables.add(
            arcGisLayerManager.syncResults.observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
                // Only surface when the layer options dialog isn't open.
                if (childFragmentManager.findFragmentByTag("mapLayer") == null) {
                    showArcGisSyncResult(result)
                }
            }
        )
        // The placardFragment container must hold a MapPlacardListFragment, or this cast throws.
        placardListFragment =
            childFragmentManager.findFragmentById(R.id.placardFragment) as MapPlacardListFragment
        binding.buttonAdd.setVisible(
            UserPermissionChecker.hasAnyPermission(
                Permission.AddWorkOrder,
                Permission.AddAsset
            )
        )
        binding.buttonAdd.setOnClickListener { CreateNewDialogFragment.newInstance().show(childFragmentManager, "createNew") }
        binding.buttonLayer.setOnClickListener {
            // The dialog opens only once the map exists; onGetCurrentMapLayerOption also returns
            // null without a map.
            if (googleMap == null) return@setOnClickListener
            kmlManager.loadKmlInfo()   // keep KML list in sync when dialog opens
            MapLayerOptionsDialogFragment.newInstance(false).show(childFragmentManager, "mapLayer")
        }
        binding.buttonMyLocation.setOnClickListener {
            // Does nothing until a location is known. It keeps the current zoom and falls back to
            // defaultZoom only when there is no map.
            val currentLocation = presenter.currentMyLocation ?: return@setOnClickListener
            val zoom = googleMap?.cameraPosition?.zoom ?: defaultZoom
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation.toLatLng(), zoom))
        }
        binding.buttonOffline.setOnClickListener {
            (requireActivity() as DashboardActivity).onMenuSelected(R.id.menu_offline_map, null)
        }
        // Shows when network is off; flips visibility as connectivity flips.
        binding.buttonOffline.setVisible(networkStatusProvider?.isAvailable != true)
        networkStatusProvider?.let { provider ->
            disposables.add(provider.observable.subscribe { online ->
                binding.buttonOffline.setVisible(!online)
            })
        }

        // Each exit of the map callback below calls setTestIdle, including the early return.
        setTestBusy()
        binding.mapView.getMapAsync { googleMap ->
            if (context == null) {
                setTestIdle()
                return@getMapAsync
            }
            this.googleMap = googleMap
            initMarkerManager(googleMap)
            initPolylineManager(googleMap)
            polygonManager = PolygonManager(googleMap)
            // The my-location layer is enabled only with a granted location permission. The
            // built-in button is turned off, and buttonMyLocation does the recentering.
            if (isAnyPermissionGranted(locationPermissions)) {
                this.googleMap?.isMyLocationEnabled = true
            }
            this.googleMap?.uiSettings?.isMyLocationButtonEnabled = false
            this.googleMap?.uiSettings?.isMapToolbarEnabled = false
            this.googleMap!!.mapType = presenter.mapLayerOption.mapType
            this.googleMap!!.isTrafficEnabled = presenter.mapLayerOption.showTraffic
            googleMap.setBuildingsEnabled(false)
            showHideGeospatial(presenter.mapLayerOption)

            // Start map at user's default zoom level
            val zoom = SessionManager.shared.currentSession.user?.preferences?.map?.zoom ?: defaultZoom
            var coordinate = UserLocationPresenter.shared.defaultLocation
            if (presenter.currentMyLocation != null)
            {
                coordinate = presenter.currentMyLocation!!.toLatLng()
            } else if (presenter.searchPresenter.currentMapCenter != null) {
                coordinate = presenter.searchPresenter.currentMapCenter!!.toLatLng()
            }
            // This local shadows the defaultZoom field for the rest of the callback.
            val defaultZoom = presenter.searchPresenter.zoomLevel ?: zoom
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, defaultZoom))
            // Each camera move copies the camera state into SearchPresenter through load(), unless
            // the drag refresh is switched off.
            googleMap.setOnCameraMoveListener {
                if (isNeedRefreshWhenDrag) {
                    load()
                }
            }
            googleMap.setOnCameraIdleListener {
                isNeedRefreshWhenDrag = true
                arcGisLayerRenderer?.onCameraIdle()
            }
            // The lambda reads the MapView's width and height each time it is invoked, so the
            // renderer sees the current size rather than the size at creation.
            arcGisLayerRenderer = ArcGisLayerRenderer(
                googleMap,
                resources.displayMetrics.density,
            ) { binding.mapView.width to binding.mapView.height }
            // Taps that hit no marker are tested against ArcGIS features, and a miss does nothing.
            googleMap.setOnMapClickListener { tapPoint ->
                arcGisLayerRenderer?.featureAt(tapPoint)?.let(::showArcgisFeature)
            }
            updateArcgisWithMapOptions(presenter.mapLayerOption)
            arcGisLayerManager.loadIfNeeded()
            // A null list is passed when no KML layers are selected.
            kmlManager.loadKmlLayerFiles(presenter.mapLayerOption.selectedKmlLayers?.toList(), null)
            setTestIdle()
        }

        // These run at once, before the map is ready. Results that arrive before getMapAsync draw
        // no markers, because every marker call goes through googleMap?.
        initPlacardBottomSheet()
        requestPermissions()
        presenter.subscribe(this)
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopPeriodicPolling in onStop, so polling runs only while the fragment is
        // started.
        kmlManager.startPeriodicPolling()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        // MapView.onPause is forwarded before super, mirroring onResume.
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        kmlManager.stopPeriodicPolling()
        super.onStop()
    }

    /**
     * Subscriptions are disposed first so no callback redraws during teardown. clearMap(false)
     * removes the KML layers and clears the map while googleMap is still set, and
     * mapView.onDestroy comes last.
     */
    override fun onDestroyView() {
        disposableKmlLayerDisplay.clear()
        disposableKmlLayerInitiate.clear()
        disposables.clear()
        presenter.unsubscribe()
        kmlManager.unsubscribe()
        arcGisLayerRenderer?.clear()
        arcGisLayerRenderer = null
        bottomSheetBehavior = null
        placardListFragment = null
        clearMap(false)
        googleMap = null
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        binding.mapView.onLowMemory()
        super.onLowMemory()
    }

    /** Snackbar for an ArcGIS sync result. Success uses darkBackground; failure warningBackground. */
    private fun showArcGisSyncResult(result: ArcGisSyncResult) {
        // Returns when the fragment has no view, such as after onDestroyView.
        val view = view ?: return
        val message = getString(
            if (result is ArcGisSyncResult.Success) R.string.arcgis_layer_synced
            else R.string.arcgis_layer_sync_failed,
            result.layerName
        )
        // A success dismisses itself after 4000 ms, while a failure stays until the user taps the
        // action.
        val duration = if (result is ArcGisSyncResult.Success)
            4000 else Snackbar.LENGTH_INDEFINITE
        val actionRes = if (result is ArcGisSyncResult.Success)
            getString(R.string.dismiss).uppercase() else getString(R.string.dismiss).uppercase()
        val color = if (result is ArcGisSyncResult.Success)
            R.color.darkBackground else R.color.warningBackground
        view.showSnackbar(message, duration, actionRes, color) { snackbar, _ -> snackbar.dismiss() }
    }

    /** Tap → fetch feature attributes → KML-style property BottomSheet. */
    private fun showArcgisFeature(hit: ArcGisLayerRenderer.Hit) {
        // If the fragment is no longer added when the properties arrive, nothing is shown. On
        // error the failure is logged and a long warning snackbar is shown.
        disposables.add(
            arcGisLayerManager.featureProperties(hit.data, hit.feature).subscribe(
                { properties ->
                    if (!isAdded) return@subscribe
                    // Stops the camera-move refresh until the next camera idle while the sheet is
                    // open.
                    isNeedRefreshWhenDrag = false
                    val sheet = KmlPropertiesBottomSheetFragment()
                    // showNow commits the dialog synchronously, so setProperties runs on an
                    // attached sheet.
                    sheet.showNow(childFragmentManager, "ArcgisProperties")
                    sheet.setProperties(hit.layer.name to properties)
                },
                { error ->
                    Timber.e(error)
                    view?.showSnackbar(
                        getString(R.string.arcgis_feature_load_failed),
                        Snackbar.LENGTH_LONG,
                        R.color.warningBackground
                    )
                }
            )
        )
    }

    //region Marker manager
    private fun initMarkerManager(googleMap: GoogleMap) {
        // Returning true from a marker click listener consumes the click, so the map's default
        // centring and info window never run.
        markerManager = MarkerManager(googleMap)
        for (collection in MarkerCollection.entries)
        {
            markerManager?.newCollection(collection.rawValue)?.setOnMarkerClickListener { marker ->
                if (collection == MarkerCollection.AssetGroup
                    || collection == MarkerCollection.WorkOrderGroup) {
                    setMarkerSelected(marker)
                    // A group marker opens the placards for the first item in its tag list.
                    val data = marker.tag as List<*>
                    showPlacards(data.first() as MapSearchItem)
                } else {
                    val mapItem = marker.tag as? MapSearchItem
                    if (mapItem != null) {
                        setMarkerSelected(marker)
                        showPlacards(mapItem)
                    } else {
                        // Zoom to cluster (need to consider the max level)
                        val currentZoom = googleMap.cameraPosition?.zoom
                        if (currentZoom == null) {
                            return@setOnMarkerClickListener true
                        }
                        // The zoom steps in by 2 and is capped at the map's maximum. For example,
                        // 12 becomes 14, and 20.5 with a maximum of 21 becomes 21.
                        val nextZoom = min(currentZoom+2 , (googleMap.maxZoomLevel))
                        moveMap(marker.position, nextZoom)
                        return@setOnMarkerClickListener true
                    }
                }
                return@setOnMarkerClickListener true
            }
        }
    }
    //endregion

    //region Polyline manager
    private fun initPolylineManager(googleMap: GoogleMap) {
        polylineManager = PolylineManager(googleMap)
        // A polyline tag is either a single AssetMapSearchItem or a List of them. The matching
        // marker is looked up by isEqual in the Asset or AssetGroup collection, and may be null
        // when none matches.
        polylineManager?.newCollection(polylineCollectionId)?.setOnPolylineClickListener { polyline ->
            val data = polyline.tag
            if (data is AssetMapSearchItem) {
                val marker = markerManager?.getCollection(MarkerCollection.Asset.rawValue)?.markers?.firstOrNull { (it.tag as MapSearchItem).isEqual(data) }
                setMarkerSelected(marker)
                showPlacards(data)
            } else if (data is List<*>)
            {
                val marker = markerManager?.getCollection(MarkerCollection.AssetGroup.rawValue)?.markers?.firstOrNull { ((it.tag as List<*>).first() as AssetMapSearchItem).isEqual(data.first() as AssetMapSearchItem) }
                setMarkerSelected(marker)
                showPlacards(data.first() as MapSearchItem)
            }
        }
    }

    //endregion

    private fun initPlacardBottomSheet() {
        // The sheet starts hidden. Any transition to STATE_HIDDEN, whether by swipe, back key or
        // clearMap, clears the marker selection.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.placardScrollView)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    setMarkerSelected(null)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) { }
        })
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // The root view takes focus so the key listener below receives the back key.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is consumed only when the sheet is expanded; otherwise it returns false and
                // passes on to the default handling.
                if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    //region Permission request
    private val requestMultiplePermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // At most one snackbar is shown, and a missing location permission takes precedence
            // over a missing notification permission. Location updates start whenever either
            // location permission is granted, whatever the notification result.
            if (!isAnyPermissionGranted(locationPermissions)) {
                displayPermissionRequired(locationPermissions.first())
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isPermissionGranted(notificationPermission)) {
                displayPermissionRequired(notificationPermission)
            }
            if (isAnyPermissionGranted(locationPermissions)) {
                UserLocationPresenter.shared.start()
            }
        }

    private fun requestPermissions() {
        // Asks for both location permissions only when neither is granted. The notification
        // permission is added on Android 13 and later, where POST_NOTIFICATIONS exists as a
        // runtime permission.
        var permissions = if (!isAnyPermissionGranted(locationPermissions)) { locationPermissions } else { listOf() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isPermissionGranted(notificationPermission)) {
            permissions = permissions + notificationPermission
        }
        requestPermissions(permissions, requestMultiplePermissionsLauncher)
    }

    /**
     * The Allow action opens the app settings screen when isPermissionDisabled reports true for
     * the permission; otherwise it runs the whole request again.
     */
    private fun displayPermissionRequired(permission: String) {
        val isLocation = locationPermissions.contains(permission)
        requireView().showSnackbar(
            if (isLocation) R.string.msg_location_permission_needed else R.string.msg_notification_permission_needed,
            Snackbar.LENGTH_LONG,
            R.string.allow) { _, _ ->
            if (isPermissionDisabled(permission)) {
                showAppSettingScreen(locationPermissionRequestCode)
            } else {
                requestPermissions()
            }
        }
    }
    //endregion

    override fun onFoundCurrentLocation(location: Location) {
        // Always animates to defaultZoom (15F), whatever the current zoom.
        moveMap(LatLng(location.latitude, location.longitude), defaultZoom)
    }

    /**
     * Only copies the camera target, zoom and visible bounds into searchPresenter; with no map
     * each of them is set to null.
     */
    private fun load() {
        presenter.searchPresenter.currentMapCenter = googleMap?.cameraPosition?.target?.toLocation()
        presenter.searchPresenter.zoomLevel = googleMap?.cameraPosition?.zoom
        presenter.searchPresenter.mapBounds = googleMap?.projection?.visibleRegion?.latLngBounds
    }

    //region MapSearchFragmentPresenterContract
    override fun onLoadingStatusChanged(isLoading: Boolean) {
        // A search result redraw keeps the KML and polygon overlays and drops only the markers and
        // the polyline collection.
        if (isLoading) {
            // Clear map without removing kml and polygon
            clearMap(true)
        }
        binding.progressView.visibility = if (isLoading) View.VISIBLE else View.GONE
        if(isLoading) setTestBusy() else setTestIdle()
    }

    override fun onDataLoaded(result: MapSearchResponse) {
        if (context == null) return    // fragment may be detached before the data arrives
        displayMarkers(result)
    }

    override fun moveMap(location: LatLng, zoom: Float) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom))
    }
    //endregion

    private fun clearMap(searchResultOnly: Boolean) {
        lastSelectedMarker = null
        lastSelectedPolyline = null
        MarkerCollection.entries.forEach {  markerManager?.getCollection(it.rawValue)?.clear() }
        polylineManager?.getCollection(polylineCollectionId)?.clear()
        if (!searchResultOnly) {
            kmlLayers.flatMap { it.value }.forEach { layer ->
                if (layer.isLayerOnMap) {
                    layer.removeLayerFromMap()
                }
            }
            googleMap?.clear()
        }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun displayMarkers(result: MapSearchResponse) {
        // Clears first so repeated results replace the earlier markers instead of stacking on
        // them.
        clearMap(true)
        displayClusters(result)
        displayUserMarkers(result)
        displayWorkMarkers(result)
        displayAssetMarkers(result)
        displayAssetGroupMarkers(result)
        displayWorkGroupMarkers(result)
    }

    private fun displayClusters(result: MapSearchResponse) {
        googleMap?.addAtomClusters(requireContext(), markerManager, MarkerCollection.Cluster.rawValue, result.clusters)
    }

    private fun displayWorkMarkers(result: MapSearchResponse) {
        // Work orders whose location hashCode is a key in workGroupByLocation are skipped here.
        // For example, two orders at one shared location appear only once, as a WorkOrderGroup
        // marker from displayWorkGroupMarkers.
        val markers = result.workOrders.filter { !result.workGroupByLocation.containsKey(it.location.hashCode()) }
        for(item in markers)
        {
            googleMap?.addAtomMarker(requireContext(), markerManager, MarkerCollection.Work.rawValue, item)
        }
    }

    private fun displayWorkGroupMarkers(result: MapSearchResponse) {
        for(item in result.workGroupByLocation)
        {
            googleMap?.addAtomMarker(requireContext(), markerManager, MarkerCollection.WorkOrderGroup.rawValue, item.value)
        }
    }

    private fun displayUserMarkers(result: MapSearchResponse) {
        // One icon is built and shared by all user markers; without a map the method returns
        // before drawing.
        val icon = googleMap?.getAtomMarkerIcon(requireContext(), UserMapSearchItem::class.java, false) ?: return
        for(item in result.users)
        {
            googleMap?.addAtomMarker(markerManager, MarkerCollection.User.rawValue, item, icon)
        }
    }

    private fun displayAssetMarkers(result: MapSearchResponse) {
        // Assets are filtered the same way as work orders, and only the ungrouped ones are passed
        // to drawPolyline with false.
        val collection = result.assets.filter { !result.assetGroupByLocation.containsKey(it.location.hashCode()) }
        for(item in collection)
        {
            googleMap?.addAtomMarker(requireContext(), markerManager, MarkerCollection.Asset.rawValue, item )
        }
        drawPolyline(collection, false)
    }

    private fun displayAssetGroupMarkers(result: MapSearchResponse) {
        for(item in result.assetGroupByLocation)
        {
            googleMap?.addAtomMarker(requireContext(), markerManager, MarkerCollection.AssetGroup.rawValue, item.value)
            // Only the first item's location type decides whether the group gets a polyline.
            if (item.value.first().location.type == LocationType.LineString)
            {
                drawPolyline(item.value, true)
            }
        }
    }

    private fun showPlacards(item: MapSearchItem) {
        placardListFragment?.setPlacards(item)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // region PlacardSelectCallback
    override fun onPlacardSelected(position: Int, item: MapSearchItem) {
        // Searches every collection. A group marker matches if any item in its tag list isEqual to
        // the selected item of the same type, and a mixed type pairing never matches. Only the
        // first match is selected; with no match the current selection is left as it is.
        val collections: MutableList<Collection<Marker>> = mutableListOf()
        for (collection in MarkerCollection.entries) {
            markerManager?.getCollection(collection.rawValue)?.markers?.let {
                collections.add(it)
            }
        }
        val marker = collections.flatten().firstOrNull { it ->
            val data = it.tag
            if (data is List<*>) {
                if (data.first() is AssetMapSearchItem && item is AssetMapSearchItem) {
                    data.any { (it as AssetMapSearchItem).isEqual(item) }
                } else if (data.first() is WorkOrderMapSearchItem && item is WorkOrderMapSearchItem)
                {
                    data.any { (it as WorkOrderMapSearchItem).isEqual(item) }
                } else false
            } else (data as? MapSearchItem)?.isEqual(item) == true
        }
        if (marker != null) {
            setMarkerSelected(marker)
        }
    }

    // endregion

    // region MapLayerOptionsDialogFragmentCallback
    override fun onGetCurrentMapLayerOption(): MapLayerOptions? {
        // Null until the map exists.
        val mapOption = presenter.mapLayerOption
        return if (googleMap != null) mapOption else null
    }

    override fun onMapLayerOptionUpdated(option: MapLayerOptions) {
        // The map type and traffic are written only when they differ; with no map the safe calls
        // do nothing. The option is then passed to the presenter and on to the KML and ArcGIS
        // updates.
        if (googleMap == null || googleMap?.mapType != option.mapType) {
            googleMap?.mapType = option.mapType
        }
        if (googleMap == null || googleMap?.isTrafficEnabled != option.showTraffic) {
            googleMap?.isTrafficEnabled = option.showTraffic
        }
        presenter.updateMapLayerOption(requireContext(), option)
        updateKmlWithMapOptions(option)
        updateArcgisWithMapOptions(option, true)
    }

    // endregion

    //region KmlManager.Callback
    override fun onUpdated(item: Any, isRemoved: Boolean) {
         // Data has been updated
       searchPresenter.result?.let { displayMarkers(it) }
    }

    override fun onKmlLoaded(
        layerInfo: GetKmlLayerQuery.KmlLayer,
        files: List<File>,
        suppressInfoWindow: Boolean
    ) {
        // Hands the loaded layer info and files straight to populateKml.
        populateKml(layerInfo, files, suppressInfoWindow)
    }
    //endregion

}
