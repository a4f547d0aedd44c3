package com.norrorix.atom.repository.graphql.type

/**
 * Delegates every lookup to the given map without copying it, so later changes to that map show
 * through.
 */
class FavoriteDataMap (
  from: Map<String, Any?>,
) : Map<String, Any?> by from
