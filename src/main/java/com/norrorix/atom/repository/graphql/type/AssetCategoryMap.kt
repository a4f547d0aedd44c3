/*
 * Exposes a field-name-to-value map as a read-only Map by delegation.
 */
package com.norrorix.atom.repository.graphql.type

public class AssetCategoryMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
