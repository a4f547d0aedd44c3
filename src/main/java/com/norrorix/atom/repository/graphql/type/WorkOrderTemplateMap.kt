/*
 * Wraps a field map so it acts as a read-only Map by delegation.
 */
package com.norrorix.atom.repository.graphql.type

class WorkOrderTemplateMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
