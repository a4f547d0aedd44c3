package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map view: every lookup goes through to the supplied fields.
 */
class UserResultMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
