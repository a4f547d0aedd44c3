package com.norrorix.atom.repository.graphql.type

/**
 * Delegates every Map call to __fields without copying it here.
 */
class TaskLocationsConnectionMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
