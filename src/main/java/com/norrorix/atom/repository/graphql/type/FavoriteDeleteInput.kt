/*
 * Holds the user ID and favorite ID needed to delete a favorite.
 */
package com.norrorix.atom.repository.graphql.type

data class FavoriteDeleteInput(
        val userId: String,
        val id: String,
)
