package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map over the builder's fields, keyed by property name.
 */
class MapUserGroupMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
