/*
 * Read-only map view that forwards all lookups to the given fields.
 */
package com.norrorix.atom.repository.graphql.type

public class AssetRouteDataItemMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
