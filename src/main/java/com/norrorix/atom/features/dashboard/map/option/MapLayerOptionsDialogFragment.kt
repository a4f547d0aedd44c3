/*
 * Shows a bottom sheet of map layer choices (geo KML and ArcGIS layers, inventories, team, work,
 * Google map type and traffic) and edits a copy of the current options in place. When the view is
 * created, it builds a presenter if none was set and takes the callback from the parent fragment.
 * It then subscribes with a deep copy of the parent's options. The presenter answers through
 * onReady and the ArcGIS methods, which push data into the adapter. Row clicks change the
 * adapter's options and redraw the list, and when the view is destroyed the edited options are
 * tidied and handed back through the callback.
 */
package com.norrorix.atom.features.dashboard.map.option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewBottomSheetWithDragBarBinding
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisLayerManager
import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisLayerState
import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisSyncResult
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.snackbar.Snackbar

class MapLayerOptionsDialogFragment :
    BaseBottomSheetDialogFragment<ViewBottomSheetWithDragBarBinding>(),
    HasRecyclerView,
    MapLayerOptionsDialogFragmentPresenterContract.View {

    companion object {
        const val PARAM = "mapOptionOnly"
        const val PARAM_IS_OFFLINE_MAP = "isOfflineMap"
        const val PARAM_ENABLE_SATELLITE = "enableSatellite"

        /**
         * The three flags travel in the arguments bundle, which Android keeps across fragment
         * recreation; onCreate reads them back.
         */
        fun newInstance(mapOptionsOnly: Boolean, isOfflineMap: Boolean = false, enableSatellite: Boolean = true) =
            MapLayerOptionsDialogFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean(PARAM, mapOptionsOnly)
                bundle.putBoolean(PARAM_IS_OFFLINE_MAP, isOfflineMap)
                bundle.putBoolean(PARAM_ENABLE_SATELLITE, enableSatellite)
                arguments = bundle
            }
    }

    var mapOptionsOnly = true
    var isForOfflineMap = false
    var enableSatellite = true
    /**
     * Both may be assigned from outside before the view is created; onViewCreated fills in only
     * the ones still null.
     */
    var presenter: MapLayerOptionsDialogFragmentPresenter? = null
    var callback: MapLayerOptionsDialogFragmentCallback? = null
    private var schemaManager: SchemaPresenter = AtomApplication.schemaManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, mapOptionsOnly and isForOfflineMap fall back to false and
        // enableSatellite to true, so the field default of true for mapOptionsOnly is replaced
        // here.
        mapOptionsOnly = arguments?.getBoolean(PARAM) ?: false
        isForOfflineMap = arguments?.getBoolean(PARAM_IS_OFFLINE_MAP) ?: false
        enableSatellite = arguments?.getBoolean(PARAM_ENABLE_SATELLITE) ?: true
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBottomSheetWithDragBarBinding {
        return ViewBottomSheetWithDragBarBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(
                MapLayerOptionsDialogFragmentAdapter(
                    mapOptionsOnly, isForOfflineMap, enableSatellite
                ) { view, indexPath, _ ->
                    val adapter = (binding.recyclerView.adapter as MapLayerOptionsDialogFragmentAdapter)
                    // Each click is handled by the section of the clicked row; in Geo and
                    // Inventory, row 0 is the header that expands or collapses the list.
                    when (adapter.sections[indexPath.section]) {
                        MapLayerSection.Geo -> {
                            if (indexPath.row == 0) {
                                adapter.toggleKmlList()
                            } else if (view?.id == R.id.syncButton) {
                                val layer = adapter.arcGisLayerAt(indexPath)
                                // When no ArcGIS layer sits at this index path, the sync press
                                // does nothing.
                                if (layer != null) {
                                    presenter?.syncArcGisLayer(layer.id)
                                }
                            } else {
                                adapter.onToggleGeoLayerSelection(indexPath)
                            }
                        }
                        MapLayerSection.Inventory -> {
                            if (indexPath.row == 0) {
                                adapter.toggleInventoryList()
                            } else if (indexPath.row == 1) {
                                if (view?.id == R.id.button1) {
                                    adapter.clearAllSelectedInventories()
                                } else if (view?.id == R.id.button2) {
                                    adapter.selectAllInventories()
                                }
                            } else {
                                adapter.onToggleInventorySelection(indexPath)
                            }
                        }
                        MapLayerSection.Team -> {
                            adapter.mapOptions?.toggleIncludeTeam()
                        }
                        MapLayerSection.Work -> {
                            adapter.mapOptions?.toggleIncludeWork()
                        }
                        MapLayerSection.GoogleMapOption -> {
                            // Only the default and traffic buttons are matched by id; a press on
                            // any other view in this row sets the hybrid map type.
                            when (view?.id) {
                                R.id.mapDefaultButton -> {
                                    adapter.mapOptions?.mapType = GoogleMap.MAP_TYPE_NORMAL
                                }
                                R.id.mapTrafficButton -> {
                                    adapter.mapOptions?.toggleTraffic()
                                }
                                else -> {
                                    adapter.mapOptions?.mapType = GoogleMap.MAP_TYPE_HYBRID
                                }
                            }
                        }
                    }

                    // The whole list is redrawn after any click, since one toggle can show or hide
                    // a whole group of rows.
                    adapter.notifyDataSetChanged()
                }
            )
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A presenter set before this point is kept; a new one gets the activity's kmlManager,
        // which is null when the host is not a DashboardActivity.
        if (presenter == null) {
            presenter = MapLayerOptionsDialogFragmentPresenter(
                schemaManager, mapOptionsOnly, isForOfflineMap,
                (activity as? DashboardActivity)?.kmlManager,
                ArcGisLayerManager.shared,
                (requireContext().applicationContext as AtomApplication).networkStatusProvider
            )
        }
        // With no callback assigned, the parent fragment must implement the callback interface, or
        // creating the view throws.
        if (callback == null) {
            if (parentFragment is MapLayerOptionsDialogFragmentCallback) {
                callback = parentFragment as MapLayerOptionsDialogFragmentCallback
            } else {
                throw RuntimeException("Parent Fragment should implement MapLayerOptionsDialogFragmentCallback interface.")
            }
        }
        // Because the sheet works on a deep copy, the parent sees changes only when onDestroyView
        // hands the copy back; with no current options a fresh MapLayerOptions is used.
        presenter?.subscribe(this, callback?.onGetCurrentMapLayerOption()?.deepCopy() ?: MapLayerOptions())
    }

    override fun onDestroyView() {
        // Unsubscribing first keeps presenter results from reaching the adapter that is detached
        // below.
        presenter?.unsubscribe()
        with(binding.recyclerView.adapter as MapLayerOptionsDialogFragmentAdapter) {
            mapOptions?.let { it ->
                if (it.includeAsset && it.selectedInventories?.isEmpty() != false) {
                    it.includeAsset = false
                    it.selectedInventories = null
                }
                // Geo stays on only if at least one KML or ArcGIS layer is selected, with null
                // lists again counting as empty.
                if (it.showGeo && it.selectedKmlLayers?.isEmpty() != false && it.selectedArcgisLayers?.isEmpty() != false) {
                    it.showGeo = false
                    it.selectedKmlLayers = null
                    it.selectedArcgisLayers = null
                }

                // This runs only when the adapter holds options, so a sheet closed before onReady
                // reports nothing to the parent.
                callback?.onMapLayerOptionUpdated(it)
            }
        }
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onReady(
        options: MapLayerOptions,
        kmlLayers: List<GetKmlLayerQuery.KmlLayer>?,
        inventories: List<Schema>?
    ) {
        (binding.recyclerView.adapter as MapLayerOptionsDialogFragmentAdapter)
            .setData(options, kmlLayers, inventories)
    }

    /**
     * The safe cast makes this a no-op once the adapter is null, where onReady's plain cast would
     * throw.
     */
    override fun onArcGisLayersUpdated(
        layers: List<ArcGisLayerState>,
        hasLayers: Boolean,
        isOnline: Boolean
    ) {
        (binding.recyclerView.adapter as? MapLayerOptionsDialogFragmentAdapter)
            ?.setArcGisLayers(layers, hasLayers, isOnline)
    }

    override fun onArcGisSyncResult(result: ArcGisSyncResult) {
        // Nothing is shown if the view is already gone.
        view?.let { view ->
            val isSuccess = result is ArcGisSyncResult.Success
            val message = getString(
                if (isSuccess) R.string.arcgis_layer_synced else R.string.arcgis_layer_sync_failed,
                result.layerName
            )
            // Success messages hide after 4000 ms; failures stay until dismissed with the button.
            val duration = if (isSuccess) 4000 else Snackbar.LENGTH_INDEFINITE
            val buttonText = getString(R.string.dismiss).uppercase()
            val bgColor = if (isSuccess) R.color.darkBackground else R.color.warningBackground

            view.showSnackbar(
                message,
                duration,
                buttonText,
                bgColor
            ) { snackbar, _ -> snackbar.dismiss() }.apply {
                // Keep the snackbar above the bottom sheet
                dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                    this.view.elevation = (bottomSheet.elevation + resources.displayMetrics.density)
                }
            }
        }
    }

    /**
     * Progress and inventory-load failures cause no visible change in this sheet.
     */
    override fun onProgress() {
    }

    override fun onFailedLoadingInventory() {
    }

}
