/*
 * A read-only Map that forwards every Map call to the field map it wraps.
 */
package com.norrorix.atom.repository.graphql.type

class TaskTemplatesConnectionMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
