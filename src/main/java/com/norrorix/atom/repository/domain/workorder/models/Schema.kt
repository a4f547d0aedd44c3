/*
 * Holds an asset schema with its attributes, attribute groups, element groups, counts, publish
 * state, marker and color. Element lookups scan elementGroups. Required-attribute checks read the
 * attributes map. deepCopy gives the copy its own attribute collections. Marker and color fall
 * back to the Asset marker when their ids are missing.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.inventory.AssetAttributeGroup
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.ElementGroup
import com.google.gson.annotations.SerializedName

data class Schema(
    val id: String,
    val name: String,
    val assetType: String,
    var attributeGroups: List<AssetAttributeGroup>?,
    var attributes: Map<String, AssetAttribute>?,
    var elementGroups: List<ElementGroup>?,
    val assetCount: Int,
    val elementCount: Int,
    val isPublished: Boolean,
    @SerializedName("markerId") private val markerType: AssetMarkerType?,
    val colorId: Int?,
    val isMaterial: Boolean = false,
    var budget: AssetBudget? = null,
    val locationType: LocationType? = null,
    val lrsRequired: Boolean? = null
) {

    /**
     * Returns the first group holding an element with this id. It returns null when elementGroups
     * is null, every element list is null, or no id matches.
     */
    fun findElementGroup(elementSchemaId: String): ElementGroup? {
        elementGroups?.forEach { group ->
            group.elements?.forEach { elementSchema ->
                if (elementSchema.id == elementSchemaId) {
                    return group
                }
            }
        }

        return null
    }

    /**
     * Finds the group through findElementGroup, then searches that group again for the element;
     * null if either step fails.
     */
    fun findElement(elementId: String): Element? {
        val group = findElementGroup(elementId) ?: return null
        return group.elements?.firstOrNull { it.id == elementId }
    }

    fun deepCopy(): Schema {
        // copy() is shallow, so elementGroups and budget still point at this instance's objects.
        val schema = copy()
        // the returned copy takes the copied groups and attributes; this instance keeps the current ones
        schema.attributeGroups = attributeGroups?.map { it.copy() }
        schema.attributes = attributes?.mapValues { it.value.copy() }
        return schema
    }

    /**
     * A null map or a null isRequired counts as not required.
     */
    fun hasRequiredAttributes(): Boolean {
        return attributes?.values?.any { it.isRequired == true } ?: false
    }

    /**
     * Only attributes with isRequired == true need a non-empty display string; a null map counts
     * as filled.
     */
    fun isRequiredAttributeFilledIn(): Boolean {
        return attributes?.values?.all {
            it.isRequired != true || it.valueToDisplayString()
                .isNullOrEmpty() == false
        }
            ?: true
    }

    val color: Int
        get() = getColor(colorId)

    val marker: AssetMarkerType
        get() = markerType ?: AssetMarkerType.Asset


    companion object {
        /**
         * A non-null colorId maps through AssetMarkerType.fromValue; a null colorId uses the Asset
         * marker's color.
         */
        fun getColor(colorId: Int?): Int {
            return if (colorId != null) AssetMarkerType.fromValue(colorId)!!.color() else AssetMarkerType.Asset.color()
        }

    }

    /**
     * Builds a schema from element groups alone, with empty ids, zero counts, published set to
     * true, and null marker and color, so the Asset defaults apply.
     */
    constructor(
        elementGroups: List<ElementGroup>
    ) : this(
        id = "",
        name = "",
        assetType = "",
        attributeGroups = null,
        attributes = null,
        elementGroups = elementGroups,
        assetCount = 0,
        elementCount = 0,
        isPublished = true,
        markerType = null,
        colorId = null
    )


}
