/*
 * Attaches converted pages to the wrapped form instance, converting each page through toFormPage,
 * and returns that same mutated object.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.FormInstance

data class LFormInstance(
    val formInstance: FormInstance,
    val pages: List<LFormPage>
) {
    fun toFormInstance(): FormInstance {
        formInstance.pages = pages.map { it.toFormPage() }
        return formInstance
    }
}
