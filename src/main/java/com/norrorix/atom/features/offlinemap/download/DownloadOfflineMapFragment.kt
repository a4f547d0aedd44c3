/*
 * Lets the user draw a polygon on a Mapbox map, shows an estimate of the tiles and assets to
 * download for it, and queues the download. The polygonDrawManager from the base class holds the
 * drawing. onMapInitialized either rebinds an existing polygon, applies one restored from
 * infoProvider, or starts drawing. A finished polygon goes to calculateTileDownloadSize, and the
 * view model's tileEstimator observable feeds the result back into the estimate bottom sheet, the
 * top message and the download button. The download button saves the polygon, layer filters and
 * camera through the view model, starts OfflineMapDownloadWorker and navigates back. The placard
 * sheet and the estimate sheet share the bottom area, and the estimate sheet's offset is copied
 * into the margins of the map and the bottom buttons.
 */
package com.norrorix.atom.features.offlinemap.download

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.graphics.Insets
import androidx.fragment.app.viewModels
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.common.AddressAutocompleteAdapter
import com.norrorix.atom.common.CustomErrorCode
import com.norrorix.atom.databinding.FragmentDownloadOfflineMapBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.features.dashboard.map.placard.MapPlacardListFragment
import com.norrorix.atom.features.offlinemap.OfflineMapBaseFragment
import com.norrorix.atom.features.offlinemap.adjustPolylinesByCluster
import com.norrorix.atom.features.offlinemap.clearMarkers
import com.norrorix.atom.features.offlinemap.displayMarkers
import com.norrorix.atom.features.offlinemap.fitBounds
import com.norrorix.atom.features.offlinemap.getMapBoundsCoordinates
import com.norrorix.atom.features.offlinemap.moveToCurrentLocation
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.features.settings.sync.SyncManager
import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.foundation.extension.getAvailableDiskSpace
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBottomMargin
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.toFileSizeDisplay
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repository.domain.sync.OfflineMapDownloadWorker
import com.norrorix.atom.repository.repo.Repository
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.compass
import kotlin.math.max

class DownloadOfflineMapFragment : OfflineMapBaseFragment<FragmentDownloadOfflineMapBinding, DownloadOfflineMapViewModel>(), HasToolbar {

    override var useMapClustering: Boolean = false

    var sessionManager: SessionManager = SessionManager.shared
    var syncManager: SyncManager = AtomApplication.syncManager()
    /**
     * Holds a pending download request. onViewCreated reads it, applies it and clears it, and the
     * view model factory also receives it.
     */
    var infoProvider: OfflineMapDownloadInfoProvider = OfflineMapDownloadInfoProvider.shared()
    private lateinit var placesClient: PlacesClient
    /**
     * Guard for fitMapBoundaryWithPolygon, so the camera is fitted to the polygon only once. The
     * fit-zoom button and clearPolygon reset it to allow another fit.
     */
    private var isFitBoundsByPolygonCalled = false

    /**
     * Assigned in onCreate from the application unless it was set before. It must be set before
     * viewModel is first read, because the factory captures it.
     */
    lateinit var repository: Repository

    private val locationPresenter = UserLocationPresenter.shared

    /**
     * Created lazily on first access. Reading it before repository is assigned throws, since the
     * factory reads the lateinit field.
     */
    override val viewModel: DownloadOfflineMapViewModel by viewModels {
        DownloadOfflineMapViewModel.Factory(locationPresenter, repository, infoProvider)
    }

    override val mapView: MapView
        get() = binding.mapView

    override val placardScrollView: View
        get() = binding.placardScrollView

    /**
     * Looks the child fragment up by id on every access and casts it. The cast throws if the
     * fragment is missing or of another type.
     */
    override val placardFragment: MapPlacardListFragment
        get() = childFragmentManager.findFragmentById(R.id.placardFragment) as MapPlacardListFragment

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentDownloadOfflineMapBinding {
        return FragmentDownloadOfflineMapBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.download_offline_map)
            .withMenu(R.menu.clear)
            .build()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A repository assigned from outside is kept. Otherwise it comes from the application, and
        // a null there fails immediately instead of later inside the view model factory.
        if (!this::repository.isInitialized) {
            repository = getAtomApplication().repository ?: throw IllegalStateException("Repository not initialized")
            return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The estimate sheet is created before the placard callback is added, because that
        // callback reads estimateBottomSheetBehavior.
        initEstimateBottomSheet()
        val sheetBehavior = BottomSheetBehavior.from(placardScrollView)
        initPlacard(sheetBehavior)

        // When the placard sheet expands while the estimate sheet is expanded, the estimate sheet
        // collapses so both are not fully open at once.
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED && estimateBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    estimateBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        val downloadInfo = infoProvider.info
        // Only a request that is not yet downloaded is restored: polygon, satellite choice, layer
        // filters and camera. The provider is cleared afterwards so the request is applied just
        // once.
        if (downloadInfo != null && !downloadInfo.isDownloaded) {
            infoProvider.info?.let { info ->
                val points = info.polygonPoints.map { Point.fromLngLat(it[0], it[1]) }
                polygon = Polygon.fromLngLats(listOf(points))
                binding.satelliteCheckbox.isChecked = info.downloadSatellite
                mapLayerOptions?.let { options ->
                    options.selectedInventories = info.selectedAssetTypeIds?.toMutableSet()
                    options.includeAsset = info.includeAsset
                }
                if (info.cameraCenter != null && info.cameraZoom != null) {
                    restoredCameraCenter = Point.fromLngLat(info.cameraCenter[0], info.cameraCenter[1])
                    restoredCameraZoom = info.cameraZoom
                    // The base class flag isFitBoundsCalled is set only when a saved camera
                    // exists. The camera itself is applied later, in onMapInitialized.
                    isFitBoundsCalled = true
                }
            }
            infoProvider.clear()
        }

        setupUI()
        setupDefaultDownloadInfo()
        setupAddressSearch()

        observeViewModel()
    }

    /**
     * These fields are non-null only between onViewCreated and onMapInitialized, which applies
     * them once and then nulls them.
     */
    private var restoredCameraCenter: Point? = null
    private var restoredCameraZoom: Double? = null

    private fun setupAddressSearch() {
        val application = AtomApplication.context()
        // Places is initialized once per process. Later visits only create a new client.
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(application, application.getString(R.string.google_api_key))
        }
        placesClient = Places.createClient(application)

        val adapter = AddressAutocompleteAdapter(requireContext(), placesClient)
        binding.searchEditText.setAdapter(adapter)

        binding.searchEditText.setOnItemClickListener { parent, _, position, _ ->
            hideKeyboard()

            // Posted so the caret moves to the start after the current click handling finishes,
            // which leaves the beginning of the address visible.
            binding.searchEditText.post {
                binding.searchEditText.setSelection(0)
            }
            val prediction = parent.getItemAtPosition(position) as AutocompletePrediction
            val placeId = prediction.placeId

            // Only the location field is fetched. On success the camera moves there at zoom 15; a
            // failed fetch leaves the camera unchanged.
            val placeFields = listOf(Place.Field.LOCATION)
            val request = FetchPlaceRequest.newInstance(placeId, placeFields)

            placesClient.fetchPlace(request)
                .addOnSuccessListener { response ->
                    val place = response.place
                    place.location?.let { location ->
                        moveToCurrentLocation(location.longitude, location.latitude, zoom = 15.0)
                    }
                }
        }

        binding.searchTextLayout.setEndIconOnClickListener {
            binding.searchEditText.setText(null)
            hideKeyboard()
        }
    }

    override fun onMapInitialized(initWithDefaultLocation: Boolean) {
        // The default location is not requested when a saved camera is about to be applied below.
        super.onMapInitialized(initWithDefaultLocation = initWithDefaultLocation && restoredCameraCenter == null)
        // Assumes the style is loaded when this callback runs; a null style throws here.
        val style = binding.mapView.mapboxMap.style!!

        if (restoredCameraCenter != null && restoredCameraZoom != null) {
            val cameraOptions = CameraOptions.Builder()
                .center(restoredCameraCenter)
                .zoom(restoredCameraZoom!!)
                .build()
            binding.mapView.mapboxMap.setCamera(cameraOptions)
            restoredCameraCenter = null
            restoredCameraZoom = null
        }

        // A drawing that is in progress or finished only needs rebinding to the current style. No
        // new estimate or asset load is started in this case.
        if (polygonDrawManager.isDrawing() || polygonDrawManager.hasPolygon()) {
            polygonDrawManager.rebind(style)
            return
        }

        // A polygon that the draw manager does not hold yet, such as one restored from
        // infoProvider, is handed over. Then the estimate runs, assets load and the menu updates.
        polygon?.let {
            polygonDrawManager.setPolygon(it)
            polygonDrawManager.rebind(style)

            calculateTileDownloadSize()
            loadAssets()
            updateMenu()
            updateTopMessage(largeDownload = false, storageNotEnough = false, tileCountExceed = false, assetCountExceed = false)
            return
        }

        // With no polygon at all, drawing mode starts right away.
        polygonDrawManager.startDrawing(style)
    }

    /**
     * While drawing, the search card and bottom buttons are hidden. updateTopMessage picks the
     * in-drawing instruction because polygon is still null.
     */
    override fun onPolygonDrawingStarted() {
        super.onPolygonDrawingStarted()
        binding.searchCard.setVisible(false)
        binding.bottomButtonsContainer.setVisible(false)
        updateMenu()
        updateTopMessage(largeDownload = false, storageNotEnough = false, tileCountExceed = false, assetCountExceed = false)
    }

    /**
     * Shows the fit-zoom button and sets needToFitBoundsByPolygon, so the camera fits the polygon
     * once the estimate sheet reaches the expanded state.
     */
    override fun onPolygonCompleted(polygon: Polygon) {
        super.onPolygonCompleted(polygon)
        binding.searchCard.setVisible(true)
        binding.bottomButtonsContainer.setVisible(true)
        this.polygon = polygon
        calculateTileDownloadSize()
        updateMenu()
        binding.buttonFitZoom.setVisible(true)
        needToFitBoundsByPolygon = true
    }

    override fun onPolygonIntersectionFound() {
        requireView().showSnackbar(R.string.offline_map_intersection_found, Snackbar.LENGTH_LONG)
    }

    /**
     * Bottom navigation bar inset in pixels. Sheet offsets subtract it because contentContainer
     * already has it as bottom padding.
     */
    private var navigationBarBottomInset = 0

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        this.navigationBarBottomInset = navigationBarsInsets.bottom
        binding.appBar.setTopPadding(statusBarInsets.top)
        binding.bottomInfoBox.setBottomPadding(navigationBarsInsets.bottom + 16.px)
        binding.contentContainer.setBottomPadding(navigationBarsInsets.bottom)
        // The peek height becomes 60dp above the navigation bar, replacing the plain 60dp set in
        // initEstimateBottomSheet.
        estimateBottomSheetBehavior?.peekHeight = 60.px + navigationBarBottomInset
        binding.contentContainer.requestLayout()
    }

    private fun setupUI() {
        updateTopMessage(largeDownload = false, storageNotEnough = false, tileCountExceed = false, assetCountExceed = false)
        // The clear item removes the polygon; any other item is reported as not handled.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_clear) {
                clearPolygon()
                return@setOnMenuItemClickListener true
            }
            return@setOnMenuItemClickListener false
        }
        // Resets the once-only guard, so each press refits the camera to the polygon.
        binding.buttonFitZoom.setOnClickListener {
            isFitBoundsByPolygonCalled = false
            fitMapBoundaryWithPolygon()
        }
        binding.buttonMyLocation.setOnClickListener {
            locationPresenter.location?.let { location ->
                moveToCurrentLocation(location.longitude, location.latitude)
            }
        }
        binding.buttonLayer.setOnClickListener {
            showMapLayers(true)
        }
        // The camera is read before navigating away, so the saved request can restore the same
        // view.
        binding.buttonDownload.setOnClickListener {
            val camera = binding.mapView.mapboxMap.cameraState
            val centerCoordinates = listOf(camera.center.longitude(), camera.center.latitude())
            val zoom = camera.zoom

            // Polygon rings are flattened into [longitude, latitude] pairs. Without a polygon
            // nothing is saved and the worker is not started. Missing layer options save no asset
            // filter and includeAsset true.
            polygon
                ?.coordinates()
                ?.flatten()
                ?.map { listOf(it.longitude(), it.latitude()) }
                ?.let { points ->
                    viewModel.saveDownloadInfo(
                        polygonPoints = points,
                        selectedAssetTypeIds = mapLayerOptions?.selectedInventories?.toList(),
                        downloadSatellite = binding.satelliteCheckbox.isChecked,
                        includeAsset = mapLayerOptions?.includeAsset ?: true,
                        cameraCenter = centerCoordinates,
                        cameraZoom = zoom,
                    )
                    OfflineMapDownloadWorker.start(requireContext(), true)
                    onNavigationBackPressed()
                }
        }
        // The satellite choice changes what is downloaded, so the estimate is requested again.
        binding.satelliteCheckbox.setOnCheckedChangeListener { _, _ ->
            calculateTileDownloadSize()
        }
    }

    /**
     * Each camera change reloads assets for the newly visible bounds.
     */
    override fun onCameraChanged() {
        super.onCameraChanged()
        loadAssets()
        adjustPolylinesByCluster()
    }

    /**
     * Resets everything tied to the polygon: the fit flags, the running estimate, the top message
     * and the menu. updateEstimationView with no result makes the estimate sheet hideable and
     * hides it. Drawing is not restarted here.
     */
    private fun clearPolygon() {
        polygon = null
        polygonDrawManager.reset()
        needToFitBoundsByPolygon = false
        isFitBoundsByPolygonCalled = false
        viewModel.cancelEstimating()
        updateTopMessage(largeDownload = false, storageNotEnough = false, tileCountExceed = false, assetCountExceed = false)
        updateMenu()
        setupDefaultDownloadInfo()
        updateEstimationView(isLoading = false, null)
        binding.searchCard.setVisible(true)
        binding.bottomButtonsContainer.setVisible(true)
        binding.buttonFitZoom.setVisible(false)
    }

    private fun observeViewModel() {
        // Loading clears the current markers. Success draws clusters, assets and location groups,
        // and assumes data is non-null. An error goes to handleError.
        viewModel.assetsInBoundary.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Loading -> {
                    binding.progressView.setVisible(true)
                    clearMarkers()
                }
                is LiveDataResult.Success -> {
                    binding.progressView.setVisible(false)
                    displayMarkers(result.data!!.clusters, result.data.assets, result.data.assetGroupByLocation)
                }
                is LiveDataResult.Error -> {
                    binding.progressView.setVisible(false)
                    handleError(result.error)
                }
            }
        }

        // Estimate results drive the top message, the estimate sheet and the download button.
        viewModel.tileEstimator.estimateObservable.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Loading -> {
                    updateTopMessage(largeDownload = false, storageNotEnough = false, tileCountExceed = false, assetCountExceed = false)
                    updateEstimationView(true, null)
                }
                is LiveDataResult.Success -> {
                    val downloadInfo = result.data!!
                    // The warning threshold is 1 GiB, which is 1,073,741,824 bytes of assets plus
                    // tiles. For example, 900 MiB of tiles plus 200 MiB of assets reaches it. It
                    // only changes the message; download stays enabled.
                    val sizeTooLarge = downloadInfo.assetSize + downloadInfo.tileSize >= 1024 * 1024 * 1024
                    updateEstimationView(false, downloadInfo)
                    updateTopMessage(largeDownload = sizeTooLarge, storageNotEnough = false, tileCountExceed = false, assetCountExceed = false)
                }
                is LiveDataResult.Error -> {
                    // Each limit error code sets one flag. updateTopMessage turns these flags into
                    // the warning text.
                    val storageNotEnough = result.error?.getStatusCode() == CustomErrorCode.OfflineMapDiskQuote.code
                    val tileCountLimit = result.error?.getStatusCode() == CustomErrorCode.OfflineMapTileCountLimit.code
                    val assetCountLimit = result.error?.getStatusCode() == CustomErrorCode.OfflineMapAssetCountLimit.code
                    updateTopMessage(largeDownload = false, storageNotEnough = storageNotEnough, tileCountExceed = tileCountLimit, assetCountExceed = assetCountLimit)
                    // Status 400 is shown as the intersection snackbar. Other errors reach
                    // handleError only when no partial estimate came with them, and any partial
                    // data is still displayed.
                    if (result.error?.getStatusCode() == 400) {
                        onPolygonIntersectionFound()
                    } else if (result.data == null) {
                        handleError(result.error)
                    }
                    updateEstimationView(false, result.data)
                }
            }
            // Runs after updateEstimationView and overrides its button state. An error that
            // carries partial data shows figures but keeps download disabled.
            binding.buttonDownload.isEnabled = result is LiveDataResult.Success
        }
        // Any asset change hides the placard sheet and reloads the markers.
        viewModel.assetUpdatePublisher.observe(viewLifecycleOwner) {
            placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            loadAssets()
        }
    }

    /**
     * Passes its own listener to the base instead of the given one. Assets load when the move
     * animation ends and the style is available.
     */
    override fun onFoundCurrentLocation(location: Location, animatorListener: Animator.AnimatorListener?) {
        super.onFoundCurrentLocation(location, object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.mapView.mapboxMap.getStyle {
                    loadAssets()
                }
            }
        })
    }

    /**
     * When layer options exclude assets, markers are cleared and nothing is requested; missing
     * options count as including assets. Without visible bounds, nothing loads.
     */
    fun loadAssets() {
        if (mapLayerOptions!=null && !mapLayerOptions!!.includeAsset) {
            clearMarkers()
            return
        }
        val boundCoordinates = getMapBoundsCoordinates() ?: return
        viewModel.loadAssets(mapView.mapboxMap.cameraState.zoom, boundCoordinates, mapLayerOptions?.selectedInventories?.toList())
    }

    /**
     * Limit errors take priority. They set the warning background and one text, chosen in order:
     * asset count, then tile count, then storage. Otherwise the background marks a large download
     * or not. The text follows the draw state: instructions while no polygon exists, then the
     * large-download warning or the adjust hint.
     */
    private fun updateTopMessage(largeDownload: Boolean, storageNotEnough: Boolean, tileCountExceed: Boolean, assetCountExceed: Boolean) {
        if (storageNotEnough || tileCountExceed || assetCountExceed) {
            binding.topInfoCard.setBackgroundResource(R.color.warningBackground)
            if (assetCountExceed) {
                binding.topInfoTextView.setText(R.string.offline_map_boundary_estimate_error_asset_count)
            } else if (tileCountExceed) {
                binding.topInfoTextView.setText(R.string.offline_map_boundary_estimate_error_tile_count)
            } else {
                binding.topInfoTextView.setText(R.string.offline_map_boundary_estimate_error_storage)
            }
        } else {
            if (largeDownload) {
                binding.topInfoCard.setBackgroundResource(R.color.warningBoxBackground2)
            } else {
                binding.topInfoCard.setBackgroundResource(R.color.primaryText)
            }
            if (polygon == null) {
                if (polygonDrawManager.isDrawing()) {
                    binding.topInfoTextView.setText(R.string.offline_map_draw_instruction2)
                } else {
                    binding.topInfoTextView.setText(R.string.offline_map_draw_instruction)
                }
            } else if (largeDownload) {
                binding.topInfoTextView.setText(R.string.offline_map_large_download_warning)
            } else {
                binding.topInfoTextView.setText(R.string.offline_map_adjust_instruction)
            }
        }
        if (binding.topInfoCard.visibility != View.VISIBLE) {
            binding.topInfoCard.setVisible(true)
        }

        // Posted so bottoms are measured after layout. The compass sits 8dp below the visible top
        // card (or the search card) and 16dp from the right.
        binding.topInfoTextView.post {
            val cornerY = if (binding.topInfoCard.visibility == View.VISIBLE) {
                binding.topInfoCard.bottom
            } else {
                binding.searchCard.bottom
            }
            binding.mapView.compass.updateSettings {
                marginTop = cornerY.toFloat() + 8.px
                marginRight = 16.px.toFloat()
            }
        }
    }

    private fun calculateTileDownloadSize() {
        polygon?.coordinates()?.flatten()?.map { listOf(it.longitude(), it.latitude()) }?.let { coordinates ->
            val context = requireContext()
            // Half the free disk space is passed as the storage budget, so 10 GB free gives 5 GB.
            // The view model's disk-quota error code is shown as the storage warning.
            val totalStorage = context.getAvailableDiskSpace() / 2
            viewModel.estimateDownloadSize(
                coordinates,
                binding.satelliteCheckbox.isChecked,
                totalStorage,
                schemaIds = mapLayerOptions?.selectedInventories?.toList(),
                includeAsset = mapLayerOptions?.includeAsset ?: true,
            )
        }
    }

    private fun setupDefaultDownloadInfo() {
        updateEstimationView(isLoading = false, null)
    }

    /**
     * Clear is available while drawing or once a polygon exists, and its text colour mirrors that.
     */
    private fun updateMenu() {
        val enabled = polygonDrawManager.isDrawing() || polygon != null
        binding.toolbar.setMenuTextColor(if (enabled) R.color.colorAccent else R.color.inactiveIconColor)
        binding.toolbar.menu.findItem(R.id.menu_clear).isEnabled = enabled
    }

    /**
     * Layer filters affect both the markers and the estimate, so both run again. The polygon is
     * rebound once the style is loaded.
     */
    override fun onMapLayerOptionUpdated(option: MapLayerOptions) {
        super.onMapLayerOptionUpdated(option)
        loadAssets()
        calculateTileDownloadSize()
        mapView.mapboxMap.getStyle { style ->
            polygonDrawManager.rebind(style)
        }
    }

    override fun restoreMapLayerOptions() {
        super.restoreMapLayerOptions()
        mapLayerOptions?.availableSchemaIds = null
    }

    /**
     * Null until initEstimateBottomSheet runs in onViewCreated.
     */
    internal var estimateBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * The sheet starts hidden and hideable with a 60dp peek. Once it settles expanded or
     * collapsed, adjustViewByBottomSheetState makes it non-hideable. After that, only
     * updateEstimationView with no result hides it again.
     */
    private fun initEstimateBottomSheet() {
        estimateBottomSheetBehavior = BottomSheetBehavior.from(binding.bottomInfoBottomSheet)
        estimateBottomSheetBehavior?.peekHeight = 60.px
        estimateBottomSheetBehavior?.skipCollapsed = false
        estimateBottomSheetBehavior?.isHideable = true
        estimateBottomSheetBehavior?.isGestureInsetBottomIgnored = true
        estimateBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        estimateBottomSheetBehavior?.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                adjustViewByBottomSheetState(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                adjustViewByBottomSheetSlide(bottomSheet, slideOffset)
            }
        })
    }

    /**
     * The map and the bottom buttons get the same margin, so both stay above the sheet.
     */
    private fun updateViewsByBottomSheetOffset(offset: Int) {
        binding.contentContainer.setBottomMargin(R.id.mapView, offset)
        binding.contentContainer.setBottomMargin(R.id.bottomButtonsContainer, offset)
    }

    /**
     * Offsets subtract the navigation bar inset already held as padding. Because peekHeight is
     * 60dp plus the inset, the collapsed offset is 60dp. A 400px sheet expanded over a 48px inset
     * gives 352px. Every other state, dragging included, gives 0.
     */
    fun adjustViewByBottomSheetState(newState: Int) {
        val expandedOffset = binding.bottomInfoBottomSheet.height
        val collapsedOffset = estimateBottomSheetBehavior?.peekHeight ?: 0
        val offset = when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> max(0, collapsedOffset - navigationBarBottomInset)
            BottomSheetBehavior.STATE_EXPANDED -> max(0, expandedOffset - navigationBarBottomInset)
            else -> 0
        }
        updateViewsByBottomSheetOffset(offset)
        if (newState==BottomSheetBehavior.STATE_EXPANDED || newState==BottomSheetBehavior.STATE_COLLAPSED) {
            estimateBottomSheetBehavior?.isHideable = false
        }
        // The fit deferred by onPolygonCompleted runs on the first expanded state, so the map
        // margins already make room for the sheet.
        if (needToFitBoundsByPolygon && newState == BottomSheetBehavior.STATE_EXPANDED) {
            fitMapBoundaryWithPolygon()
            needToFitBoundsByPolygon = false
        }
    }

    /**
     * slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded). While the sheet is
     * hideable, the offset is that fraction of the expanded height minus the inset, floored at 0.
     * Otherwise it interpolates between min and max. With min 60 and max 300, slide 0.5 gives 0.5
     * * 240 + 60 = 180, and slide -0.5 gives -0.5 * 60 + 60 = 30.
     */
    fun adjustViewByBottomSheetSlide(bottomSheetView: View, slideOffset: Float) {
        val expandedOffset = bottomSheetView.height
        val collapsedOffset = estimateBottomSheetBehavior?.peekHeight ?: 0
        val hideable = estimateBottomSheetBehavior?.isHideable ?: true
        val offset = if (hideable) {
            max(0, (slideOffset * (expandedOffset - navigationBarBottomInset)).toInt())
        } else {
            val minOffset = max(0, collapsedOffset - navigationBarBottomInset)
            val maxOffset = max(0, expandedOffset - navigationBarBottomInset)
            val fraction = if (slideOffset >= 0f) (maxOffset - minOffset).toFloat() else minOffset.toFloat()
            (slideOffset * fraction).toInt() + minOffset
        }
        updateViewsByBottomSheetOffset(offset)
    }

    /**
     * Set when a polygon is completed, consumed on the estimate sheet's first expanded state, and
     * cleared by clearPolygon.
     */
    private var needToFitBoundsByPolygon = false

    /**
     * Loading shows placeholder texts. A result fills in the sizes and plural counts. Neither
     * leaves the texts unchanged and hides the sheet. The asset count adds root assets and sub
     * items, so 12 parents and 30 sub items give a title for 42 assets.
     */
    private fun updateEstimationView(isLoading: Boolean, result: MapboxTileEstimator.Result?) {
        binding.satelliteCheckbox.isEnabled = result != null && !isLoading
        binding.buttonDownload.isEnabled = result != null && !isLoading
        binding.assetsSubtitle.setVisible(result != null && !isLoading)
        binding.totalEstimationValue.setTextColorResource(if (isLoading) R.color.secondaryText else R.color.primaryText)
        if (isLoading) {
            binding.totalEstimationValue.setText(R.string.estimating)
            binding.assetsValue.setText(R.string.estimating)
            binding.tileValue.setText(R.string.estimating)
            binding.assetsTitle.setText(requireContext().getString(R.string.assets))
            binding.tileTitle.setText(requireContext().getString(R.string.map_tiles))
        } else if (result != null) {
            val totalSize = result.assetSize + result.tileSize
            val totalCount = result.rootAssetCount + result.subItemCount
            binding.totalEstimationValue.setText(totalSize.toFileSizeDisplay())
            binding.tileValue.setText(result.tileSize.toFileSizeDisplay())
            binding.assetsValue.setText(result.assetSize.toFileSizeDisplay())
            // Counts are narrowed with toInt only to pick the plural form; format() supplies the
            // number that is shown.
            binding.assetsTitle.setText(resources.getQuantityString(R.plurals.number_of_assets, totalCount.toInt(), totalCount.format()))
            binding.tileTitle.setText(resources.getQuantityString(R.plurals.number_of_map_tiles, result.tileCount.toInt(), result.tileCount.format()))
            val parents = resources.getQuantityString(R.plurals.number_of_parents, result.rootAssetCount.toInt(), result.rootAssetCount.format())
            val subItems = resources.getQuantityString(R.plurals.number_of_sub_items2, result.subItemCount.toInt(), result.subItemCount.format())
            binding.assetsSubtitle.setText("$parents ${getString(R.string.dot)} $subItems")
        }

        if (isLoading || result != null) {
            // Waits for the sheet's next layout so its new height is known. A hidden sheet is then
            // expanded, which fires the state callback. An already expanded one gets its margins
            // recomputed at slide 1 and the polygon fit attempted. The listener removes itself, so
            // it runs once per update, and it also hides the placard sheet.
            binding.bottomInfoBottomSheet.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.bottomInfoBottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (estimateBottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                        estimateBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    } else if (estimateBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        adjustViewByBottomSheetSlide(binding.bottomInfoBottomSheet, 1f)
                        fitMapBoundaryWithPolygon()
                    }
                    placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }
            })
            // Forces a layout pass so the listener above fires.
            binding.bottomInfoBottomSheet.requestLayout()
        } else {
            estimateBottomSheetBehavior?.isHideable = true
            estimateBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Runs at most once until isFitBoundsByPolygonCalled is reset. The fit is posted so the views
     * are measured first, and unmeasured zeros fall back to 16dp. Top padding is the bottom of the
     * visible top card (or the search card) plus 32dp. Right padding is the width of the bottom
     * buttons, and bottom padding is 48dp.
     */
    fun fitMapBoundaryWithPolygon() {
        if (polygon == null) {
            return
        }
        if (isFitBoundsByPolygonCalled) {
            return
        }
        isFitBoundsByPolygonCalled = true
        binding.mapView.post {
            val top = with(binding.topInfoCard) {
                if (visibility == View.VISIBLE) this else binding.searchCard
            }.bottom.takeIf { it > 0 } ?: 16.px
            val end = binding.bottomButtonsContainer.width.takeIf { it > 0 } ?: 16.px
            fitBounds(
                assets = emptyList(),
                polygon = polygon,
                topPadding = top + 32.px,
                bottomPadding = 16.px * 3,
                rightPadding = end
            )
        }
    }
}
