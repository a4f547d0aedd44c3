/*
 * Read-only map of template fields that passes every lookup to the given map.
 */
package com.norrorix.atom.repository.graphql.type

class TaskTemplateMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
