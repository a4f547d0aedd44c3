/*
 * Layer description: optional symbology, field pairs, the identifier field name, and which fields
 * hold dates.
 */
package com.norrorix.atom.features.dashboard.map.arcgis

class ArcGisLayerMetadata(
    val symbology: ArcGisSymbology?,
    val fields: List<Pair<String, String>>,
    /** Layer identifier field. */
    val objectIdField: String? = null,
    val dateFields: Set<String> = emptySet(),
)
