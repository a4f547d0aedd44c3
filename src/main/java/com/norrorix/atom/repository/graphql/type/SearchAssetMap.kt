/*
 * Wraps a field map as a read-only Map, delegating every lookup to it.
 */
package com.norrorix.atom.repository.graphql.type

public class SearchAssetMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
