/*
 * Links a child SyncCustomField to a match value and local identifiers, and converts the link into
 * a CustomFieldNested.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.customfield.CustomFieldNestedBase

data class SyncCustomFieldNested(

    var localId: Long,

    var rootCustomFieldLocalId: Long,

    override var matchValue: String?,

    override var nestedField: SyncCustomField

) : CustomFieldNestedBase<SyncCustomField>(
    matchValue, nestedField
) {
    /**
     * localId and rootCustomFieldLocalId are dropped, and nestedField is converted recursively
     * with toCustomField.
     */
    fun toCustomFieldNested() : CustomFieldNested {
        return CustomFieldNested(
            matchValue = this.matchValue,
            nestedField = this.nestedField.toCustomField()
        )
    }
}
