/*
 * Shows the offline map screen and switches between an empty view, a download-progress panel and
 * the map with asset markers, depending on the provider's download info and on whether the
 * download worker is queued or running. onViewCreated wires LiveData observers from the view model
 * and WorkManager, and each WorkManager emission recomputes visibility in updateLayout and loads
 * assets when no download is active. The camera is saved into the view model's lastCameraOptions
 * before leaving for the detail screen and restored once in onMapInitialized. Map layer options
 * are limited to what was downloaded: satellite imagery and the selected asset types.
 */
package com.norrorix.atom.features.offlinemap

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.graphics.Insets
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.FragmentOfflineMapBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.features.dashboard.map.placard.MapPlacardListFragment
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.features.settings.sync.SyncManager
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.repository.domain.sync.OfflineMapDownloader
import com.norrorix.atom.repository.repo.Repository
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.logo.logo

class OfflineMapFragment : OfflineMapBaseFragment<FragmentOfflineMapBinding, OfflineMapViewModel>(),
    HasToolbar {
    
    /**
     * Assigned in onCreate; the viewModels factory reads it when the view model is first created,
     * so viewModel must not be touched before onCreate runs.
     */
    lateinit var repository: Repository
    
    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentOfflineMapBinding {
        return FragmentOfflineMapBinding.inflate(layoutInflater)
    }

    override val mapView: MapView get() = binding.mapView
    override val placardScrollView: View get() = binding.placardScrollView
    override val placardFragment: MapPlacardListFragment get() = childFragmentManager.findFragmentById(R.id.placardFragment) as MapPlacardListFragment
    /**
     * Created lazily on first access; the factory captures repository and locationPresenter as
     * they are at that moment.
     */
    override val viewModel: OfflineMapViewModel by viewModels {
        OfflineMapViewModel.Factory(repository, locationPresenter)
    }

    /* Properties */

    override var useMapClustering: Boolean = true
    /**
     * These shared defaults are vars, so they can be replaced before the view is created; the
     * observers read offlineMapDownloadInfoProvider each time they fire, not once.
     */
    var syncManager: SyncManager = AtomApplication.syncManager()
    var sessionManager: SessionManager = SessionManager.shared
    var locationPresenter: UserLocationPresenter = UserLocationPresenter.shared
    var offlineMapDownloadInfoProvider: OfflineMapDownloadInfoProvider = OfflineMapDownloadInfoProvider.shared()
    /**
     * True while any work tagged offlineMapDownloadWorker is ENQUEUED or RUNNING; reset in
     * onDestroyView.
     */
    private var isMapDownloading: Boolean = false

    /**
     * [ObjectAnimator] for the sync icon while background sync runs.
     */
    private var syncIconAnimator: ObjectAnimator? = null

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_menu_with_badge)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps a repository that was assigned before onCreate instead of overwriting it.
        if (::repository.isInitialized) return

        // Fails fast when the application has no repository, since the view model factory needs
        // one.
        repository = getAtomApplication().repository ?: throw IllegalStateException("Repository not initialized")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Move Mapbox Logo and Attribution
        val bottomPadding = 4.px + 76f
        mapView.logo.marginBottom = bottomPadding
        mapView.attribution.marginBottom = mapView.logo.marginBottom

        val behavior = BottomSheetBehavior.from<View>(binding.placardScrollView)
        initPlacard(behavior)

        binding.toolbar.title = getString(R.string.title_offline_map)

        // A Success result carries a triple whose second item is the asset list and whose third
        // also goes to displayMarkers; the map is fitted only if no fit has happened yet, so a
        // restored camera is not overridden.
        viewModel.assetList.observe(viewLifecycleOwner) { result ->
            if (result is LiveDataResult.Success){
                // Throws if a Success result carries null data.
                val data = result.data!!
                displayMarkers(data.second, data.third, callback = {
                    if (!isFitBoundsCalled)
                        fitMapBoundary()
                })
            } else if (result is LiveDataResult.Error){
                handleError(result.error)
            }
            // The spinner is visible only while the result is Loading and hides on both Success
            // and Error.
            binding.progressView.setVisible(result is LiveDataResult.Loading)
        }

        // The label is hidden when the date is null or formats to an empty string; otherwise it
        // shows the formatted date.
        viewModel.syncDateObservable.observe(viewLifecycleOwner){ date ->
            binding.lastSyncedTextView.setVisible(!date?.formatDateTime().isNullOrEmpty())
            if (!date?.formatDateTime().isNullOrEmpty()) {
                binding.lastSyncedTextView.text =
                    getString(R.string.offline_map_last_synced, date?.formatDateTime().toString())
            }
        }

        viewModel.progress.observe(viewLifecycleOwner){ progress ->
            val info = offlineMapDownloadInfoProvider.info
            // With a finished download, progress reports background sync through the banner and
            // spinning icon; without one, it drives the tile and asset bars of the download panel.
            if (info != null && info.isDownloaded) {
                binding.syncingBannerContainer.setVisible(progress.isRunning)
                if (progress.isRunning) startSyncIconAnimation() else stopSyncIconAnimation()
            } else {
                binding.downloadProgressLayout.mapTileProgressView.progress = progress.tileProgress
                binding.downloadProgressLayout.mapTileProgressDesc.text = progress.tileProgressInfo()
                // Each description switches to the accent colour only when its step reaches
                // Completed.
                binding.downloadProgressLayout.mapTileProgressDesc.setTextColorResource(if (progress.tileStep != OfflineMapDownloadInfoProvider.DownloadStep.Completed) R.color.primaryText else R.color.colorAccent)
                binding.downloadProgressLayout.assetsProgressView.progress = progress.assetProgress
                binding.downloadProgressLayout.assetsProgressDesc.text = progress.assetsProgressInfo()
                binding.downloadProgressLayout.assetsProgressDesc.setTextColorResource(if (progress.assetStep != OfflineMapDownloadInfoProvider.DownloadStep.Completed) R.color.primaryText else R.color.colorAccent)
            }
        }

        viewModel.assetUpdatePublisher.observe(viewLifecycleOwner) { change ->
            placardFragment.onAssetUpdated(change)
            refreshMaker(change)
        }

        // Every emission recomputes the layout; an empty work list also counts as not downloading,
        // so assets are reloaded on each such emission.
        WorkManager.getInstance(requireContext()).getWorkInfosByTagLiveData("offlineMapDownloadWorker").observe(viewLifecycleOwner){ work ->
            isMapDownloading = work.find { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING } != null
            updateLayout()
            // Load the assets when the map download is completed.
            if (!isMapDownloading){
                loadAssets()
            }
        }

        binding.buttonZoomIn.setOnClickListener {
            fitMapBoundary()
        }

        binding.buttonLayer.setOnClickListener{
            val info = offlineMapDownloadInfoProvider.info
            showMapLayers(enableSatellite = info?.downloadSatellite == true)
        }

        binding.buttonMyLocation.setOnClickListener{
            locationPresenter.location?.let {
                moveToCurrentLocation(it.longitude, it.latitude)
            }
        }

        // Disabled only for the ReadOnly role; a session without a user leaves the button enabled.
        binding.buttonDownload.isEnabled = !(SessionManager.shared.currentSession.user?.role == UserRole.ReadOnly)

        binding.buttonDownload.setOnClickListener {
            // A null network status provider is treated as offline and shows the no-internet
            // dialog.
            if (networkStatusProvider?.isAvailable == true) {
                ((activity as? DashboardActivity)?.navHostFragment?.navController)?.apply {
                    currentDestination?.let { destination ->
                        if (destination.id == R.id.offlineMapFragment) {
                            navigate(R.id.actionToDownloadOfflineMap)
                        }
                    }
                }
            } else {
                showAlertDialog(
                    titleResId = R.string.no_internet,
                    messageResId = R.string.offline_map_dialog_message
                )
            }
        }

        binding.downloadProgressLayout.buttonCancel.setOnClickListener {
            requireActivity().showConfirmDialog(
                style = R.style.MaterialAlertDialogStyle_RedButton,
                title = null, message = getString(R.string.confirm_message_cancel_offlinemap_download),
                clickListener = { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Confirming clears the saved resume data, cancels the one-time unique
                        // work and drops the saved camera, then reopens the download screen.
                        OfflineMapDownloader.clearResumeData(requireContext())
                        WorkManager.getInstance(requireContext()).cancelUniqueWork("offlineMapDownloadWorker:onetime")
                        viewModel.lastCameraOptions = null
                        ((activity as? DashboardActivity)?.navHostFragment?.navController)?.apply {
                            currentDestination?.let { destination ->
                                if (destination.id == R.id.offlineMapFragment) {
                                    navigate(R.id.actionToDownloadOfflineMap)
                                }
                            }
                        }
                    }
                },
                yesResId = R.string.cancel_download, noResId = R.string.not_now
            )
        }

        binding.btnViewDetails.setOnClickListener { navigateToDetail() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isMapDownloading = false
        stopSyncIconAnimation()
        // Clearing view model data here means assets are reloaded on the next view creation.
        viewModel.clearData()
    }

    override fun onMapInitialized(initWithDefaultLocation: Boolean) {
        // The default location is used only when no camera was saved; a saved camera is applied
        // once, marked as fitted so the asset observer skips refitting, and then cleared.
        super.onMapInitialized(initWithDefaultLocation = viewModel.lastCameraOptions == null)
        if (viewModel.lastCameraOptions != null){
            mapView.mapboxMap.setCamera(viewModel.lastCameraOptions!!)
            isFitBoundsCalled = true
            viewModel.lastCameraOptions = null
        }
        updateLayout()
    }

    override fun onNavigationBackPressed() {
        (activity as? DashboardActivity)?.binding?.drawerLayout?.apply {
            openDrawer(GravityCompat.START)
        }
    }

    /**
     * Example: info null gives only the empty view; info present but not downloaded while the
     * worker runs gives only the progress panel; a downloaded map shows the map even while the
     * worker is still running.
     */
    private fun updateLayout(){
        val info = offlineMapDownloadInfoProvider.info
        val containerVisible = isMapDownloading && info?.isDownloaded != true
        val emptyViewVisible = info == null
        val mapContainerVisible = !emptyViewVisible && !containerVisible

        binding.emptyView.setVisible(emptyViewVisible)
        binding.downloadProgressLayout.downloadContainerView.setVisible(containerVisible)
        binding.mapContainer.setVisible(mapContainerVisible)
        // The spinner can stay visible or be hidden here but is never turned on; only the asset
        // observer shows it.
        binding.progressView.setVisible(mapContainerVisible && binding.progressView.isVisible)

        updateMenu(visible = info?.isDownloaded == true)

        // While the progress panel is up, the fit flag and saved camera are reset so the map
        // refits to the new download when it appears.
        if (binding.downloadProgressLayout.downloadContainerView.isVisible){
            isFitBoundsCalled = false
            viewModel.lastCameraOptions = null
        }

        val hasStyle = mapView.mapboxMap.style != null

        // Load the assets if map is rendered and asset is not loaded.
        if (mapContainerVisible && hasStyle && viewModel.assetList.value !is LiveDataResult.Success){
            loadAssets()
        }
    }

    /**
     * When assets are excluded from the layer options, markers are cleared and the map fits to the
     * downloaded area polygon instead.
     */
    private fun loadAssets(){
        if (mapLayerOptions?.includeAsset == true){
            viewModel.load(mapLayerOptions?.selectedInventories?.toList())
        } else {
            clearMarkers()
            fitMapBoundary()
        }
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.appBar.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(navigationBarsInsets.bottom)
    }

    /**
     * Each polygon point is read as [longitude, latitude]. The polygon is used only when there are
     * no assets: with zero assets and four stored points, bounds come from one ring of four
     * points; with assets, the polygon has no rings and only the assets decide the bounds.
     */
    fun fitMapBoundary() {
        val assets = viewModel.assetList.value?.data?.second
        val polygonPoints = offlineMapDownloadInfoProvider.info?.polygonPoints?.map { Point.fromLngLat(it[0], it[1]) }
        fitBounds(
            assets ?: emptyList(),
            polygon = Polygon.fromLngLats(listOfNotNull(polygonPoints.takeIf { assets.isNullOrEmpty() }))
        )
    }

    /**
     * The schema ids are held aside during the super call and written back onto mapLayerOptions
     * afterwards, so the downloaded-asset-type limit set in restoreMapLayerOptions outlives the
     * update.
     */
    override fun onMapLayerOptionUpdated(option: MapLayerOptions) {
        val availableSchemas = option.availableSchemaIds
        option.availableSchemaIds = null

        super.onMapLayerOptionUpdated(option)

        mapLayerOptions?.availableSchemaIds = availableSchemas

        // Reloads with the chosen inventories, or clears markers when assets are switched off,
        // without refitting the camera.
        if (option.includeAsset) {
            viewModel.load(option.selectedInventories?.toList())
        } else {
            clearMarkers()
        }
    }

    /**
     * The menu is cleared on every call so repeated updateLayout calls do not stack items; the
     * info item appears only for a finished download.
     */
    private fun updateMenu(visible: Boolean) {
        binding.toolbar.menu.clear()

        if (visible) {
            binding.toolbar.inflateMenu(R.menu.offline_map_info)
            binding.toolbar.setOnMenuItemClickListener {
                if (it.itemId == R.id.menu_info) {
                    navigateToDetail()
                    return@setOnMenuItemClickListener true
                }
                return@setOnMenuItemClickListener false
            }
        }
    }

    /**
     * The camera is saved only after a fit has happened, so onMapInitialized restores a meaningful
     * view when the user returns.
     */
    private fun navigateToDetail(){
        if (isFitBoundsCalled){
            viewModel.lastCameraOptions = mapView.mapboxMap.cameraState.toCameraOptions()
        }
        ((activity as? DashboardActivity)?.navHostFragment?.navController)?.apply {
            currentDestination?.let { destination ->
                if (destination.id == R.id.offlineMapFragment) {
                    navigate(R.id.actionToMapDetail)
                }
            }
        }
    }

    override fun restoreMapLayerOptions(){
        super.restoreMapLayerOptions()

        // Reset map type options
        if (offlineMapDownloadInfoProvider.info?.downloadSatellite != true){
            // Map type is forced to normal whenever the download did not include satellite imagery.
            mapLayerOptions?.mapType = GoogleMap.MAP_TYPE_NORMAL
        }

        // Only asset types that were downloaded stay selectable; if assets were not part of the
        // download, the set is empty.
        if (offlineMapDownloadInfoProvider.info?.includeAsset == true){
            mapLayerOptions?.availableSchemaIds = offlineMapDownloadInfoProvider.info?.selectedAssetTypeIds?.toSet()
        } else {
            mapLayerOptions?.availableSchemaIds = emptySet()
        }
    }

    /**
     * Starts the sync icon spin, creating the animator on first use.
     * Does nothing if the animation is already running.
     */
    private fun startSyncIconAnimation() {
        // The animator is created once and cached, turning 360 degrees every 1.5 seconds at
        // constant speed and repeating without end.
        val animator = syncIconAnimator ?: ObjectAnimator.ofFloat(binding.syncIcon, "rotation", 0f, 360f)
            .apply {
                duration = 1_500
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
            }.also { syncIconAnimator = it }
        // Repeated progress updates while sync runs would otherwise restart the spin from zero.
        if (animator.isRunning) return
        animator.start()
    }

    /** Cancels the sync icon spin (no-op if it never started). */
    private fun stopSyncIconAnimation() {
        syncIconAnimator?.cancel()
        // Dropping the reference makes the next start build a new animator bound to the current
        // view's icon, since onDestroyView calls this method and a recreated view has a new
        // binding.
        syncIconAnimator = null
    }
}
