/*
 * Wraps a field map and exposes it as a read-only Map through delegation.
 */
package com.norrorix.atom.repository.graphql.type

class TaskLocationAutocompleteMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
