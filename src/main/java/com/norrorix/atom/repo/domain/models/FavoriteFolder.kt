/*
 * A folder of favorites whose name and list can be reassigned; the list may be null.
 */
package com.norrorix.atom.repo.domain.models

data class FavoriteFolder(val id: String, var name: String, var favorites: List<Favorite>?)
