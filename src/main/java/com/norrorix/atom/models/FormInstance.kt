/*
 * Holds one filled-in form with its pages and media. toFormInstanceHeader copies its identifying
 * fields into a lighter header, and the hasMissingRequiredAttributes overloads check every page,
 * or every page but one chosen by index or id, for missing required asset attributes.
 */
package com.norrorix.atom.models

import java.util.Date

data class FormInstance(
    var localId: Long = 0,

    var parentLocalId: Long = 0,

    var id: String = "",

    var formTemplateId: String = "",

    var name: String = "",

    var createdDate: Date? = null,

    var createdBy: String = "",

    var updatedDate: Date? = null,

    var updatedBy: String? = null,

    var schemaId: String? = null,

    var workOrderId: String = "",

    var inventoryAssetId: String? = null,

    var isEditable: Boolean = false,

    var pages: List<FormPage>? = null,

    var media: Map<String, List<AtomMediaWithoutUser>>? = null
) {
    fun toFormInstanceHeader(): FormInstanceHeader {
        // localId is not copied, so the header keeps its default of 0.
        return FormInstanceHeader(
            formTemplateId = formTemplateId,
            id = id,
            name = name,
            schemaId = schemaId,
        )
    }

    fun hasMissingRequiredAttributes(): Boolean {
        return pages?.any { page ->
            page.hasMissingRequiredAssetAttribute()
        } ?: false
    }

    fun hasMissingRequiredAttributes(excludePageIndex: Int): Boolean {
        // Null pages give false; an index outside pages, such as -1, excludes nothing.
        return pages?.filterIndexed { index, _ -> index != excludePageIndex }?.any { page ->
            page.hasMissingRequiredAssetAttribute()
        } ?: false
    }

    fun hasMissingRequiredAttributes(excludePageId: String): Boolean {
        // Every page with a matching id is skipped, so duplicate ids exclude several pages.
        return pages?.filter { it.id != excludePageId }?.any { page ->
            page.hasMissingRequiredAssetAttribute()
        } ?: false
    }
}
