package com.norrorix.atom.features.workorder.form.page

import com.norrorix.atom.models.FormAsset
import com.norrorix.atom.models.FormField

/**
 * Data class for the Form asset view model.
 *
 * @property fieldId The ID of the field.
 * @property field The form field associated with the asset.
 * @property asset The form asset associated with the field.
 */
data class FormAssetViewModel(val fieldId: String, val field: FormField, val asset: FormAsset)
