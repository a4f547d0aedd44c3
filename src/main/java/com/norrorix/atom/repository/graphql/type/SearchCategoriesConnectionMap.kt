package com.norrorix.atom.repository.graphql.type

/**
 * All lookups delegate to the given field map; this class adds no checks of its own.
 */
@Suppress("UNCHECKED_CAST")
class SearchCategoriesConnectionMap(
    __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
