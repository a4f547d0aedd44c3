/*
 * Holds a count keyed by a parent's local id.
 */
package com.norrorix.atom.repository.repo.dao.models

data class AssetCount(
    val parentLocalId: Long,
    val count: Int,
)
