package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view keyed by field name, holding what the builder stored.
 */
public class MapWorkOrderAssigneeMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by (__fields)
