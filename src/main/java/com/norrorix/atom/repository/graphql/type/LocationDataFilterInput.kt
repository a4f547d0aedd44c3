/*
 * Location data filter input whose fields default to Absent, so unset ones are omitted rather than
 * sent as null.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class LocationDataFilterInput(
  val fields: Optional<List<LocationFieldFilterInput?>?> = Optional.Absent,
  val startMilepost: Optional<kotlin.Double?> = Optional.Absent,
  val endMilepost: Optional<kotlin.Double?> = Optional.Absent,
)
