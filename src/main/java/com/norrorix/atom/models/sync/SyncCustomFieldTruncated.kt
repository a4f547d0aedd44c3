/*
 * Models a custom field received during sync, carrying tree and pool data beyond the shared base
 * field. Common values go to CustomFieldBase, while ancestorIds, parentMatchValue and isPoolField
 * stay on this class. toCustomFieldNested later converts it into a CustomField wrapped in
 * CustomFieldNested.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.customfield.CustomFieldBase

/**
 * The base always receives null for subFields, required and hyperlink, while truncateSubFields is
 * passed on as subFieldsTruncated.
 */
data class SyncCustomFieldTruncated(
    override var id: String,
    override var title: String?,
    override var dataType: CustomFieldType,
    override var fieldValue: CustomFieldValue?,
    override var defaultValue: String?,
    override var units: String?,
    override var enumeration: List<String>?,
    var ancestorIds: List<String>?,
    var truncateSubFields: Boolean,
    var parentMatchValue: ParentMatchValue?,
    override var required: Boolean?,
    var isPoolField: Boolean,
    override var requiredOnCreate: Boolean? = false,
    override var selectAllOnCreateWork: Boolean? = false,
    override var selectAllOnCompleteWork: Boolean? = false,
) : CustomFieldBase<SyncCustomFieldNested>(
    id = id,
    title = title,
    dataType = dataType,
    fieldValue = fieldValue,
    defaultValue = defaultValue,
    units = units,
    enumeration = enumeration,
    subFieldsTruncated = truncateSubFields,
    subFields = null,
    required = null,
    requiredOnCreate = requiredOnCreate,
    selectAllOnCreateWork = selectAllOnCreateWork,
    selectAllOnCompleteWork = selectAllOnCompleteWork,
    hyperlink = null,
) {

    /**
     * Allows creation with no arguments: empty id, title and default value, ShortText type, not
     * required, not a pool field, and no ancestors or parent match.
     */
    constructor() : this(
        id = "",
        title = "",
        dataType = CustomFieldType.ShortText,
        fieldValue = null,
        defaultValue = "",
        units = null,
        enumeration = null,
        ancestorIds = null,
        truncateSubFields = false,
        parentMatchValue = null,
        required = false,
        isPoolField = false
    )

    /**
     * Holds a possibly null list of raw strings for parentMatchValue.
     */
    data class ParentMatchValue(
        val rawValue: List<String>?,
    )

    /**
     * Copies the shared values into a new CustomField, turning a null title into "" and converting
     * each subfield through its own toCustomFieldNested, so null subFields stay null. ancestorIds,
     * parentMatchValue and isPoolField are not carried over.
     */
    fun toCustomFieldNested(): CustomFieldNested {
        return CustomFieldNested(
            nestedField = CustomField(
                id = this.id,
                title = this.title.orEmpty(),
                dataType = this.dataType,
                enumeration = this.enumeration,
                fieldValue = this.fieldValue,
                units = this.units,
                required = this.required,
                defaultValue = this.defaultValue,
                subFieldsTruncated = this.subFieldsTruncated,
                hyperlink = this.hyperlink,
                requiredOnCreate = this.requiredOnCreate,
                selectAllOnCreateWork = this.selectAllOnCreateWork,
                selectAllOnCompleteWork = this.selectAllOnCompleteWork,
                subFields = this.subFields?.map { it.toCustomFieldNested() }
            )
        )
    }
}
