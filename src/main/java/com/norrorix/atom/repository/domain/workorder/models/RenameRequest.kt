/*
 * Request body with a new name; updatedBy is optional and null by default.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class RenameRequest(
    val name: String,
    val updatedBy: String? = null
)
