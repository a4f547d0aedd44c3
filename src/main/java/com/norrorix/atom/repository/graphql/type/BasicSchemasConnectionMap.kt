package com.norrorix.atom.repository.graphql.type

/**
 * Pagination response with basic schemas
 */
class BasicSchemasConnectionMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
