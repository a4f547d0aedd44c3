package com.norrorix.atom.repo.domain.models

/**
 * An asset to be added to a work item.
 */
data class WorkAssetToAdd(
    val id: String,
    val name: String,
    val schemaId: String?
)
