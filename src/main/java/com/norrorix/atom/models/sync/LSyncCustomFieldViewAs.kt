/*
 * Pairs a required id with optional template, task template and view-as strings.
 */
package com.norrorix.atom.models.sync

data class LSyncCustomFieldViewAs(
    val templateId: String?,
    val taskTemplateId: String?,
    val id: String,
    val viewAs: String?
)
