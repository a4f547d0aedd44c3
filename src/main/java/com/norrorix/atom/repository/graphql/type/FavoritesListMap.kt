package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map of a favorites list object's fields.
 */
class FavoritesListMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
