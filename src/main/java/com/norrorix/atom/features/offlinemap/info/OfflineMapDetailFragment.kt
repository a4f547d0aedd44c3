/*
 * Shows the details of a downloaded offline map: a map that cannot be moved by touch, with the
 * downloaded assets as markers and the download area outline, plus storage sizes, counts, the last
 * sync time and sync, delete and cancel actions. onViewCreated sets up the UI, the WorkManager
 * progress observer and the view model observers. When the map is ready, onMapInitialized loads
 * the assets, and that result fills both the counts and the markers. While a download worker is
 * enqueued or running, the progress panel replaces the asset view and asset results are ignored.
 * When the work stops, the assets are reloaded.
 */
package com.norrorix.atom.features.offlinemap.info

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.common.NotificationUtil
import com.norrorix.atom.databinding.FragmentOfflineMapDetailBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.map.placard.MapPlacardListFragment
import com.norrorix.atom.features.offlinemap.OfflineMapBaseFragment
import com.norrorix.atom.features.offlinemap.addPolyline
import com.norrorix.atom.features.offlinemap.displayMarkers
import com.norrorix.atom.features.offlinemap.fitBounds
import com.norrorix.atom.features.offlinemap.refreshMaker
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider.DownloadStep
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.toFileSizeDisplay
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.sync.OfflineMapDownloadWorker
import com.norrorix.atom.repository.domain.sync.OfflineMapDownloader
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repository.repo.dao.InventoryDatabase
import com.google.android.gms.maps.GoogleMap
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import timber.log.Timber

class OfflineMapDetailFragment : OfflineMapBaseFragment<FragmentOfflineMapDetailBinding, OfflineMapDetailViewModel>(),
    HasToolbar {
    /**
     * These are overrides consumed by OfflineMapBaseFragment; here marker clicks are off and
     * clustering is on.
     */
    override var allowMarkerClick: Boolean = false
    override var useMapClustering: Boolean = true
    override val mapView: MapView
        get() = binding.mapView
    override val placardScrollView: View
        get() = binding.placardScrollView
    /**
     * Looked up on every access; throws if no child fragment with this id exists or if it has
     * another type.
     */
    override val placardFragment: MapPlacardListFragment
        get() = childFragmentManager.findFragmentById(R.id.placardFragment) as MapPlacardListFragment

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentOfflineMapDetailBinding {
        return FragmentOfflineMapDetailBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.map_details)
            .build()
    }

    /**
     * Must be set before the view model is first touched, because the factory below reads it.
     */
    lateinit var repository: Repository
    var locationPresenter = UserLocationPresenter.shared
    val offlineMapInfoProvider = OfflineMapDownloadInfoProvider.shared()
    var uploadManager = UploadManager.shared
    var sessionManager = SessionManager.shared

    /**
     * Created lazily on first access, so the factory runs after onCreate has filled repository.
     */
    override val viewModel: OfflineMapDetailViewModel by viewModels {
        OfflineMapDetailViewModel.Factory(repository, locationPresenter, offlineMapInfoProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only filled from the application when it is still unset, so a value assigned before
        // onCreate is kept; throws if the application has no repository.
        if (!::repository.isInitialized) {
            repository = getAtomApplication().repository ?: throw IllegalStateException("Repository not initialized")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.placardScrollView.setVisible(false)

        // Every gesture is switched off so the map is view-only; the camera comes from fitBounds
        // instead.
        val gestures = mapView.gestures
        gestures.scrollEnabled = false
        gestures.rotateEnabled = false
        gestures.pitchEnabled = false
        gestures.pinchToZoomEnabled = false
        gestures.doubleTapToZoomInEnabled = false
        gestures.doubleTouchToZoomOutEnabled = false
        gestures.quickZoomEnabled = false
        gestures.scrollDecelerationEnabled = false
        gestures.rotateDecelerationEnabled = false
        gestures.pinchToZoomDecelerationEnabled = false

        setupUI()
        setupProgressView()
        observeViewModel()
        // Fills sizes from the provider and the database file right away; with null counts the
        // title reads as plain assets and both counts show zero until loadDownloadedAssets
        // delivers.
        updateDownloadInfo(null, null)
    }

    override fun onMapInitialized(initWithDefaultLocation: Boolean) {
        super.onMapInitialized(initWithDefaultLocation)
        // Raises the logo by 12dp in pixels plus a fixed 76, and gives the attribution the same
        // margin so the two stay level above the bottom info box.
        mapView.logo.marginBottom = 12.px.toFloat() + 76f
        mapView.attribution.marginBottom = mapView.logo.marginBottom
        // Assets are loaded only once the map exists, since the assetList observer draws markers
        // onto it.
        viewModel.loadDownloadedAssets()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.appBar.setTopPadding(statusBarInsets.top)
        // Keeps the bottom box clear of the navigation bar, with 8dp of extra space.
        binding.bottomInfoBox.setBottomPadding(navigationBarsInsets.bottom + 8.px)
    }

    private fun setupUI() {
        // Tied to viewLifecycleOwner, so it goes away with the view; when run, it navigates up and
        // removes itself if there is no controller or nothing to pop.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            val activity = activity as? DashboardActivity
            val navController = activity?.navHostFragment?.navController
            if (navController == null || !navController.navigateUp()) remove()
        }

        //Apply rounded corners to top only
        binding.bottomInfoCardView.apply {
            // toBuilder keeps the card's other shape settings and only changes the four corner
            // sizes.
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(8.px.toFloat())
                .setTopRightCornerSize(8.px.toFloat())
                .setBottomLeftCornerSize(0f)
                .setBottomRightCornerSize(0f)
                .build()
        }

        binding.btnSync.setOnClickListener {
            // Only starts the worker; the panel and progress appear through the tag observer in
            // setupProgressView.
            OfflineMapDownloadWorker.start(requireContext(), true)
        }

        binding.btnDelete.setOnClickListener {
            // Deletion is refused while inventory uploads are pending, and the user is offered the
            // uploads screen instead.
            if (uploadManager.hasPendingUploads(UploadSubjectType.Inventory)) {
                showPendingUploadsWarning()
            } else {
                showConfirmDialogRedButton(
                    title = R.string.delete_offline_map_assets_title,
                    message = R.string.delete_offline_map_assets_message,
                    button = R.string.delete
                ) { viewModel.removeDownloadInfo() }
            }
        }

        binding.downloadProgressLayout.buttonCancel.setOnClickListener {
            requireActivity().showConfirmDialog(
                style = R.style.MaterialAlertDialogStyle_RedButton, title = null,
                message = getString(R.string.confirm_message_cancel_offlinemap_download),
                clickListener = { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Resume data is cleared before cancelling, so a later download starts
                        // fresh rather than resuming; once the unique work stops, the tag observer
                        // reloads assets.
                        OfflineMapDownloader.clearResumeData(requireContext())
                        WorkManager.getInstance(requireContext()).cancelUniqueWork("offlineMapDownloadWorker:onetime")
                    }
                },
                yesResId = R.string.cancel_download,
                noResId = R.string.not_now,
            )
        }
    }

    private fun setupProgressView() {
        val workObserveLiveData = WorkManager.getInstance(requireContext())
            .getWorkInfosByTagLiveData("offlineMapDownloadWorker")
        // The first enqueued or running worker decides whether the download panel shows. The
        // spinner stays visible only if it already was and the panel is hidden, so the two never
        // overlap. With no active work, the assets are reloaded, which covers both finished and
        // cancelled downloads.
        workObserveLiveData.observe(viewLifecycleOwner) { workInfos ->
            val runningInfo = workInfos.find { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }
            binding.downloadProgressLayout.downloadContainerView.setVisible(runningInfo != null)
            binding.progressView.let {
                val isVisible = !binding.downloadProgressLayout.downloadContainerView.isVisible && it.isVisible
                it.setVisible(isVisible)
            }
            if (runningInfo == null) viewModel.loadDownloadedAssets()
        }
        // Each progress update drives both bars; a step that reaches Completed turns its text to
        // the accent colour.
        viewModel.progress.observe(viewLifecycleOwner) { progressInfo ->
            binding.downloadProgressLayout.mapTileProgressView.setProgress(progressInfo.tileProgress)
            binding.downloadProgressLayout.mapTileProgressDesc.setText(progressInfo.tileProgressInfo())
            binding.downloadProgressLayout.mapTileProgressDesc.setTextColorResource(
                if (progressInfo.tileStep == DownloadStep.Completed) {
                    R.color.colorAccent
                } else {
                    R.color.primaryText
                }
            )
            binding.downloadProgressLayout.assetsProgressView.setProgress(progressInfo.assetProgress)
            binding.downloadProgressLayout.assetsProgressDesc.setText(progressInfo.assetsProgressInfo())
            binding.downloadProgressLayout.assetsProgressDesc.setTextColorResource(
                if (progressInfo.assetStep == DownloadStep.Completed) {
                    R.color.colorAccent
                } else {
                    R.color.primaryText
                }
            )
        }
    }

    private fun showPendingUploadsWarning() {
        showConfirmDialog(
            title = R.string.delete_offline_map_assets_pending_title,
            message = R.string.delete_offline_map_assets_pending_message,
            positionButton = R.string.go_to_pending_uploads
        ) {
            val activity = activity as? DashboardActivity
            // Switches the dashboard to the uploads menu and passes initialTab 1 in the bundle.
            activity?.onMenuSelected(R.id.menu_uploads, bundleOf("initialTab" to 1))
        }
    }

    private fun observeViewModel() {
        viewModel.assetList.observe(viewLifecycleOwner) { result ->
            if (result is LiveDataResult.Success) {
                binding.progressView.setVisible(false)
                // Results that arrive while a download is shown are dropped; the work observer
                // reloads once the work ends.
                if (binding.downloadProgressLayout.downloadContainerView.isVisible) return@observe
                // Success is expected to carry data; the triple holds the total count, the root
                // assets and the extra data handed to displayMarkers.
                val assetList = result.data!!
                val rootAssets = assetList.second
                updateDownloadInfo(assetList.first, rootAssets.size)
                displayMarkers(rootAssets, assetList.third) {
                    // Each stored pair passes its first element as longitude and its second as
                    // latitude to Point.fromLngLat.
                    val polygonPoints = offlineMapInfoProvider.info?.polygonPoints?.map { latLng ->
                        Point.fromLngLat(latLng[0], latLng[1])
                    }
                    polygonPoints?.let {
                        addPolyline(points = it, color = R.color.black, data = null)
                    }
                    Timber.d("isFitBoundsCalled7: ${isFitBoundsCalled}, ${rootAssets.size}")
                    if (!isFitBoundsCalled) {
                        // listOfNotNull gives one ring when an outline exists and none otherwise,
                        // so with no outline the bounds come from the assets alone.
                        fitBounds(assets = rootAssets, polygon = Polygon.fromLngLats(listOfNotNull(polygonPoints)))
                    }
                }
            } else if (result is LiveDataResult.Loading) {
                binding.progressView.setVisible(true)
            } else {
                binding.progressView.setVisible(false)
                handleError(result.error)
            }
        }

        // Loading shows the spinner and disables both buttons, an Error hides it and reports, and
        // any other result counts as a finished removal: the offline map notification is cancelled
        // and the screen goes back.
        viewModel.removeObservable.observe(viewLifecycleOwner) { result ->
            val isLoading = result is LiveDataResult.Loading
            when {
                isLoading -> {
                    binding.progressView.setVisible(true)
                }
                result is LiveDataResult.Error -> {
                    binding.progressView.setVisible(false)
                    handleError(result.error)
                }
                else -> {
                    NotificationUtil.cancel(AtomApplication.context(), NotificationUtil.NotificationId.OfflineMap)
                    onNavigationBackPressed()
                }
            }
            binding.btnSync.isEnabled = !isLoading
            binding.btnDelete.isEnabled = !isLoading
        }

        viewModel.syncDataObservable.observe(viewLifecycleOwner) { date ->
            val lastSyncedTime = date?.formatDateTime().orEmpty()
            binding.lastSyncedTextView.setVisible(lastSyncedTime.isNotEmpty())
            if (lastSyncedTime.isNotEmpty()) {
                binding.lastSyncedTextView.text = getString(R.string.offline_map_last_synced, lastSyncedTime)
            }
        }

        // Each asset update goes both to the placard list and to the matching map marker.
        viewModel.assetUpdatePublisher.observe(viewLifecycleOwner) { result ->
            placardFragment.onAssetUpdated(result)
            refreshMaker(result)
        }
    }

    private fun getDBFileSize(): Long {
        // Measures the whole inventory database file, returning 0 if it does not exist, so the
        // assets size covers the full database.
        val dbFile = requireContext().getDatabasePath(InventoryDatabase.getDBFileName())
        return if (dbFile.exists()) dbFile.length() else 0L
    }

    private fun updateDownloadInfo(totalCount: Int?, rootAssetCount: Int?) {
        val info = offlineMapInfoProvider.info
        val allCount = totalCount ?: 0
        val rootCount = rootAssetCount ?: 0
        // Sub-items are the total minus the root assets; for example, a total of 120 with 20 roots
        // gives 100. The result is 0 when the counts are still unknown.
        val nestedCount = if (rootAssetCount != null) allCount - rootAssetCount else 0
        val assetFileSize = getDBFileSize()
        val tileCount = info?.downloadedTileCount ?: 0L
        val tileFileSize = info?.downloadedTileSize ?: 0L
        binding.totalValue.setTextColorResource(R.color.primaryText)
        // The total is the database bytes plus the downloaded tile bytes from the provider, with 0
        // used for a missing provider info.
        binding.totalValue.text = (assetFileSize + tileFileSize).toFileSizeDisplay()
        binding.tileValue.text = tileFileSize.toFileSizeDisplay()
        binding.assetsValue.text = assetFileSize.toFileSizeDisplay()

        // The counted title is used only once real counts have arrived.
        if (rootAssetCount != null) {
            binding.assetsTitle.text =
                resources.getQuantityString(R.plurals.number_of_assets, allCount, allCount.format())
        } else {
            binding.assetsTitle.setText(R.string.assets)
        }
        // toInt only picks the plural form; the number shown is formatted from the Long.
        binding.tileTitle.text =
            resources.getQuantityString(R.plurals.number_of_map_tiles, tileCount.toInt(), tileCount.format())
        // Builds "<parents> <dot> <sub items>", with spaces around the dot string resource.
        binding.assetsSubtitle.text =
            resources.getQuantityString(R.plurals.number_of_parents, rootCount, rootCount.format()) +
                    " " + getString(R.string.dot) + " " +
                    resources.getQuantityString(R.plurals.number_of_sub_items2, nestedCount, nestedCount.format())
        // Re-enables the buttons that removeObservable disables while a removal is loading.
        binding.btnSync.isEnabled = true
        binding.btnDelete.isEnabled = true
    }

    /**
     * After the base restores the saved layer options, the normal map type is forced unless the
     * download included satellite imagery; a missing provider info also forces normal.
     */
    override fun restoreMapLayerOptions() {
        super.restoreMapLayerOptions()
        // Keep the restored map type only when satellite imagery was downloaded
        val info = offlineMapInfoProvider.info
        if (info != null && info.downloadSatellite) return
        mapLayerOptions?.mapType = GoogleMap.MAP_TYPE_NORMAL
    }
}
