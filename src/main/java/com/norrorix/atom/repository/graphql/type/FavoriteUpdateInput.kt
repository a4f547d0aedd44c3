/*
 * Favorite update payload; an absent listIds is left out of the request.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class FavoriteUpdateInput(
        val userId: String,
        val id: String,
        val listIds: Optional<List<String>> = Optional.Absent,
)
