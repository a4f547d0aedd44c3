/*
 * Rebuilds a custom field's tree of nested sub fields from one flat list, where each entry points
 * to its parent by local id.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested

data class LCustomField(
    val field: CustomField,
    val subFields: List<CustomFieldNested>?
) {

    /**
     * Mutates and returns the wrapped field, so repeated calls rebuild the same tree on the same
     * object.
     */
    fun toCustomField(): CustomField {
        // top-level sub fields have no parent
        field.subFields = subFields?.filter { it.parentLocalId == null }
        field.subFields?.forEach { nested ->
            buildNestedFieldTree(nested, subFields)
        }
        return field
    }

    private fun buildNestedFieldTree(parent: CustomFieldNested, subFields: List<CustomFieldNested>?) {
        // Children are the entries whose parentLocalId equals this node's localId, and a null
        // nestedField ends the descent.
        parent.nestedField?.subFields = subFields?.filter { it.parentLocalId == parent.localId }

        parent.nestedField?.subFields?.forEach {
            buildNestedFieldTree(it, subFields)
        }
    }
}
