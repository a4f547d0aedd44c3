/*
 * Input for creating a material entry. The three ids are required, and each Optional field
 * defaults to Absent, which leaves it out of the request, unlike Present(null).
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class MaterialEntryCreateInput(
  val workOrderId: String,
  val taskId: String,
  val assetId: String,
  val userId: Optional<String?> = Optional.Absent,
  val date: Optional<kotlin.Long?> = Optional.Absent,
  val amount: Optional<Double?> = Optional.Absent,
  val startReading: Optional<Double?> = Optional.Absent,
  val endReading: Optional<Double?> = Optional.Absent,
)
