/*
 * Query arguments for listing a user's favorites; the filter and sort settings are optional and
 * are left out when absent.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class FavoritesConnectionInput(
        val userId: String,
        val subjectType: Optional<FavoriteSubjectType> = Optional.Absent,
        val sortBy: Optional<String> = Optional.Absent,
        val isAscending: Optional<Boolean> = Optional.Absent,
)
