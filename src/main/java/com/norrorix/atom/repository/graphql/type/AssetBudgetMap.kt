/*
 * Read-only map of AssetBudget fields that answers every lookup by delegating to the given map.
 */
package com.norrorix.atom.repository.graphql.type

class AssetBudgetMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
