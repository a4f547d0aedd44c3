/*
 * Read-only category field map that passes all lookups to the wrapped map.
 */
package com.norrorix.atom.repository.graphql.type

class SearchAssetCategoryMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
