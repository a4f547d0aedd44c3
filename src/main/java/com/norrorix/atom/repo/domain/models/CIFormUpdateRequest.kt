/*
 * Update fields for a CI form; only name is non-null.
 */
package com.norrorix.atom.repo.domain.models

data class CIFormUpdateRequest(
    val selectedPage: Int?,
    val name: String,
    val rating: String?,
    val comments: String?,
    val mediaIds: List<String>?
)
