/*
 * Pairs the shared custom-field properties from CustomFieldBase with local identifiers (localId,
 * parentLocalId, templateId, taskTemplateId) and a viewAs value, and converts the record into a
 * CustomField. The conversion is recursive: each SyncCustomFieldNested child converts its own
 * nestedField back through toCustomField, so a whole tree of sync fields becomes a CustomField
 * tree.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.customfield.CustomFieldBase

/**
 * The class overrides the base properties with its own var properties and also passes the same
 * values to the CustomFieldBase constructor; toCustomField reads these overrides. viewAs is not
 * part of the base constructor and exists only here.
 */
data class SyncCustomField(


    var localId: Long = 0,

    var parentLocalId: Long? = null,

    var templateId: String? = null,

    var taskTemplateId: String? = null,

    override var id: String = "",

    override var title: String? = "",

    override var dataType: CustomFieldType = CustomFieldType.ShortText,

    override var fieldValue: CustomFieldValue? = null,

    override var defaultValue: String? = "",

    override var units: String? = null,

    override var enumeration: List<String>? = null,

    override var subFieldsTruncated: Boolean = false,

    override var subFields: List<SyncCustomFieldNested>? = null,

    override var required: Boolean? = false,

    override var requiredOnCreate: Boolean? = false,

    override var selectAllOnCreateWork: Boolean? = false,

    override var selectAllOnCompleteWork: Boolean? = false,

    override var hyperlink: String? = null,

    var viewAs: String? = null,


    ) : CustomFieldBase<SyncCustomFieldNested>(
    id,
    title,
    dataType,
    fieldValue,
    defaultValue,
    units,
    enumeration,
    subFieldsTruncated,
    subFields,
    required,
    requiredOnCreate,
    selectAllOnCreateWork,
    selectAllOnCompleteWork,
    hyperlink
) {
    // MARK: - Mapper
    fun toCustomField() : CustomField {
        // Only title gets a fallback, so null becomes "". The four local identifiers are not
        // carried over. A null subFields stays null, and an empty list maps to an empty list.
        // Recursion stops at fields with no sub-fields.
        return CustomField(
            id = this.id,
            title = this.title ?: "",
            dataType = this.dataType,
            required = this.required,
            requiredOnCreate = this.requiredOnCreate,
            selectAllOnCreateWork = this.selectAllOnCreateWork,
            selectAllOnCompleteWork = this.selectAllOnCompleteWork,
            defaultValue = this.defaultValue,
            fieldValue = this.fieldValue,
            units = this.units,
            enumeration = this.enumeration,
            subFieldsTruncated = this.subFieldsTruncated,
            hyperlink = this.hyperlink,
            viewAs = this.viewAs,
            subFields = this.subFields?.map { it.toCustomFieldNested() },
        )
    }
}
