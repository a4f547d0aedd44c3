/*
 * Read-only map type for a built connection; every lookup goes to the wrapped map.
 */
package com.norrorix.atom.repository.graphql.type

class MaterialEntriesConnectionMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
