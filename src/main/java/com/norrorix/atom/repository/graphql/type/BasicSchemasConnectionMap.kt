package com.norrorix.atom.repository.graphql.type

/**
 * Pagination response with basic schemas
 */
class BasicSchemasConnectionMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
