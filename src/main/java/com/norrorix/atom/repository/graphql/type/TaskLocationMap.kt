package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map view over the fields passed in; it adds no keys of its own.
 */
class TaskLocationMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
