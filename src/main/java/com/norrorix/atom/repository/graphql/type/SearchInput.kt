package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Input for searching system items
 */
data class SearchInput(
  val top: Optional<Boolean?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val includeAssets: Optional<Boolean?> = Optional.Absent,
  val includeMaterialAssets: Optional<Boolean?> = Optional.Absent,
  val includeInactiveAssets: Optional<Boolean?> = Optional.Absent,
  val includeWorkOrders: Optional<Boolean?> = Optional.Absent,
  val includeUsers: Optional<Boolean?> = Optional.Absent,
  val includeUserGroups: Optional<Boolean?> = Optional.Absent,
  val excludeArcGis: Optional<Boolean?> = Optional.Absent,
  val fuzzyPrefixLength: Optional<Int?> = Optional.Absent,
  val query: Optional<String?> = Optional.Absent,
  val showAdmin: Optional<Boolean?> = Optional.Absent
)
