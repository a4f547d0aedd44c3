package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map of a favorites list object's fields.
 */
class FavoritesListMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
