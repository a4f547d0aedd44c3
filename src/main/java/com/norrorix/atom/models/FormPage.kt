/*
 * Models a form page with ids, an optional field order and string-keyed fields.
 */
package com.norrorix.atom.models

data class FormPage(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    var id: String = "",
    var name: String = "",
    var order: List<String>? = emptyList(),
    var fields: Map<String, FormField> = emptyMap()
) {

    fun hasMissingRequiredAssetAttribute(): Boolean {
        // Fields with null assets count as false; non-asset fields are skipped.
        return this.fields.values.any { it.fieldType == FormFieldType.Asset && it.assets?.any { asset ->
            asset.hasMissingRequiredAttribute()
        } == true }
    }
}
