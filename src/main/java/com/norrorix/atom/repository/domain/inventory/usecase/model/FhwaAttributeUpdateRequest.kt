/*
 * Builds a map from attribute id to value out of a form element. The secondary constructor walks
 * every FhwaAttribute entry and looks up each one by name.
 */
package com.norrorix.atom.repository.domain.inventory.usecase.model

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.FhwaAttribute
import com.norrorix.atom.models.FormFhwaElement

data class FhwaAttributeUpdateRequest(
    var attributes: MutableMap<String, Any?>,
) {
    /**
     * Entries missing from element.attributes are skipped; a null id on a present attribute throws
     * through !!.
     */
    constructor(element: FormFhwaElement) : this(mutableMapOf()) {
        FhwaAttribute.entries.forEach { fhwaAtt ->
            val attribute = element.attributes[fhwaAtt.name]
            if (attribute != null) {
                when (fhwaAtt) {
                    FhwaAttribute.cs1, FhwaAttribute.cs2, FhwaAttribute.cs3, FhwaAttribute.cs4 -> {
                        attributes[attribute.id!!] = element.getAttrVal(fhwaAtt, false)
                        // A companion entry named like cs1Percent, when present, gets getAttrVal
                        // with true under its own id.
                        val percentAttribute = element.attributes["${fhwaAtt.name}Percent"]
                        if (percentAttribute != null) {
                            attributes[percentAttribute.id!!] = element.getAttrVal(fhwaAtt, true)
                        }
                    }

                    FhwaAttribute.totalQuantity -> {
                        attributes[attribute.id!!] = element.getAttrVal(fhwaAtt, false)
                    }

                    else -> {
                        // Any other present attribute passes its stored value through unchanged.
                        attributes[attribute.id!!] = attribute.value
                    }
                }
            }
        }
    }
}
