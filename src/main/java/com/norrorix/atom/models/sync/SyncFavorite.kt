/*
 * Pairs a Favorite with a local numeric id for sync.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.repo.domain.models.Favorite

data class SyncFavorite(
    val localId: Long,
    val favorite: Favorite
)
