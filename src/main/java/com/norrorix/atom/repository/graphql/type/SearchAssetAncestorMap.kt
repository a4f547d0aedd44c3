/*
 * Map that forwards all lookups to the supplied field map.
 */
package com.norrorix.atom.repository.graphql.type

@Suppress("RemoveRedundantQualifierName")
class SearchAssetAncestorMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
