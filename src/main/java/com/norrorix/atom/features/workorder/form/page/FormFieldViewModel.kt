package com.norrorix.atom.features.workorder.form.page

import com.norrorix.atom.models.FormField

/**
 * Data class representing a view model for a form field.
 *
 * @property fieldId The unique identifier of the field.
 * @property field The form field object.
 */
data class FormFieldViewModel(val fieldId: String, val field: FormField)
