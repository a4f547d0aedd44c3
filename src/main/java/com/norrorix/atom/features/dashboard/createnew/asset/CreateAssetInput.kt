/*
 * Mutable form state for a new asset: the chosen schema plus name, location, address, category,
 * folder path, budget and attribute values keyed by attribute id. The secondary constructor fills
 * attributes from the schema, and the extra fields hold route snapping, route autocomplete input
 * and validation flags.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.workorder.models.Schema
import java.util.Locale

data class CreateAssetInput(
    var name: String?,
    var location: AtomLocation?,
    var address: String?,
    var schema: Schema,
    var category: InventoryTreeFolder?,
    var folderPath: List<IdName>?,
    var budget: AssetBudget?,
    var attributes: MutableMap<String, AssetAttribute>?,
) {
    var routeSnappedLocation: AtomLocation? = null
    var routeAutoCompleteInput: Map<String, String?>? = null
    var routeAutoCompleteIsValid: Boolean? = null

    var triggerValidationError = false
    var triggerRouteValidationError = false

    /**
     * Walks attribute ids in group order; ids not found in schema.attributes are skipped, as are
     * attributes with neither a default nor the barcode name.
     */
    constructor(schema: Schema, barcode: String?) : this(
        null, null, null, schema, null, null, null, mutableMapOf()
    ) {
        schema.attributeGroups?.forEach { attributeGroup ->

            attributeGroup.attributes?.forEach { attributeId ->
                schema.attributes?.get(attributeId)?.let { attribute ->

                    when {
                        //put default if exists
                        attribute.hasDefaultValue() -> {
                            // The schema's own attribute object is changed and stored, so the
                            // schema and this map share one instance.
                            attribute.value = attribute.defaultValue
                            attributes?.put(attributeId, attribute)
                        }

                        //put barcode if is barcode
                        attribute.name.lowercase(Locale.ROOT) == "barcode" -> {
                            if (barcode?.isNotEmpty() == true) {
                                attribute.value = barcode
                                attributes?.put(attributeId, attribute)
                            }
                        }

                    }


                }
            }
        }
    }

    var requiredGroup = mutableSetOf<Int>()


}
