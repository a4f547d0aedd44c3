/*
 * Wraps a field map, delegating every Map member to it.
 */
package com.norrorix.atom.repository.graphql.type

class WorkOrderMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
