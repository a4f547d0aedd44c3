package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map of a favorites lists tree connection object's fields.
 */
class FavoritesListsTreeConnectionMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
