/*
 * Abstract base for a custom field definition whose sub-fields are of type T, with a flag saying
 * whether that sub-field list was truncated.
 */
package com.norrorix.atom.models.customfield

import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue

/**
 * Parameters without defaults come after defaulted ones, and hyperlink is last. Positional calls
 * must therefore pass every argument, while named calls may omit dataType (ShortText) and the four
 * required/select flags (false). Backing fields are transient.
 */
abstract class CustomFieldBase<T>(
    @Transient open var id: String,
    @Transient open var title: String?,
    @Transient open var dataType: CustomFieldType = CustomFieldType.ShortText,
    @Transient open var fieldValue: CustomFieldValue?,
    @Transient open var defaultValue: String?,
    @Transient open var units: String?,
    @Transient open var enumeration: List<String>?,
    @Transient open var subFieldsTruncated: Boolean,
    @Transient open var subFields: List<T>?,
    @Transient open var required: Boolean? = false,
    @Transient open var requiredOnCreate: Boolean? = false,
    @Transient open var selectAllOnCreateWork: Boolean? = false,
    @Transient open var selectAllOnCompleteWork: Boolean? = false,
    @Transient open var hyperlink: String?
)
