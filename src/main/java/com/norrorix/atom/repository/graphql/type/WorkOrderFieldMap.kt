package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map view over the given fields.
 */
public class WorkOrderFieldMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
