package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view over the fields collected by a builder.
 */
class UserMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
