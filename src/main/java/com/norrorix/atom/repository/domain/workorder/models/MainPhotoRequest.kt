/*
 * Pairs the chosen main photo ID with the user who made the update.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class MainPhotoRequest(
    val mainPhotoId: String,
    val updatedBy: String,
)
