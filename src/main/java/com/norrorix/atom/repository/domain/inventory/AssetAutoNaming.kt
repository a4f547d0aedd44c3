package com.norrorix.atom.repository.domain.inventory

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AssetTemplateSegment

/**
 * Helper for asset auto-naming.
 *
 * The current user's inventory preferences hold a naming template per asset
 * schema. Each segment renders as `${prefix}${recordValue}${suffix}` (empty
 * string when the record lacks that attribute) and the full asset name is the
 * concatenation of all segments, with surrounding whitespace trimmed.
 */
object AssetAutoNaming {

    /**
     * Compared case-insensitively, so "attribute" in any casing marks an attribute segment.
     */
    private const val TYPE_ATTRIBUTE = "ATTRIBUTE"

    /**
     * The valid (non-blank-id attribute) segments configured for [schemaId], or
     * null when no template applies, i.e. when the schema has no entries or no
     * entry is an ATTRIBUTE segment with a non-empty id.
     */
    fun segments(schemaId: String?): List<AssetTemplateSegment>? {
        // Null and empty schema ids both mean no template, before the session is read.
        if (schemaId.isNullOrEmpty()) return null
        val allSegments = SessionManager.shared.currentSession
            .user?.preferences?.inventory?.assetNaming?.get(schemaId)
            ?: return null
        // Segments of other types, or with a null or empty id, are dropped rather than rendered.
        val valid = allSegments.filter { segment ->
            segment.type.equals(TYPE_ATTRIBUTE, ignoreCase = true) &&
                !segment.id.isNullOrEmpty()
        }
        return if (valid.isEmpty()) null else valid
    }

    /** True when a naming template applies to [schemaId]. */
    fun isEnabled(schemaId: String?): Boolean = segments(schemaId) != null

    /**
     * True when [attributeIds] intersects the attribute segments a template on
     * [schemaId] references, i.e. changing those attributes changes the name.
     */
    fun affectsName(schemaId: String?, attributeIds: Set<String>): Boolean {
        val segments = segments(schemaId) ?: return false
        return segments.any { (it.id ?: "") in attributeIds }
    }

    /**
     * Generated name for [attributes] (keyed by attribute id), or null when no
     * template applies or the rendered name is empty.
     */
    fun buildName(schemaId: String?, attributes: Map<String, AssetAttribute>?): String? {
        val segments = segments(schemaId) ?: return null
        // Example: segments ("A-", year 2021, "") and ("/", code X, "") give "A-2021/X". A missing
        // attribute still emits its prefix and suffix.
        val rendered = segments.joinToString(separator = "") { segment ->
            val value = attributes?.get(segment.id ?: "")?.valueToDisplayString() ?: ""
            "${segment.prefix ?: ""}$value${segment.suffix ?: ""}"
        }.trim()
        // A name that is only whitespace also yields null, so callers never get a blank name.
        return if (rendered.isEmpty()) null else rendered
    }
}
