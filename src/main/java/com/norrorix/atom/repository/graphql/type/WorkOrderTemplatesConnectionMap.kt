package com.norrorix.atom.repository.graphql.type

/**
 * Read-only Map whose every lookup delegates to the built __fields.
 */
class WorkOrderTemplatesConnectionMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
