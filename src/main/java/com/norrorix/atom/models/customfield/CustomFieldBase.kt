package com.norrorix.atom.models.customfield

import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue

/**
 * T is the subField element type; dataType defaults to ShortText, and the nullable required flags
 * default to false, so null must be handled apart from false.
 */
abstract class CustomFieldBase<T>(
    @Transient var id: String,
    @Transient var title: String?,
    @Transient var dataType: CustomFieldType = CustomFieldType.ShortText,
    @Transient var fieldValue: CustomFieldValue?,
    @Transient var defaultValue: String?,
    @Transient var units: String?,
    @Transient var enumeration: List<String>?,
    @Transient var subFieldsTruncated: Boolean,
    @Transient var subFields: List<T>?,
    @Transient var required: Boolean? = false,
    @Transient var requiredOnCreate: Boolean? = false,
    @Transient var selectAllOnCreateWork: Boolean? = false,
    @Transient var selectAllOnCompleteWork: Boolean? = false,
    @Transient var hyperlink: String?
)
