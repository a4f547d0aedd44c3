package com.norrorix.atom.features.dashboard.map.arcgis

import java.util.Date

/** An ArcGIS layer with its load status and synced data. */
data class ArcGisLayerState(
    val layer: ArcGisLayer,
    val status: Status = Status.NotLoaded,
    val data: ArcGisLayerData? = null,
    val lastSyncedAt: Date? = null,
    val isSyncing: Boolean = false,
) {
    /**
     * Loading with an earlier lastSyncedAt counts as a refresh, not a download, in isDownloading.
     */
    enum class Status {
        NotLoaded,
        Loading,
        Loaded,
        Failed,
    }

    /** Syncing, or loading without an earlier sync. */
    val isDownloading: Boolean
        get() = isSyncing || status == Status.Loading && lastSyncedAt == null
}
