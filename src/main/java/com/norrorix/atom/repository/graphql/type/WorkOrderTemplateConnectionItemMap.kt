/*
 * A read-only Map type that forwards every call to the given fields.
 */
package com.norrorix.atom.repository.graphql.type

class WorkOrderTemplateConnectionItemMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
