/*
 * Updates a media item's name, description or capture date by its ID.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class MediaUpdateRequest(
    val id: String,
    val name: String? = null,
    val description: String? = null,
    val capturedDate: Any? = null,
)
