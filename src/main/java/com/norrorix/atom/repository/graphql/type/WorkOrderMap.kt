package com.norrorix.atom.repository.graphql.type

/**
 * Every Map read delegates to __fields. This class adds no members of its own.
 */
class WorkOrderMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
