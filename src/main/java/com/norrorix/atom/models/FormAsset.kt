package com.norrorix.atom.models

data class FormAsset(
        var localId: Long = 0,
        var parentLocalId: Long = 0,
        var id: String = "",
        var name: String = "",
        var schemaId: String? = null,
        var assetType: String? = null,
        var ancestors: List<CategoryPath>? = null,
        var attributeGroups: List<FormAttributeGroup>? = null
) {
    /**
     * False when attributeGroups is null or no group lacks a required value.
     */
    fun hasMissingRequiredAttribute(): Boolean {
        return !missingRequiredAttributes().isNullOrEmpty()
    }

    /**
     * Returns one single-entry map per group with missing required values and drops complete
     * groups. A null isRequired counts as not required.
     */
    fun missingRequiredAttributes(): List<Map<String, List<AssetAttribute>>>? {
        return attributeGroups?.mapNotNull { fg ->
            fg.attributes.filter { it.isRequired == true && !it.hasValue() }.let {
                if (it.isNotEmpty()) {
                    mapOf(fg.name to it)
                } else {
                    null
                }
            }
        }
    }
}
