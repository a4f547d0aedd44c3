package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map view; every lookup goes straight to the wrapped fields map.
 */
public class SearchAssetMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
