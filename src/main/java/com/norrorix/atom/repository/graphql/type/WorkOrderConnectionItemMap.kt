/*
 * Exposes built work order item fields as a read-only delegated map.
 */
package com.norrorix.atom.repository.graphql.type

class WorkOrderConnectionItemMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
