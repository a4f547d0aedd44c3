/*
 * Wraps a map of field values as a read-only map by delegation.
 */
package com.norrorix.atom.repository.graphql.type

public class SearchResultsMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
