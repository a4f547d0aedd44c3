/*
 * Parcelable tree node for an inventory asset that can turn itself into a MaterialAsset and build
 * a display subtext from its attributes. Only the constructor fields are written into the Parcel.
 * The attributes, attributeGroups, categories and ancestors properties are declared in the class
 * body, so Parcelize skips them and they must be set again after unparcelling.
 */
package com.norrorix.atom.models.materialtree

import android.os.Parcelable
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.inventory.AssetAttributeGroup
import kotlinx.parcelize.Parcelize

@Parcelize
data class InventoryTreeAsset constructor(
    var localId: Long,
    var parentLocalId: Long,
    val id: String,
    var name: String,
    val schemaId: String?,
    val colorId: Int?,
    var markerId: Int?,
    val assetType: String?,
    val isMaterial: Boolean?,
    val location: AtomLocation?,
    var categoryPath: List<String>?,
    val budget: AssetBudget?,
    val inactive: Boolean?
) : Parcelable {

    /**
     * The two leading Long arguments and the Double argument are filled with zeros. A missing
     * budget gives rate 0.0 and an empty unit, and a missing colorId gives 0.
     */
    fun toMaterialAsset() = MaterialAsset(
        0L,
        0L,
        id,
        0.0,
        name,
        budget?.rate ?: 0.0,
        schemaId,
        colorId ?: 0,
        budget?.unit ?: "",
        budget?.isStockBased,
        budget?.isStartEndReading,
        budget?.isStartEndCalculated,
        inactive
    )

    var attributes: Map<String, AssetAttribute>? = null

    var attributeGroups: List<AssetAttributeGroup>? = null

    var categories: List<CategoryPath>? = null

    var ancestors: List<IdName>? = null
    fun subtext(): String? {
        val attributeGroups = this.attributeGroups
        val attributes = this.attributes?.values

        // Group order sets attribute order, and ids missing from the attributes map are dropped.
        // Only a null attributeGroups falls back to every map value; an empty group list yields no
        // attributes.
        val listAttributes = attributeGroups?.run {
            flatMap { it.attributes ?: emptyList() }.mapNotNull {
                this@InventoryTreeAsset.attributes?.get(it)
            }
        } ?: attributes

        listAttributes?.run {
            val attributesSubtext = this
                .filter { it.isVisibleAsSubtext == true }
                .joinToString(separator = ", ") { "${it.name}: ${it.valueToDisplayString() ?: ""}" }
            // Returns null, not an empty string, when no attribute is marked visible as subtext.
            if (attributesSubtext.isNotEmpty()) return attributesSubtext
        }

        return null
    }
}
