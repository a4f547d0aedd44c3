/*
 * Holds a favorite folder in sync form, tagged with a subject type that the caller supplies rather
 * than one read from the folder.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.repo.domain.models.FavoriteFolder
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType

data class SyncFavoriteFolder(
    val id: String,
    val name: String,
    val subjectType: FavoriteSubjectType,
    val favorites: Set<String>?,
) {
    companion object {
        fun from(subjectType: FavoriteSubjectType, favoriteFolder: FavoriteFolder) =
            SyncFavoriteFolder(
                id = favoriteFolder.id,
                name = favoriteFolder.name,
                subjectType = subjectType,
                favorites = favoriteFolder.favorites?.map { it.id }?.toSet()
            )
    }
}
