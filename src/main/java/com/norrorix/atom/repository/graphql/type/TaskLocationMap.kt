/*
 * Read-only Map of built TaskLocation fields, delegating every lookup to __fields.
 */
package com.norrorix.atom.repository.graphql.type

class TaskLocationMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
