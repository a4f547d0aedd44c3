/*
 * Links a nested custom field to its parent through local ids and a match value, and searches a
 * tree of these links depth-first.
 */
package com.norrorix.atom.models

data class CustomFieldNested(
    var localId: Long = 0,
    var parentLocalId: Long? = null,
    var customFieldLocalId: Long? = null,
    var matchValue: String? = null,
    var nestedField: CustomField? = null,
) {
    /**
     * Recursively get a nested field by its localId
     */
    fun findNestedField(localId: Long): CustomFieldNested? {
        // Checks this node first, then each sub-field of nestedField in order, returning the first
        // match; a null nestedField or subFields ends that branch.
        if (this.localId == localId) return this
        nestedField?.subFields?.forEach { subField ->
            val field = subField.findNestedField(localId)
            if (field != null) return field
        }
        return null
    }

    fun hasValue(): Boolean {
        return this.nestedField?.hasValue() == true
    }
}
