/*
 * Exposes a read-only Map by delegating every Map member to __fields.
 */
package com.norrorix.atom.repository.graphql.type

class WorkOrderTemplatesConnectionMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
