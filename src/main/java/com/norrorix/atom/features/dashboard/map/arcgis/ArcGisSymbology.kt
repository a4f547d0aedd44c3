package com.norrorix.atom.features.dashboard.map.arcgis

import org.json.JSONObject

/**
 * A parsed ArcGIS `drawingInfo.renderer` that maps each feature to a [Symbol].
 *
 * Matching is done on the *string form* of the field value; class breaks parse it as a number.
 */
class ArcGisSymbology private constructor(
    /** Field the renderer branches on, or null for a single-symbol ("simple") renderer. */
    val field: String?,
    /** Unique-value lookup (string value -> symbol). Empty for simple and class-break renderers. */
    private val byValue: Map<String, Symbol>,
    /** Drawn when no exact value matches (simple renderers and the "other values" fallback). */
    private val defaultSymbol: Symbol?,
    /** Class breaks, sorted ascending by their upper bound. Empty for other renderers. */
    private val breaks: List<Pair<Double, Symbol>> = emptyList(),
) {
    fun symbolFor(value: String?): Symbol? {
        // Simple renderers have no field, so every feature gets the default symbol; a null value
        // also gets it.
        if (field == null || value == null) return defaultSymbol
        if (breaks.isNotEmpty()) {
            // A value that does not parse as a number gets the default symbol.
            val number = value.toDoubleOrNull() ?: return defaultSymbol
            // Breaks are sorted ascending, so the first upper bound at or above the value wins.
            // With bounds 10 and 20, 15 picks the second and 25 gets the default.
            return breaks.firstOrNull { number <= it.first }?.second ?: defaultSymbol
        }
        // This is an exact string match, so the value must be spelled as the renderer stored it.
        return byValue[value] ?: defaultSymbol
    }

    companion object {
        /** Parses a layer's `drawingInfo.renderer`, or null when absent or an unsupported type. */
        fun parse(metadata: JSONObject): ArcGisSymbology? {
            val renderer = metadata.optJSONObject("drawingInfo")?.optJSONObject("renderer")
                ?: return null
            // Unknown or missing renderer types return null.
            return when (renderer.optString("type")) {
                "simple" -> ArcGisSymbology(
                    field = null,
                    byValue = emptyMap(),
                    defaultSymbol = Symbol.parse(renderer.optJSONObject("symbol")),
                )
                "uniqueValue" -> {
                    val infos = renderer.optJSONArray("uniqueValueInfos")
                    val byValue = buildMap {
                        for (i in 0 until (infos?.length() ?: 0)) {
                            val info = infos?.optJSONObject(i) ?: continue
                            // Entries whose symbol cannot be parsed are dropped, so their values
                            // fall back to the default symbol.
                            val symbol = Symbol.parse(info.optJSONObject("symbol")) ?: continue
                            // A later entry with the same value replaces an earlier one.
                            put(info.optString("value"), symbol)
                        }
                    }
                    // An empty field1 becomes null, which makes symbolFor always return the
                    // default symbol.
                    ArcGisSymbology(
                        field = renderer.optString("field1").ifEmpty { null },
                        byValue = byValue,
                        defaultSymbol = Symbol.parse(renderer.optJSONObject("defaultSymbol")),
                    )
                }
                "classBreaks" -> {
                    val infos = renderer.optJSONArray("classBreakInfos")
                    val breaks = buildList {
                        for (i in 0 until (infos?.length() ?: 0)) {
                            val info = infos?.optJSONObject(i) ?: continue
                            val max = info.optDouble("classMaxValue")
                            // Breaks without a numeric classMaxValue are skipped rather than
                            // sorted in as NaN.
                            if (max.isNaN()) continue
                            val symbol = Symbol.parse(info.optJSONObject("symbol")) ?: continue
                            add(max to symbol)
                        }
                    }.sortedBy { it.first }
                    ArcGisSymbology(
                        field = renderer.optString("field").ifEmpty { null },
                        byValue = emptyMap(),
                        defaultSymbol = Symbol.parse(renderer.optJSONObject("defaultSymbol")),
                        breaks = breaks,
                    )
                }
                else -> null // unsupported renderer type
            }
        }
    }
}
