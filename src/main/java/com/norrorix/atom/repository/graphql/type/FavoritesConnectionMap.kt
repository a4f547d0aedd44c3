/*
 * Read-only field map for a favorites connection; every lookup delegates to the given map.
 */
package com.norrorix.atom.repository.graphql.type

class FavoritesConnectionMap constructor(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
