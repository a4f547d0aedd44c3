package com.norrorix.atom.features.dashboard.map.arcgis

/** Lightweight page payload for the paginated ArcGIS queries. */
class FeaturePage<T>(
    val features: List<T>,
    val exceededTransferLimit: Boolean,
    val received: Int = features.size,
)
