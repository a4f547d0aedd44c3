/*
 * Holds a map search result and, when it is built, indexes the assets and work orders that share a
 * location.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class MapSearchResponse(
    val clusters: List<MapCluster> = emptyList(),
    var workOrders: MutableList<WorkOrderMapSearchItem> = mutableListOf(),
    var assets: MutableList<AssetMapSearchItem> = mutableListOf(),
    var users: MutableList<UserMapSearchItem> = mutableListOf(),
) {

    var assetGroupByLocation = mutableMapOf<Int, MutableList<AssetMapSearchItem>>()

    var workGroupByLocation = mutableMapOf<Int, MutableList<WorkOrderMapSearchItem>>()


    /**
     * Groups are built only here; after reassigning the lists, call the make methods again.
     */
    init {
        makeAssetGroupOnSameLocation()
        makeWorkGroupOnSameLocation()
    }
    fun makeAssetGroupOnSameLocation() {

        // Keys are location hash codes; groups of one are dropped, so a lone asset has no entry.
        assetGroupByLocation = assets
            .groupBy { it.location.hashCode() }
            .mapValues { it.value.toMutableList() }
            .filter { it.value.size > 1 }
            .toMutableMap()

    }

    fun makeWorkGroupOnSameLocation() {

        workGroupByLocation = workOrders
            .groupBy { it.location.hashCode() }
            .mapValues { it.value.toMutableList() }
            .filter { it.value.size > 1 }
            .toMutableMap()

    }

}
