/*
 * Read-only map view that delegates every Map call to the given map.
 */
package com.norrorix.atom.repository.graphql.type

class FavoriteDataMap (
  from: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by from
