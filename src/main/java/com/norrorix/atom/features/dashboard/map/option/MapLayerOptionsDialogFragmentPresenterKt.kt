@file:JvmName("MapLayerOptionsDialogFragmentPresenterKt")

package com.norrorix.atom.features.dashboard.map.option

import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisLayerState

// Offline, only layers that have been synced at least once are listed.
fun listedArcGisLayers(states: List<ArcGisLayerState>, isOnline: Boolean): List<ArcGisLayerState> =
    if (isOnline) states else states.filter { it.lastSyncedAt != null }
