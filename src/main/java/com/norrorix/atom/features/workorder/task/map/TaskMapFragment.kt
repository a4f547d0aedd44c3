/*
 * Shows a work task's locations and assets on a Google map and lists them in a hideable placard
 * bottom sheet. onCreate takes the parent TaskMapContainerFragment and its presenter, which the
 * view model factory needs. onMapInitialized wires the rest: marker and polyline managers, the
 * cartListener, the LiveData observers that redraw the map, and camera listeners. The container's
 * mode and cart-sheet events decide what camera moves and edits do. While a location is being
 * edited, it is drawn as a copy under draftLocationId so it can be removed without touching the
 * saved location. The ignoreCameraMove flag is shared by all of these paths.
 */
package com.norrorix.atom.features.workorder.task.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewTaskMapBinding
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragmentCallback
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.features.workorder.detail.info.location.address.AddressSearchFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.TaskResponse
import com.norrorix.atom.features.workorder.task.map.placard.TaskMapPlacardFragment
import com.norrorix.atom.foundation.extension.moveMap
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.setVisibleAnimated
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseMapFragment
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.repo.Repository
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolylineManager
import androidx.core.widget.NestedScrollView

/**
 * Also handles places picked in AddressSearchFragment through onItemSelected, and placard actions
 * through the PlacardCallback overrides.
 */
class TaskMapFragment :
    BaseMapFragment<ViewTaskMapBinding>(),
    MapLayerOptionsDialogFragmentCallback,
    OnSelectListener<Place>,
    TaskMapPlacardFragment.PlacardCallback {

    /**
     * The enum names are used as MarkerManager collection keys through .name; for example,
     * AssetGroup markers are looked up by name when cart items are removed.
     */
    enum class MarkerCollection { Location, Asset, Cluster, AssetGroup }
    enum class MarkerStatus { Default, Selected, Edit }

    var repository: Repository? = AtomApplication.repository()
    var locationPresenter: UserLocationPresenter = UserLocationPresenter.shared

    /**
     * Set in onCreate; it stays null when the parent is not a TaskMapContainerFragment, and then
     * every container call below is skipped.
     */
    internal var containerFragment: TaskMapContainerFragment? = null
    /**
     * Must be set before viewModel is first read, because the factory captures it when the lazy
     * delegate runs.
     */
    var taskDetailPresenter: TaskDetailFragmentPresenter? = null
    internal var taskResponse: TaskResponse? = null

    internal var markerManager: MarkerManager? = null
    internal var polylineManager: PolylineManager? = null
    internal var lastSelectedMarker: Marker? = null
    internal var lastSelectedPolyline: Polyline? = null

    var draftLocation: WorkTaskLocation? = null

    /**
     * Set to true before a programmatic camera move so the camera-move listener does not hide or
     * collapse sheets; the camera-idle listener resets it to false.
     */
    internal var ignoreCameraMove = false

    internal var placardListFragment: TaskMapPlacardFragment? = null
    internal var placardBottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null

    /**
     * Created lazily on first access, which happens in onMapInitialized, after onCreate has filled
     * taskDetailPresenter.
     */
    val viewModel: TaskMapFragmentViewModel by viewModels {
        TaskMapFragmentViewModel.Factory(repository, locationPresenter, taskDetailPresenter)
    }

    /**
     * Id given to the copy of a location under edit, so removeLocationFromMap can drop the draft
     * whatever the real id is.
     */
    private val draftLocationId = "draft"

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewTaskMapBinding = ViewTaskMapBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        containerFragment = parentFragment as? TaskMapContainerFragment
        taskDetailPresenter = containerFragment?.taskDetailPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        // The MapView must receive onCreate to follow the fragment lifecycle; the !! throws if the
        // root or the mapView is missing.
        root?.findViewById<MapView>(R.id.mapView)!!.onCreate(savedInstanceState)
        return root
    }

    override fun getMapView(): MapView = binding.mapView

    override fun getMapLayerButton(): FloatingActionButton = binding.buttonLayer

    override fun getMyLocationButton(): FloatingActionButton = binding.buttonMyLocation

    /**
     * Unregisters the listener added in onMapInitialized and drops the sheet references that
     * belong to the destroyed view.
     */
    override fun onDestroyView() {
        containerFragment?.removeOnCartChangeListener(cartListener)
        placardBottomSheetBehavior = null
        placardListFragment = null

        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // Keeps the map option buttons above the navigation bar.
        binding.mapOptionsButtonContainer.setBottomPadding(navigationBarsInsets.bottom)
    }

    override fun onMapInitialized(map: GoogleMap) {
        googleMap = map
        googleMap?.uiSettings?.isMapToolbarEnabled = false

        initMarkerManager(map)
        initPolylineManager(map)

        // Registered before the container's onMapInitialized is called, so cart events raised from
        // that call can reach cartListener.
        containerFragment?.addOnCartChangeListener(cartListener)
        containerFragment?.onMapInitialized()

        binding.searchTextLayout.editText?.setOnClickListener {
            AddressSearchFragment().show(childFragmentManager, "search")
        }

        binding.buttonToFit.setOnClickListener {
            // Fits the bounds when there is a draft, a location or an asset to show; otherwise it
            // flags the move and goes to the default location.
            if (draftLocation != null || (taskResponse?.task?.locations?.isNotEmpty() == true) || (taskResponse?.task?.assetIds?.isNotEmpty() == true)) {
                adjustMapBounds(true)
            } else {
                ignoreCameraMove = true
                moveToDefaultLocation()
            }
        }

        // Each emission rebuilds the placard fragment and sheet, then either centres on the
        // default location (no locations and no asset ids) or draws the task; the !! throws if
        // null is emitted.
        viewModel.taskObservable.observe(viewLifecycleOwner) { response ->
            taskResponse = response
            initPlacardBottomSheet()
            if (response!!.task?.locations.isNullOrEmpty() && response!!.task?.assetIds.isNullOrEmpty()) {
                moveToDefaultLocation()
            } else {
                drawCurrentAssetsAndLocations(response!!)
            }
        }

        viewModel.loadTaskInfo()

        // Progress shows only while Loading. A success redraws from the presenter's taskResponse,
        // not from the taskResponse field.
        viewModel.taskUpdateObservable.observe(viewLifecycleOwner) { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)
            if (result is LiveDataResult.Error) {
                handleError(result.error)
            } else if (result is LiveDataResult.Success) {
                val response = taskDetailPresenter?.taskResponse
                if (response != null) {
                    drawCurrentAssetsAndLocations(response)
                }
            }
        }

        observeLocationChanges()
        observeAssetSearchResult()

        // For a user-driven move, the action depends on mode: Default hides the placard sheet,
        // EditLocation collapses the location cart, and EditAsset collapses the asset cart and
        // searches assets for the new view. A null or other mode does nothing.
        googleMap?.setOnCameraMoveListener {
            if (!ignoreCameraMove) {
                when (containerFragment?.mode) {
                    TaskMapContainerFragment.Mode.Default -> {
                        placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                    TaskMapContainerFragment.Mode.EditLocation -> {
                        containerFragment?.updateCartState(isAssetAdd = false, BottomSheetBehavior.STATE_COLLAPSED)
                    }
                    TaskMapContainerFragment.Mode.EditAsset -> {
                        containerFragment?.updateCartState(isAssetAdd = true, BottomSheetBehavior.STATE_COLLAPSED)
                        searchAssets()
                    }
                    else -> {}
                }
            }
        }

        // The flag only covers the moves up to the next idle, so a later user move is handled
        // again.
        googleMap?.setOnCameraIdleListener {
            ignoreCameraMove = false
        }
    }

    /**
     * Places with no location are ignored. The flag is cleared so this move counts as a user move;
     * in EditAsset mode it triggers an asset search.
     */
    override fun onItemSelected(item: Place) {
        item.location?.let {
            ignoreCameraMove = false
            googleMap?.moveMap(it, animate = true)
        }
    }

    /**
     * The flag is true except in EditAsset mode, so only asset editing reacts to this move with an
     * asset search. Each call adds another observer to locationObservable before loading.
     */
    private fun moveToDefaultLocation() {
        viewModel.locationObservable.observe(viewLifecycleOwner) {
            ignoreCameraMove = containerFragment?.mode != TaskMapContainerFragment.Mode.EditAsset
            googleMap?.moveMap(latLng = it!!, animate = true)
        }
        viewModel.loadDefaultLocation()
    }

    /**
     * A cluster's list tag selects its first element; first() throws on an empty list, and the !!
     * throws on a null element.
     */
    fun showInfoWindow(selectedItem: Any?) {
        var item = selectedItem ?: return
        if (item is List<*>) {
            item = item.first()!!
        }

        // An expanded sheet only moves its selection. Otherwise the placards are rebuilt and the
        // sheet is expanded.
        if (placardBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            placardListFragment?.selectPlacard(item)
        } else {
            val workOrder = taskResponse?.workOrder

            val assets =
                workOrder?.getTaskMultiAssets(taskResponse?.task?.id)

            val locations = taskResponse?.taskLocations ?: listOf()

            // Locations come first, then the multi-assets: 2 locations and 3 assets give 5
            // placards, with the two locations at the front.
            placardListFragment?.setPlacards(item, locations + (assets ?: listOf()))

            placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun isLoading(): Boolean = viewModel.isLoading

    /**
     * An asset selects only its own marker (only = true), and the move is flagged so the open
     * sheet is not hidden by the camera listener.
     */
    override fun onItemSelectedFromPlacard(position: Int, item: Any) {
        if (item is WorkTaskLocation) {
            setLocationSelected(item, moveCenter = true, showPlacard = false)
        } else {
            item as TaskAsset

            setAssetMarkersSelected(listOf(item.id), only = true)

            ignoreCameraMove = true
            moveMap(item.location!!.latLng(), null)
        }
    }

    override fun onRemoveSelected(item: Any) {
        val task = taskDetailPresenter?.taskResponse?.task
        // For a completed task that requires a location or an asset, the user is asked to make the
        // task incomplete instead of deleting. Otherwise, after the red confirm dialog, the sheet
        // is hidden and the item is deleted.
        if (task?.completed == true && (task.requireAtLeastOneLocation == true || task.isTaskAssetRequired())) {
            containerFragment?.askIncompleteTaskToEditRequiredFields()
        } else {
            when (item) {
                is WorkTaskLocation -> {
                    showConfirmDialogRedButton(
                        R.string.alert_title_delete_task_location,
                        R.string.alert_message_delete_task_location,
                        R.string.remove
                    ) {
                        placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                        viewModel.deleteLocation(item)
                    }
                }
                is TaskAsset -> {
                    showConfirmDialogRedButton(
                        R.string.alert_title_delete_task_asset,
                        R.string.alert_message_delete_task_asset,
                        R.string.remove
                    ) {
                        placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                        viewModel.deleteAsset(item)
                    }
                }
            }
        }
    }

    override fun onDuplicateSelected(item: WorkTaskLocation) {
        val task = taskDetailPresenter?.taskResponse?.task
        // Unlike removal, duplication is blocked only by the location requirement, not by the
        // asset requirement.
        if (task?.completed == true && task.requireAtLeastOneLocation == true) {
            containerFragment?.askIncompleteTaskToEditRequiredFields()
        } else {
            viewModel.duplicate(item)
        }
    }

    override fun editLocationSelected(item: WorkTaskLocation) {
        containerFragment?.openTaskLocationEditScreen(item.id)
    }

    /**
     * Replaces the placard fragment on every task emission; it is read-only unless canEdit()
     * returns true, and a null container also counts as read-only.
     */
    private fun initPlacardBottomSheet() {
        placardListFragment = TaskMapPlacardFragment.newInstance(containerFragment?.canEdit() != true)

        childFragmentManager.beginTransaction()
            .replace(R.id.placardFragmentContainer, placardListFragment!!)
            .commit()

        placardBottomSheetBehavior = BottomSheetBehavior.from(binding.placardScrollView).apply {
            isHideable = true
        }

        placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        // Hiding the sheet, by the user or by code, clears the map selection and resets the
        // placards.
        placardBottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    deselectSelectedLocation()
                    placardListFragment?.reset()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onInventoryAssetUpdated(asset: TaskAsset) {
        inventoryAssetUpdated(asset)
    }

    /**
     * Receives cart-sheet and edit events from the container and keeps the map, the draft and the
     * placard in step with them.
     */
    private val cartListener = object : TaskMapContainerFragment.OnCartChangeListener {
        override fun onCartStateChanged(isAssetAdd: Boolean, newState: Int) {
            // On hiding, a location cart drops the draft marker and an asset cart cancels the
            // search and its progress view; either way the task is then redrawn.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                if (!isAssetAdd) {
                    removeLocationFromMap(draftLocationId, adjustMapBounds = true)
                    draftLocation = null
                } else {
                    viewModel.cancelAssetSearch()
                    binding.progressView.setVisible(false)
                }

                taskResponse?.let { response ->
                    drawCurrentAssetsAndLocations(response)
                }
            }

            // Dragging, settling and other states leave the buttons as they are.
            if (newState in setOf(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED)) {
                binding.mapOptionsButtonContainer.setVisibleAnimated(true)
            } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                binding.mapOptionsButtonContainer.setVisibleAnimated(false)
            }

            // The placards are fully shown only while the cart is hidden, so they do not appear
            // under an open cart.
            binding.placardFragmentContainer.alpha =
                if (newState == BottomSheetBehavior.STATE_HIDDEN) 1f else 0f
        }

        override fun onWorkStatusChangedToUncompleted() {
            taskDetailPresenter?.taskResponse?.let { drawCurrentAssetsAndLocations(it) }
        }

        // Clears every marker, hides the placard and clears the flag, then searches assets for the
        // current view.
        override fun onTaskAssetCartOpened() {
            taskDetailPresenter?.taskResponse?.let { response ->
                if (response.task != null) {
                    clearMap()

                    placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

                    ignoreCameraMove = false

                    searchAssets()
                }
            }
        }

        override fun onTaskAssetSaved(assets: List<TaskAsset>) {
            taskResponse?.let { response ->
                drawCurrentAssetsAndLocations(response)
            }
        }

        override fun onTaskAssetAddedToCart(assets: List<TaskAsset>) {
            if (assets.isNotEmpty()) {
                setAssetMarkersSelected(assets.map { it.id }, only = false)
            }
        }

        override fun onTaskAssetRemovedFromCart(assets: List<TaskAsset>, size: Int) {
            // keep the marker selected while the cluster holding the removed asset still has an asset in the cart
            assets.forEach { asset ->
                val cluster = markerManager?.getCollection(MarkerCollection.AssetGroup.name)
                    ?.markers
                    ?.find { it.tag is List<*> && (it.tag as List<*>).any { assetId -> assetId is AssetMapSearchItem && assetId.id == asset.id } }
                // A missing cluster makes the check non-true, so the asset is deselected; it stays
                // selected only if its cluster still holds a cart item.
                if ((cluster?.tag as? List<*>)?.any { it is AssetMapSearchItem && containerFragment?.isInCart(it) == true } != true) {
                    deselectAssetMarker(asset)
                }
            }
        }

        // A null id means a new location, so the placard sheet is hidden.
        override fun onTaskLocationEditOpened(id: String?) {
            clearAssetsOnMap()

            if (id == null) {
                placardBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        // Posted to the view so it runs after the current pass: the saved marker is removed and
        // then redrawn as the draft. Locations with a null or empty id are skipped.
        override fun onTaskLocationEditStart(taskLocation: WorkTaskLocation) {
            if (!taskLocation.id.isNullOrEmpty()) {
                requireView().post {
                    removeLocationFromMap(id = taskLocation.id!!, adjustMapBounds = false)
                    onTaskLocationEdited(taskLocation)
                }
            }
        }

        // Any old draft is removed first. A new draft is drawn and selected only when the geometry
        // has a location.
        override fun onTaskLocationEdited(taskLocation: WorkTaskLocation?) {
            taskResponse?.let { response ->
                removeLocationFromMap(draftLocationId, adjustMapBounds = false)

                if (taskLocation?.geometry?.hasLocation() == true) {
                    draftLocation = taskLocation.copy(id = draftLocationId)

                    addLocation(
                        response.workOrder.status,
                        draftLocation!!,
                        adjustMapBounds = true
                    )

                    setLocationSelected(draftLocation, moveCenter = null, showPlacard = false)
                }
            }
        }

        // An edited existing location is refreshed in the placards; a new location leaves nothing
        // selected.
        override fun onTaskLocationEditDone(taskLocation: WorkTaskLocation, isNew: Boolean) {
            taskResponse?.let { response ->
                removeLocationFromMap(draftLocationId, adjustMapBounds = false)

                if (!isNew) {
                    placardListFragment?.onLocationUpdated(taskLocation)

                    // an existing location was edited: refresh its placard and keep it selected on the map
                    setLocationSelected(taskLocation, moveCenter = null, showPlacard = false)
                } else {
                    deselectSelectedLocation()
                }
            }
        }
    }

    companion object {
        /**
         * Argument keys under which newInstance stores its two flags.
         */
        private const val IS_LOCATION_ADD = "isLocationAdd"
        private const val IS_ASSET_ADD = "isAssetAdd"

        fun newInstance(isLocationAdd: Boolean, isAssetAdd: Boolean): TaskMapFragment {
            return TaskMapFragment().apply {
                arguments = bundleOf(IS_LOCATION_ADD to isLocationAdd, IS_ASSET_ADD to isAssetAdd)
            }
        }
    }
}
