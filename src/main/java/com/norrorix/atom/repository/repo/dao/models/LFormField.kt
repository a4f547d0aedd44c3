/*
 * Joins a form field with its assets; toFormField sets them on the field and returns that same
 * object.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.FormAsset
import com.norrorix.atom.models.FormField

data class LFormField(
    val field: FormField,
    val assets: List<FormAsset>
) {
    fun toFormField(): FormField {
        field.assets = assets
        return field
    }
}
