package com.norrorix.atom.repository.graphql.type

/**
 * Reads go straight to the given map, keyed by field name.
 */
class MaterialEntryMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
