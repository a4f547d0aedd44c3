/*
 * Drives a sectioned list of map layer options and records the user's choices in a shared
 * MapLayerOptions object. setData has to run before any row is bound, because binding dereferences
 * mapOptions with !!. setData also fills the inventory and KML selection sets when they are still
 * null. Rows are located by fixed offsets. Row 0 of each section is a header or switch, inventory
 * items start at row 2 after the select/clear buttons, and geo items start at row 1 with KML
 * layers first and ArcGIS layers after them. The toggle and select methods change the selection
 * sets in place, and most then call notifyDataSetChanged.
 */
package com.norrorix.atom.features.dashboard.map.option

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGeoLayerBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSwitchBinding
import com.norrorix.atom.databinding.ItemViewMapLayerButtonsBinding
import com.norrorix.atom.databinding.ItemViewSelectClearButtonsBinding
import com.norrorix.atom.databinding.ItemViewTitleBinding
import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisLayer
import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisLayerState
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSwitchViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SelectClearButtonsItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery
import com.norrorix.atom.repository.repo.graphql.converter.getMarkerResource
import java.util.TimeZone

/**
 * mapOptionsOnly and isForOfflineMap decide which sections setData lays out, and isForOfflineMap
 * also hides the third map button. enableSatellite is only passed on to the map options row.
 */
class MapLayerOptionsDialogFragmentAdapter(
    private val mapOptionsOnly: Boolean,
    private val isForOfflineMap: Boolean,
    private val enableSatellite: Boolean,
    listener: (View, IndexPath, Boolean) -> Unit,
) : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * The position in this list is the section index that every IndexPath refers to.
     */
    var sections: List<MapLayerSection> = listOf()
    /**
     * setData stores the caller's object by reference, so every selection change made here is
     * visible to whoever else holds it.
     */
    var mapOptions: MapLayerOptions? = null

    /**
     * A null list counts as zero rows in every offset and count below.
     */
    private var kmlLayers: List<GetKmlLayerQuery.KmlLayer>? = null
    private var inventories: List<Schema>? = null
    private var arcgisLayers: List<ArcGisLayerState> = emptyList()
    /**
     * Keeps the geo section visible even when no KML or ArcGIS rows exist yet.
     */
    private var hasArcgisLayers: Boolean = false
    /**
     * Decides whether an ArcGIS row that is not downloading shows the Idle or the None sync state.
     */
    private var isOnline: Boolean = true

    fun setData(
        mapLayerOptions: MapLayerOptions,
        kmlLayers: List<GetKmlLayerQuery.KmlLayer>?,
        inventories: List<Schema>?,
    ) {
        // The lists are assigned before the init calls because those calls seed the selection sets
        // from them.
        this.mapOptions = mapLayerOptions
        this.kmlLayers = kmlLayers
        this.inventories = inventories
        initSelectedInventory()
        initSelectedKmlLayers()
        // The offline check comes first, so when both flags are true the result is GoogleMapOption
        // and Inventory.
        sections = if (isForOfflineMap) {
            listOf(MapLayerSection.GoogleMapOption, MapLayerSection.Inventory)
        } else if (mapOptionsOnly) {
            listOf(MapLayerSection.GoogleMapOption)
        } else {
            MapLayerSection.entries
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces the ArcGIS rows without touching selectedArcgisLayers, so ids for removed layers
     * stay in the set.
     */
    fun setArcGisLayers(
        layers: List<ArcGisLayerState>,
        hasLayers: Boolean,
        isOnline: Boolean,
    ) {
        arcgisLayers = layers
        hasArcgisLayers = hasLayers
        this.isOnline = isOnline
        notifyDataSetChanged()
    }

    fun arcGisLayerAt(indexPath: IndexPath): ArcGisLayer? {
        if (sections.getOrNull(indexPath.section) != MapLayerSection.Geo) return null
        // Skips the switch row and the KML rows. For example, with 3 KML layers, row 5 gives
        // ArcGIS index 1. A row inside the KML range gives a negative index, which getOrNull turns
        // into null.
        return arcgisLayers.getOrNull(indexPath.row - 1 - (kmlLayers?.size ?: 0))?.layer
    }

    /**
     * If assets become included while the set is still null, the set is seeded with every
     * inventory id.
     */
    fun toggleInventoryList() {
        mapOptions?.toggleIncludeAsset()
        initSelectedInventory()
    }

    fun toggleKmlList() {
        mapOptions?.toggleIncludeGeospatial()
        initSelectedKmlLayers()
    }

    /**
     * Leaves an empty set rather than null, so a later initSelectedInventory will not reselect
     * everything.
     */
    fun clearAllSelectedInventories() {
        mapOptions?.selectedInventories?.clear() ?: run {
            mapOptions?.selectedInventories = mutableSetOf()
        }
        notifyDataSetChanged()
    }

    fun selectAllInventories() {
        // When selectedInventories is null, nothing is added.
        inventories?.map { it.id }?.let {
            mapOptions?.selectedInventories?.addAll(it)
        }
        notifyDataSetChanged()
    }

    fun onToggleInventorySelection(indexPath: IndexPath) {
        // The offset of 2 skips the switch and button rows, so row 2 is inventory 0. List.get
        // throws for a row past the end.
        inventories?.get(indexPath.row - 2)?.let {
            if (mapOptions?.selectedInventories?.contains(it.id) == true) {
                mapOptions?.selectedInventories?.remove(it.id)
            } else {
                // add returns null only when the set or mapOptions is null. In that case a new set
                // holding this id is created, unless mapOptions itself is null.
                mapOptions?.selectedInventories?.add(it.id) ?: run {
                    mapOptions?.selectedInventories = mutableSetOf(it.id)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * With 2 KML layers, rows 1 and 2 toggle KML ids in selectedKmlLayers, and row 3 toggles the
     * first ArcGIS layer in selectedArcgisLayers.
     */
    fun onToggleGeoLayerSelection(indexPath: IndexPath) {
        val kmlCount = kmlLayers?.size ?: 0
        val geoIndex = indexPath.row - 1
        if (geoIndex < kmlCount) {
            val kml = kmlLayers?.getOrNull(geoIndex) ?: return
            if (mapOptions?.selectedKmlLayers?.contains(kml.id) == true) {
                mapOptions?.selectedKmlLayers?.remove(kml.id)
            } else {
                mapOptions?.selectedKmlLayers?.add(kml.id) ?: run {
                    mapOptions?.selectedKmlLayers = mutableSetOf(kml.id)
                }
            }
            notifyDataSetChanged()
        } else {
            val layer = arcgisLayers.getOrNull(geoIndex - kmlCount)?.layer ?: return
            if (mapOptions?.selectedArcgisLayers?.contains(layer.id) == true) {
                mapOptions?.selectedArcgisLayers?.remove(layer.id)
            } else {
                mapOptions?.selectedArcgisLayers?.add(layer.id) ?: run {
                    mapOptions?.selectedArcgisLayers = mutableSetOf(layer.id)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Seeds the set only while it is null, so an earlier choice, including an empty one, survives
     * later calls.
     */
    private fun initSelectedInventory() {
        mapOptions?.takeIf { it.includeAsset }?.let {
            if (it.selectedInventories == null) {
                it.selectedInventories = inventories?.map { inventory -> inventory.id }?.toMutableSet()
            }
        }
    }

    /**
     * Same seeding rule as for inventories, gated on showGeo and filled with every KML id.
     */
    private fun initSelectedKmlLayers() {
        mapOptions?.takeIf { it.showGeo }?.let {
            if (it.selectedKmlLayers == null) {
                it.selectedKmlLayers = kmlLayers?.map { kml -> kml.id }?.toMutableSet()
            }
        }
    }

    override fun getSectionCount(): Int {
        return sections.count()
    }

    /**
     * GoogleMapOption and Work have a header row plus one content row. Sections not matched here
     * have a single switch row.
     */
    override fun getItemCountInSection(section: Int): Int {
        return when (sections[section]) {
            MapLayerSection.GoogleMapOption -> 2
            MapLayerSection.Work -> 2
            MapLayerSection.Inventory -> {
                // When assets are included, the count is the switch row plus the buttons row plus
                // one row per inventory. Otherwise only the switch row shows.
                mapOptions?.takeIf { it.includeAsset }?.let {
                    (inventories?.size ?: 0) + 2
                } ?: 1
            }
            MapLayerSection.Geo -> {
                val count = (kmlLayers?.size ?: 0) + arcgisLayers.size
                // With no rows and no ArcGIS layers, the section disappears. Otherwise, for
                // example, 2 KML layers plus 1 ArcGIS layer with showGeo on gives 4 rows.
                if (count == 0 && !hasArcgisLayers) return 0
                mapOptions?.takeIf { it.showGeo }?.let { count + 1 } ?: 1
            }
            else -> 1
        }
    }

    /**
     * Picks the binding by holder class. The holder class follows from the view type that
     * getItemViewType returns for the row.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        val section = sections[indexPath.section]
        if (section == MapLayerSection.GoogleMapOption) {
            if (holder is TitleItemViewHolder) {
                holder.bindData(
                    context.getString(
                        if (isForOfflineMap) R.string.map_layer_title_offline else R.string.map_layer_title1
                    ).uppercase()
                )
            } else if (holder is MapLayerOptionsViewHolder) {
                holder.bindData(mapOptions!!, enableSatellite)
            }
        } else if (section == MapLayerSection.Work) {
            if (holder is TitleItemViewHolder) {
                holder.bindData(context.getString(R.string.map_layer_title2).uppercase())
            } else if (holder is IconTitleSwitchViewHolder) {
                holder.bindData( R.drawable.ic_work,
                    context.getString(R.string.work), mapOptions!!.includeWork)
            }
        } else if (section == MapLayerSection.Inventory) {
            if (holder is IconTitleSwitchViewHolder) {
                holder.bindData(R.drawable.ic_pin, context.getString(R.string.inventory),
                    mapOptions!!.includeAsset)
            } else if (holder is SelectClearButtonsItemViewHolder) {
                // Clear is disabled only for an empty set, and a null set leaves it enabled.
                // Select all is disabled only when the set size equals the inventory count.
                holder.button1.isEnabled = mapOptions?.selectedInventories?.isEmpty() != true
                holder.button2.isEnabled = mapOptions?.selectedInventories?.size != inventories?.size
            } else if (holder is GeoLayerViewHolder) {
                inventories?.get(indexPath.row - 2)?.let {
                    holder.bindData(
                        it.marker.mapIcon(false), null, it.name, null,
                        mapOptions?.selectedInventories?.contains(it.id) == true,
                        GeoLayerViewHolder.SyncState.None,
                    )
                }
            }
        } else if (section == MapLayerSection.Team) {
            // Team's single row has view type FILTER, which onCreateViewHolder builds as an
            // IconTitleSwitchViewHolder.
            holder as IconTitleSwitchViewHolder
            holder.bindData(R.drawable.ic_team, context.getString(R.string.team),
                mapOptions!!.includeTeam)
        } else if (section == MapLayerSection.Geo) {
            if (holder is IconTitleSwitchViewHolder) {
                holder.bindData(R.drawable.ic_baseline_layers, context.getString(R.string.geo_layers),
                    mapOptions!!.showGeo)
            } else if (holder is GeoLayerViewHolder) {
                val kmlCount = kmlLayers?.size ?: 0
                val geoIndex = indexPath.row - 1
                if (geoIndex < kmlCount) {
                    val kml = kmlLayers?.getOrNull(geoIndex) ?: return
                    holder.bindData(kml.getMarkerResource(), null, kml.name, null,
                        mapOptions?.selectedKmlLayers?.contains(kml.id) == true,
                        GeoLayerViewHolder.SyncState.None)
                } else {
                    // Subtracting kmlCount turns the geo index into an ArcGIS index, matching
                    // onToggleGeoLayerSelection.
                    val arcgisState = arcgisLayers.getOrNull(geoIndex - kmlCount) ?: return
                    // A null lastSyncedAt passes null as the subtitle, and the time is formatted
                    // in the device's default zone.
                    val layer = arcgisState.layer
                    holder.bindData(
                        layer.getMarkerResource(), layer.getMarkerColor(), layer.name,
                        arcgisState.lastSyncedAt?.let { lastSyncedAt ->
                            context.getString(R.string.arcgis_last_synced,
                                lastSyncedAt.formatDateTime(TimeZone.getDefault()))
                        },
                        mapOptions?.selectedArcgisLayers?.contains(layer.id) == true,
                        when {
                            // Downloading wins over the online state, so a busy layer shows Busy
                            // even when offline.
                            arcgisState.isDownloading -> GeoLayerViewHolder.SyncState.Busy
                            isOnline -> GeoLayerViewHolder.SyncState.Idle
                            else -> GeoLayerViewHolder.SyncState.None
                        },
                    )
                }
            }
        }
    }

    /**
     * Geo rows after row 0 all get VIEW_TYPE_KML, ArcGIS rows included, and share one holder type.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return when (sections[indexPath.section]) {
            MapLayerSection.GoogleMapOption -> {
                return if (indexPath.row == 0) VIEW_TYPE_HEADER else VIEW_TYPE_MAP_OPTIONS
            }
            MapLayerSection.Inventory -> when(indexPath.row) {
                0 -> VIEW_TYPE_FILTER
                1 -> VIEW_TYPE_SELECT_BUTTONS
                else -> VIEW_TYPE_INVENTORY
            }
            MapLayerSection.Work -> if (indexPath.row == 0) VIEW_TYPE_HEADER else VIEW_TYPE_FILTER
            MapLayerSection.Geo -> {
                if (indexPath.row == 0) {
                    VIEW_TYPE_FILTER
                } else {
                    VIEW_TYPE_KML
                }
            }
            else -> VIEW_TYPE_FILTER
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // VIEW_TYPE_FILTER has no branch of its own, so it falls to the else branch and gets the
        // icon, title and switch layout.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ItemViewTitleBinding.inflate(inflater, parent, false)
                TitleItemViewHolder(binding, R.dimen.text_size_small, R.color.secondaryText)
            }
            VIEW_TYPE_MAP_OPTIONS -> {
                val binding = ItemViewMapLayerButtonsBinding.inflate(inflater, parent, false)
                val holder = MapLayerOptionsViewHolder(binding)
                if (isForOfflineMap) {
                    // The offline map hides its third button container when the holder is created,
                    // so binding never has to change it.
                    holder.binding.button3Container.setVisible(false)
                }
                holder
            }
            VIEW_TYPE_INVENTORY,
            VIEW_TYPE_KML -> {
                val binding = ItemViewGeoLayerBinding.inflate(inflater, parent, false)
                GeoLayerViewHolder(binding)
            }
            VIEW_TYPE_SELECT_BUTTONS -> {
                val binding = ItemViewSelectClearButtonsBinding.inflate(inflater, parent, false)
                val holder = SelectClearButtonsItemViewHolder(binding)
                val context = holder.itemView.context
                // button1 clears and button2 selects all, which matches the enable rules applied
                // in onBindViewHolder.
                holder.button1.text = context.getString(R.string.clear_all)
                holder.button2.text = context.getString(R.string.select_all)
                holder
            }
            else -> {
                val binding = ItemViewIconTitleSwitchBinding.inflate(inflater, parent, false)
                IconTitleSwitchViewHolder(binding)
            }
        }
    }

    /**
     * Every GoogleMapOption and Work row gets a line above it. On the offline map, the inventory
     * switch row gets one too. All other rows use the base class divider.
     */
    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        val section = sections[indexPath.section]
        return if (section == MapLayerSection.GoogleMapOption || section == MapLayerSection.Work) {
            BaseDividerItemDecoration.Divider.Line
        } else if (isForOfflineMap &&
            section == MapLayerSection.Inventory &&
            indexPath.row == 0) {
            return BaseDividerItemDecoration.Divider.Line
        } else {
            super.onDrawTopDivider(indexPath)
        }
    }

    /**
     * These ids link getItemViewType to onCreateViewHolder, and each value must stay distinct.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_MAP_OPTIONS = 2
        const val VIEW_TYPE_FILTER = 3
        const val VIEW_TYPE_SELECT_BUTTONS = 4
        const val VIEW_TYPE_INVENTORY = 5
        const val VIEW_TYPE_KML = 6
    }
}
