/*
 * Describes one task location data entry; every field defaults to Optional.Absent, so callers pass
 * only the fields they set.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class TaskLocationDataInput(
  val title: Optional<String?> = Optional.Absent,
  val dataType: Optional<TaskLocationDataType?> = Optional.Absent,
  val enumeration: Optional<List<String?>?> = Optional.Absent,
  val value: Optional<`Any`?> = Optional.Absent,
)
