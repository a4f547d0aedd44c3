package com.norrorix.atom.repository.graphql.type

// Read-only view over the fields collected by a BasicSchemaBuilder.
class BasicSchemaMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
