package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view; every lookup goes straight to the given map.
 */
public class TaskMaterialMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
