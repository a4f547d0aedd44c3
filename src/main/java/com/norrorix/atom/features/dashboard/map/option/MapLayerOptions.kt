/*
 * Holds the map screen's layer settings: map type, traffic, which item kinds to include, whether
 * geo-spatial layers show, and the chosen inventory, KML and ArcGIS layer ids. The toggle methods
 * flip single flags in place. isEqualsForMapSearch compares only the fields that affect search,
 * and deepCopy returns a copy whose sets can be edited without touching the source.
 */
package com.norrorix.atom.features.dashboard.map.option

import com.google.android.gms.maps.GoogleMap

data class MapLayerOptions(
    // Global map settings
    var mapType: Int = GoogleMap.MAP_TYPE_NORMAL,
    var showTraffic: Boolean = false,

    // Work/Asset/Team settings
    var includeWork: Boolean = true,
    var includeAsset: Boolean = false,
    var includeTeam: Boolean = false,

    // Geo-spatial settings
    var showGeo: Boolean = false,

    // Layer selections
    var selectedInventories: MutableSet<String>? = null,
    var selectedKmlLayers: MutableSet<String>? = null,
    var selectedArcgisLayers: MutableSet<String>? = null,

    // Available selection options
    var availableSchemaIds: Set<String>? = null
) {

    // Selected ArcGIS layers, or none while geo-spatial layers are hidden
    val shownArcgisLayers: Set<String>
        get() = if (showGeo) selectedArcgisLayers.orEmpty() else emptySet()

    fun toggleTraffic() { showTraffic = !showTraffic }
    fun toggleIncludeWork() { includeWork = !includeWork }
    fun toggleIncludeAsset() { includeAsset = !includeAsset }
    fun toggleIncludeTeam() { includeTeam = !includeTeam }
    fun toggleIncludeGeospatial() { showGeo = !showGeo }

    /**
     * Map type, traffic, geo and the KML and ArcGIS selections are ignored. For example, two
     * options that differ only in showTraffic compare equal, and differing inventories count only
     * while includeAsset is true.
     */
    fun isEqualsForMapSearch(other: MapLayerOptions?): Boolean {
        if (other == null) return false

        return includeWork == other.includeWork &&
                includeTeam == other.includeTeam &&
                includeAsset == other.includeAsset &&
                // Compare inventory selections only if relevant
                (!includeAsset || selectedInventories == other.selectedInventories)
    }

    /**
     * copy() alone would leave both objects sharing the same mutable sets, so each non-null set is
     * rebuilt here and null stays null.
     */
    fun deepCopy() = copy(
        selectedInventories = selectedInventories?.toMutableSet(),
        selectedKmlLayers = selectedKmlLayers?.toMutableSet(),
        selectedArcgisLayers = selectedArcgisLayers?.toMutableSet(),
        availableSchemaIds = availableSchemaIds?.toSet()
    )
}
