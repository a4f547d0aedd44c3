package com.norrorix.atom.repository.graphql.type

/**
 * Output of AssetBudgetBuilder.build, exposing the collected fields as a read-only map.
 */
class AssetBudgetMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
