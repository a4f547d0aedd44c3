package com.norrorix.atom.repository.graphql.type

/**
 * Lookups go straight to __fields; absent keys give null.
 */
class TaskMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
