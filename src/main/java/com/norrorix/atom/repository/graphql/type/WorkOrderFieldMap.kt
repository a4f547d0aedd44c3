package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map view over the given fields.
 */
public class WorkOrderFieldMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
