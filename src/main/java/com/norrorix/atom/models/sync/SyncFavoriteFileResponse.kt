/*
 * Holds an optional list of favorite folders, defaulting to null.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.repo.domain.models.FavoriteFolder

data class SyncFavoriteFileResponse(
    val favoritesLists: List<FavoriteFolder>? = null
)
