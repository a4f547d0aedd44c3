/*
 * Holds a route geometry plus optional components, left Absent unless set.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class AssetRouteSimpleInput(
  val geometry: Any,
  val components: Optional<List<AssetRouteSimpleInputItem>?> = Optional.Absent
)
