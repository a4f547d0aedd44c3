/*
 * Read-only Map view of a built SearchAssetWithElements, delegating every lookup to its fields.
 */
package com.norrorix.atom.repository.graphql.type

public class SearchAssetWithElementsMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
