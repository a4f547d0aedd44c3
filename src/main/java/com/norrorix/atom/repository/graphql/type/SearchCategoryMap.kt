package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view over the given field map; every Map call delegates to it.
 */
class SearchCategoryMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
