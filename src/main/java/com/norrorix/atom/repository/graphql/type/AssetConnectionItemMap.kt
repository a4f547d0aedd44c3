/*
 * Read-only map of AssetConnectionItem field values that the builder returns.
 */
package com.norrorix.atom.repository.graphql.type

public class AssetConnectionItemMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
