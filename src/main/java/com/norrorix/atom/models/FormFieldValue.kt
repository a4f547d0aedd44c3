package com.norrorix.atom.models

/**
 * The value of a form field
 */
data class FormFieldValue(
    var fieldType: FormFieldType = FormFieldType.ShortText,

    /**
     * The value of the field
     */
    var value: Any? = null
)
