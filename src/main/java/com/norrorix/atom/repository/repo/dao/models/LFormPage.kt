/*
 * Folds a form page's loaded fields into the page object itself and returns that same instance.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.FormPage

data class LFormPage(
    val page: FormPage,
    val fields: List<LFormField>
) {
    fun toFormPage(): FormPage {
        // Keyed by field id; if two fields share an id, the last one in the list wins.
        page.fields = fields.associate { it.field.id to it.toFormField() }
        return page
    }
}
