/*
 * Describes a form template's identity, publish state, optional schema link and creation details.
 */
package com.norrorix.atom.models

import java.util.Date

data class FormTemplate(
    val id: String,
    val name: String,
    val isPublished: Boolean,
    val schemaId: String?,
    val createdDate: Date?,
    val createdBy: Creator?
)
