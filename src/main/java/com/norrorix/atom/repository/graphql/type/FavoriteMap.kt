/*
 * Read-only favorite map; every lookup goes to the supplied map.
 */
package com.norrorix.atom.repository.graphql.type

public class FavoriteMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by (__fields)
