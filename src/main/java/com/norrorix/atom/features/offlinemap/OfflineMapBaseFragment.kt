/*
 * Base fragment for a Mapbox offline map screen that shows assets as point and polyline
 * annotations, opens placards when one is tapped, and lets the user draw polygons. In
 * onViewCreated it restores the saved layer options, starts observing the view model's location,
 * builds the polygon draw manager, loads a street or satellite style and then asks for location
 * permission. Loading the style runs onMapInitialized, which creates both annotation managers and
 * their tap listeners; granting location starts location updates, and each location fix may move
 * the camera. Asset maps and bitmap caches last until onDestroy, while the annotation managers and
 * the idle subscription are tied to the view. Selection is tracked in lastSelectedAsset and
 * cleared whenever the placard bottom sheet becomes hidden.
 */
package com.norrorix.atom.features.offlinemap

import android.Manifest
import android.animation.Animator
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.viewbinding.ViewBinding
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.BaseDashboardFragment
import com.norrorix.atom.features.dashboard.map.MapSearchFragmentPresenter
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragment
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragmentCallback
import com.norrorix.atom.features.dashboard.map.placard.MapPlacardListFragment
import com.norrorix.atom.features.dashboard.map.placard.PlacardSelectCallback
import com.norrorix.atom.features.offlinemap.download.PolygonDrawManager
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.isAnyPermissionGranted
import com.norrorix.atom.foundation.extension.isPermissionDisabled
import com.norrorix.atom.foundation.extension.requestPermissions
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.showAppSettingScreen
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapSearchItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationSourceOptions
import com.mapbox.maps.plugin.annotation.ClusterOptions
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.OnPolylineAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.scalebar.scalebar

/**
 * VB is the screen's view binding and VM its view model, which must provide
 * currentLocationObservable and findCurrentLocation; because VM is declared out, a fragment typed
 * with a narrower view model can be used where a wider one is expected.
 */
abstract class OfflineMapBaseFragment<VB : ViewBinding, out VM : OfflineMapBaseViewModel> :
    BaseDashboardFragment<VB>(), PlacardSelectCallback, MapLayerOptionsDialogFragmentCallback {
    /**
     * Nullable, but onViewCreated passes it with !! to PolygonDrawManager, so it must already be
     * non-null when the view is created.
     */
    internal abstract val mapView: MapView?
    internal abstract val placardFragment: MapPlacardListFragment
    internal val gson = AtomGson.instance

    protected abstract val viewModel: VM
    /**
     * Assigned in onViewCreated before initMap runs; every tap listener calls isDrawing on it, so
     * marker and line taps are not handled while a polygon is being drawn.
     */
    protected lateinit var polygonDrawManager: PolygonDrawManager

    /**
     * Gets the navigation bar's bottom inset as bottom padding in onWindowInsetsChanged.
     */
    internal abstract val placardScrollView: View

    /**
     * Passed to showAppSettingScreen when the snackbar's Allow action finds the permission
     * disabled.
     */
    private val locationPermissionRequestCode = 10
    /**
     * Either permission is enough: every check uses isAnyPermissionGranted, so a coarse-only grant
     * also starts location updates.
     */
    private val locationPermissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Cancelled before each new subscription in onMapInitialized and again in onDestroyView, so a
     * repeated initialization or a recreated view does not leave an extra idle listener running.
     */
    private var mapListenerCancellation: Cancelable? = null
    /**
     * Camera state from the last idle event that isCameraChanged accepted; it is the baseline for
     * the next comparison.
     */
    internal var lastCameraState: CameraState? = null

    internal var queryRenderedFeaturesCancelable: Cancelable? = null

    /**
     * Both layer ids go to the annotation managers and are looked up again to put markers above
     * lines.
     */
    internal val pointAnnotationLayerId = "point-annotation-layer"
    internal val polylineAnnotationLayerId = "polyline-annotation-layer"
    /**
     * Created in onMapInitialized and set to null in onDestroyView.
     */
    internal var pointAnnotationManager: PointAnnotationManager? = null
    internal var polylineAnnotationManager: PolylineAnnotationManager? = null

    /**
     * Filled by restoreMapLayerOptions before initMap runs, so the first style is chosen from it;
     * replaced and saved in onMapLayerOptionUpdated.
     */
    var mapLayerOptions: MapLayerOptions? = null
    /**
     * Built once when the fragment is constructed, from the user in the session at that moment; a
     * null user puts the text "null" at the end of the key.
     */
    private val mapLayerOptionKey = "offlineMapLayerKey3_" + SessionManager.shared.currentSession.user?.id
    internal var placardBottomSheetBehavior: BottomSheetBehavior<View>? = null

    // Properties
    internal val allAssetsMap = mutableMapOf<String, AssetMapSearchItem>()
    internal var groupAssetsMap = mutableMapOf<Int, List<AssetMapSearchItem>>()
    internal var polylineAssets: List<AssetMapSearchItem> = mutableListOf()

    internal val assetIdToAnnotationMap = mutableMapOf<String, PointAnnotation>()
    internal val polylineAnnotationMap = mutableMapOf<String, PolylineAnnotation>()

    /**
     * Bitmap caches and asset maps outlive onDestroyView, so a recreated view reuses them; they
     * are cleared only in onDestroy.
     */
    internal val groupMarkerCache = mutableMapOf<String, Bitmap>()
    internal val markerCache = mutableMapOf<String, Bitmap>()
    /**
     * Passed as the cluster flag when the point annotation manager is created, so changing it
     * later has effect only if onMapInitialized runs again.
     */
    internal abstract var useMapClustering: Boolean
    /**
     * When false, the cluster, point and polyline tap listeners all return false without acting.
     */
    internal open var allowMarkerClick: Boolean = true

    /**
     * setMarkerSelected compares ids against this to decide whether the highlight must move.
     */
    internal var lastSelectedAsset: AssetMapSearchItem? = null

    internal var polygon: Polygon? = null
    /**
     * Once true, onFoundCurrentLocation stops moving the camera, so a late location fix does not
     * undo a fit to bounds.
     */
    var isFitBoundsCalled = false

    /**
     * The order matters: restoreMapLayerOptions must run before initMap, which reads mapType, and
     * polygonDrawManager must exist before the tap listeners that onMapInitialized adds can fire.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView?.scalebar?.enabled = false
        restoreMapLayerOptions()
        observeBaseViewModel()
        // Initialize polygon draw manager
        polygonDrawManager = PolygonDrawManager(
            mapView!!,
            onDrawingStarted = {
                onPolygonDrawingStarted()
            },
            onPolygonCompleted = { polygon ->
                onPolygonCompleted(polygon)
            },
            onIntersectionFound = {
                onPolygonIntersectionFound()
            }
        )

        // Initial setup
        initMap()
        // Passes an empty list when either location permission is already held, and both location
        // permissions otherwise.
        requestPermissions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only view-bound objects are released here; asset data stays for a later view.
        mapListenerCancellation?.cancel()
        mapListenerCancellation = null
        pointAnnotationManager = null
        polylineAnnotationManager = null
    }

    override fun onDestroy() {
        super.onDestroy()
        groupMarkerCache.clear()
        markerCache.clear()
        allAssetsMap.clear()
        groupAssetsMap.clear()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        placardScrollView.setBottomPadding(navigationBarsInsets.bottom)
    }

    protected open fun initMap() {
        // Only MAP_TYPE_HYBRID selects the satellite style; any other type, or null options, gives
        // the street style.
        val mapType = if (mapLayerOptions?.mapType == GoogleMap.MAP_TYPE_HYBRID) "mapbox://styles/mapbox/standard-satellite" else "mapbox://styles/mapbox/streets-v12"
        // The style-loaded callback calls onMapInitialized with true, so the camera first goes to
        // the default location.
        mapView?.mapboxMap?.loadStyle(mapType) {
            onMapInitialized(true)
        }
    }

    protected open fun onMapInitialized(initWithDefaultLocation: Boolean) {
        // Returns without doing anything until a style is loaded.
        val style = mapView?.mapboxMap?.style ?: return
        if (initWithDefaultLocation) {
            // Centers on the presenter's default location at zoom 15 until a real location fix
            // arrives.
            UserLocationPresenter.shared.defaultLocation.let {
                moveToCurrentLocation(it.longitude, it.latitude, 15.0)
            }
        }

        mapListenerCancellation?.cancel()
        // On each idle event the placard is hidden only when the camera actually changed, but
        // adjustPolylinesByCluster runs every time.
        mapListenerCancellation = mapView?.mapboxMap?.subscribeMapIdle {
            val mapCameraState = mapView?.mapboxMap?.cameraState
            if (isCameraChanged(mapCameraState)) {
                lastCameraState = mapCameraState
                onCameraChanged()
            }
            adjustPolylinesByCluster()

        }

        // Points close together merge into clusters up to zoom 14; the single color level starting
        // at 0 gives every cluster the accent color. The label is point_count, capped so 1000 or
        // more reads "999+" while 999 reads "999".
        pointAnnotationManager = mapView?.annotations?.createPointAnnotationManager(
            AnnotationConfig(
                layerId = pointAnnotationLayerId,
                annotationSourceOptions = AnnotationSourceOptions(
                    clusterOptions = ClusterOptions(
                        cluster = useMapClustering,
                        colorLevels = listOf(Pair(0, requireContext().getColor(R.color.colorAccent))),
                        clusterRadius = 50L,
                        clusterMaxZoom = 14L,
                        textField = Expression.switchCase(
                            Expression.gte(
                                Expression.get(Expression.literal("point_count")),
                                Expression.literal(1000L)
                            ),
                            Expression.literal("999+"),  // if true
                            Expression.get(Expression.literal("point_count"))  // else
                        )
                    )
                )
            )
        )

        // Create polyline annotation manager
        polylineAnnotationManager = mapView?.annotations?.createPolylineAnnotationManager(
            AnnotationConfig(
                layerId = polylineAnnotationLayerId
            )
        )


        // With above set to the polyline layer, the point layer is moved on top of it so markers
        // draw over lines; this is skipped unless both layers exist.
        if (style.getLayer(pointAnnotationLayerId) != null && style.getLayer(polylineAnnotationLayerId) != null) {
            style.moveStyleLayer(
                pointAnnotationLayerId,
                LayerPosition(polylineAnnotationLayerId, null, null)
            )
        }

        // Tap handler for marker interaction

        pointAnnotationManager?.addClusterClickListener { cluster ->
            if (allowMarkerClick) {
                if (!polygonDrawManager.isDrawing()) {
                    // Zoom in on the cluster
                    val latitude = (cluster.originalFeature.geometry() as Point)
                    // Zooms two levels in on the cluster center, for example from zoom 12 to 14.
                    mapView?.let {
                        it.mapboxMap?.cameraState?.zoom
                            ?.let { it1 ->
                                it.mapboxMap?.easeTo(CameraOptions.Builder().center(latitude).zoom(it1+2).build())
                            }
                    }
                     true
                } else {
                     false
                }
            } else {
                 false
            }
        }


        pointAnnotationManager?.addClickListener(OnPointAnnotationClickListener { annotation ->
            if (allowMarkerClick) {
                if (!polygonDrawManager.isDrawing()) {
                    val data = annotation.data?.asJsonObject

                    // Annotations whose data has a "cluster" key are treated like a cluster tap
                    // and zoomed in the same way.
                    if (data != null && data.has("cluster")) {
                        // Clustered marker clicked
                        val clusterCenter = annotation.point
                        mapView?.let {
                            it.mapboxMap?.cameraState?.zoom
                                ?.let { it1 ->
                                    it.mapboxMap?.easeTo(CameraOptions.Builder().center(clusterCenter).zoom(it1+2).build())
                                }
                        }


                        return@OnPointAnnotationClickListener true
                    }

                    // Handle regular marker (non-clustered)
                    val assetIds: List<String>? = getAssetIds(annotation.data)

                    // Show the relevant placards if asset IDs are found
                    assetIds?.let { showPlacards(it) }


                     return@OnPointAnnotationClickListener true
                }
            }
             return@OnPointAnnotationClickListener false
        })


        polylineAnnotationManager?.addClickListener(OnPolylineAnnotationClickListener { line ->
            // Handle tap events on the polyline

            if (allowMarkerClick) {
                if (!polygonDrawManager.isDrawing()) {
                    // A tapped line shows placards for the ids in its data, in the same way as a
                    // point.
                    val assetIds: List<String>? = getAssetIds(line.data)

                    // Show the relevant placards if asset IDs are found
                    assetIds?.let { showPlacards(it) }
                    return@OnPolylineAnnotationClickListener true
                }
            }
            return@OnPolylineAnnotationClickListener false
        })
    }

    /**
     * Hiding the sheet fires the callback set in initPlacard, which clears the selected marker.
     */
    protected open fun onCameraChanged() {
        placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The camera moves to zoom 15 on each fix until isFitBoundsCalled is set; animatorListener is
     * passed on to moveToCurrentLocation.
     */
    protected open fun onFoundCurrentLocation(location: Location, animatorListener: Animator.AnimatorListener? = null) {
        if (!isFitBoundsCalled) {
            moveToCurrentLocation(location.longitude, location.latitude, 15.0, animatorListener)
        }
    }

    /**
     * The three polygon hooks are empty here; PolygonDrawManager calls them through the lambdas
     * set up in onViewCreated.
     */
    protected open fun onPolygonDrawingStarted() {
    }

    protected open fun onPolygonCompleted(polygon: Polygon) {
    }

    protected open fun onPolygonIntersectionFound() {
    }

    private fun observeBaseViewModel() {
        // Bound to viewLifecycleOwner, so fixes are delivered only while the view exists.
        viewModel.currentLocationObservable.observe(viewLifecycleOwner) {
            onFoundCurrentLocation(it)
        }
    }

    // Permission handling
    private fun requestPermissions() {
        val permissionsNotGranted = if (!isAnyPermissionGranted(locationPermissions)) locationPermissions else emptyList()
        requestPermissions(permissionsNotGranted, requestMultiplePermissionsLauncher)
    }

    private fun displayPermissionRequired(permission: String) {
        // Any permission outside the location list gets the notification message instead.
        val isLocationPermission = locationPermissions.contains(permission)
        requireView().showSnackbar(
            if (isLocationPermission) R.string.msg_location_permission_needed
            else R.string.msg_notification_permission_needed,
            Snackbar.LENGTH_LONG,
            R.string.allow
        ) { _, _ ->
            if (isPermissionDisabled(permission)) {
                // When isPermissionDisabled is true the app settings screen opens; otherwise the
                // permission request runs again.
                showAppSettingScreen(locationPermissionRequestCode)
            } else requestPermissions()
        }
    }

    /**
     * Registered as a property initializer so registration happens during construction, which the
     * Activity Result API requires before the fragment is created.
     */
    private val requestMultiplePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // The two checks exclude each other: with no location grant a snackbar asks again; with
        // any grant, location updates start and the view model looks up the current location.
        if (!isAnyPermissionGranted(locationPermissions)) {
            displayPermissionRequired(locationPermissions.first())
        }
        if (isAnyPermissionGranted(locationPermissions)) {
            UserLocationPresenter.shared.start()
            viewModel.findCurrentLocation()
        }
    }

    /**
     * Acts only when the id changes, so reselecting the same asset does nothing. The old asset is
     * drawn unselected and the new one selected, and the polyline is updated too for LineString
     * assets; passing null just clears the highlight.
     */
    internal fun setMarkerSelected(asset: AssetMapSearchItem?) {
        if (lastSelectedAsset?.id != asset?.id) {
            lastSelectedAsset?.let {
                updateMarker(it, false) // Update old marker
                if (it.location.type == LocationType.LineString)

                updatePolyline(it, false)
            }
            lastSelectedAsset = asset
            asset?.let {
                updateMarker(it, true) // Update new marker
                if (it.location.type == LocationType.LineString)
                updatePolyline(it, true)
            }
        }
    }

    protected fun showMapLayers(enableSatellite: Boolean) {
        // The dialog offers satellite only when enableSatellite is true.
        MapLayerOptionsDialogFragment.newInstance(mapOptionsOnly = false, isOfflineMap = true, enableSatellite = enableSatellite).show(childFragmentManager, "mapLayer")
    }

    /**
     * Lets the layer dialog start from the options currently in use.
     */
    override fun onGetCurrentMapLayerOption(): MapLayerOptions? = mapLayerOptions

    override fun onMapLayerOptionUpdated(option: MapLayerOptions) {
        val oldType = mapLayerOptions?.mapType
        mapLayerOptions = option
        // The style is reloaded only when the map type changes, and without a callback, so
        // onMapInitialized does not run again here; the options are saved on every update.
        if (oldType != option.mapType) {
            val mapType = if (option.mapType == GoogleMap.MAP_TYPE_HYBRID) "mapbox://styles/mapbox/standard-satellite" else "mapbox://styles/mapbox/streets-v12"
            mapView?.mapboxMap?.loadStyle(mapType)
        }
        val json = AtomGson.instance.toJson(option)
        SharePreferenceUtils.sharedPrefs(requireContext()).setAndCommit(mapLayerOptionKey, json)
    }

    protected open fun restoreMapLayerOptions() {
        // A missing key yields null, which leads to the fallback below.
        val mapOptionString: String? = SharePreferenceUtils.sharedPrefs(requireContext()).get(mapLayerOptionKey, null)
        mapLayerOptions = if (mapOptionString != null) gson.fromJson(mapOptionString, MapLayerOptions::class.java) else null
        // With no offline options saved yet, the dashboard map's saved options are copied as a
        // starting point. Only mapType and selectedInventories are kept, and an empty selection
        // becomes null. If nothing was saved there either, defaults are used.
        if (mapLayerOptions == null) {
            val savedOptionString: String? = SharePreferenceUtils.sharedPrefs(requireContext()).get(MapSearchFragmentPresenter.mapLayerOptionKey, null)
            val option = savedOptionString
                ?.let {
                    gson.fromJson(it, MapLayerOptions::class.java)
                }
            mapLayerOptions = option?.let {
                MapLayerOptions(mapType = option.mapType, selectedInventories = option.selectedInventories
                    ?.ifEmpty { null })
            } ?: MapLayerOptions()
            // Saving the result means later launches read this key directly and skip the fallback.
            val json = AtomGson.instance.toJson(mapLayerOptions)
            SharePreferenceUtils.sharedPrefs(requireContext()).setAndCommit(mapLayerOptionKey, json)
        }
    }

    /**
     * The sheet starts hidden and hideable; hiding it by any means clears the selected marker.
     */
    internal fun initPlacard(bottomSheetBehavior: BottomSheetBehavior<View>) {
        placardBottomSheetBehavior = bottomSheetBehavior
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Reset selected marker when the bottom sheet is hidden
                    setMarkerSelected(null)
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // The root view must be focusable in touch mode and focused to receive the back key.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // Only the expanded state is handled; in any other state back returns false and falls
        // through to normal handling.
        view?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                // Hide the expanded bottom sheet on back
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                true
            } else {
                false
            }
        }
    }

    /**
     * Only asset items move the highlight; other search items are ignored.
     */
    override fun onPlacardSelected(position: Int, item: MapSearchItem) {
        if (item is AssetMapSearchItem) {
            setMarkerSelected(item)
        }
    }


}
