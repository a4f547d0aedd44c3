/*
 * Row tying a field id and view mode to nullable task and template ids.
 */
package com.norrorix.atom.repository.repo.dao.models

data class LCustomFieldTemplateMatch(
    val localId: Long,
    val fieldId: String,
    val viewAs: String?,
    val taskLocalId: Long?,
    val workTemplateId: String?,
    val taskId: String?,
    val taskTemplateId: String?,
)
