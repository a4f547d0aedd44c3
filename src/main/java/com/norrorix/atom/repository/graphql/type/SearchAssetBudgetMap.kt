/*
 * Read-only field map that passes every lookup to the wrapped map.
 */
package com.norrorix.atom.repository.graphql.type

class SearchAssetBudgetMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
