/*
 * Read-only map over the built MaterialEntry fields; every lookup delegates to __fields.
 */
package com.norrorix.atom.repository.graphql.type

class MaterialEntryMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
