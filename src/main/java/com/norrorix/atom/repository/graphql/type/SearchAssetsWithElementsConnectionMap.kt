/*
 * Read-only map over a search-assets connection's fields; every Map call delegates to them.
 */
package com.norrorix.atom.repository.graphql.type

public class SearchAssetsWithElementsConnectionMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
