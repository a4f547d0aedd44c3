/*
 * Builds a tree node for an inventory asset. `from` turns a flat InventoryTreeAsset into a node
 * with no children, and children attach either directly through `elements` or through named
 * ElementGroup lists. `subElementList` merges both child sources into one list, and `subtext`
 * renders the visible attributes as one comma-separated line.
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.materialtree.InventoryTreeAsset

data class AssetWithElementTree(
    var id: String,
    var name: String,
    var assetType: String?,
    var schemaId: String,
    var markerId: Int?,
    var attributes: Map<String, AssetAttribute>?,
    var attributeGroups: List<AssetAttributeGroup>?,
    var elements: List<AssetWithElementTree>?, // sub-elements
    var elementGroups: List<ElementGroup>?
) {
    companion object {
        fun from(asset: InventoryTreeAsset): AssetWithElementTree {
            // Only a root asset (null or empty ancestors) keeps its markerId. A missing schemaId
            // becomes an empty string, and both child lists start as null.
            return AssetWithElementTree(
                id = asset.id,
                name = asset.name,
                assetType = asset.assetType,
                schemaId = asset.schemaId ?: "",
                markerId = if (asset.ancestors.isNullOrEmpty()) asset.markerId else null,
                attributes = asset.attributes,
                attributeGroups = asset.attributeGroups,
                elements = null,
                elementGroups = null
            )
        }
    }

    data class ElementGroup(
        var id: String,
        var name: String,
        var elements: List<AssetWithElementTree>
    )

    val subElementList: List<AssetWithElementTree>
        get() {
            val subElements = elementGroups?.flatMap { it.elements } ?: emptyList()
            /**
             * Grouped children come first, then direct elements. A null source adds nothing, so a
             * node with neither yields an empty list.
             */
            return subElements.plus(elements ?: emptyList())
        }

    fun subtext(): String? {
        val attributes = this.attributes
        val attributeGroups = this.attributeGroups

        // When groups are present, only the attribute keys listed by the groups are used, in group
        // order, and keys absent from the map are dropped; otherwise every map value is used.
        val attrs: Collection<AssetAttribute>? = if (attributeGroups != null) {
                attributeGroups.flatMap {
                    it.attributes ?: emptyList()
                }.mapNotNull {
                    attributes?.get(it)
                }
            }else{
                attributes?.values
            }

        return attrs?.let { candidates ->
            val s = candidates
                .filter { attr->attr.isVisibleAsSubtext == true }
                .joinToString(", ") {
                    "${it.name}: ${it.valueToDisplayString() ?: ""}"
                }
            // If no attribute is visible, the result is null rather than an empty string. For
            // example, a visible Color of Red and a visible Size with no display value render as
            // "Color: Red, Size: ".
            if(s.isEmpty())
                null
            else
                s
        }
    }
}
