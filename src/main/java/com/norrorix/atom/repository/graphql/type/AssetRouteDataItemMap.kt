package com.norrorix.atom.repository.graphql.type

/**
 * Exposes the builder's fields as a read-only map keyed by field name.
 */
public class AssetRouteDataItemMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
