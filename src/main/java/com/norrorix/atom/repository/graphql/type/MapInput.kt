/*
 * Holds the arguments of a map query as one immutable GraphQL input value: a required nested
 * coordinate list and zoom level, plus optional filters on date ranges, id lists, include flags
 * and cluster density.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Only coordinates and zoomLevel must be given. Every other field defaults to Optional.Absent,
 * which Apollo leaves out of the request entirely, while Optional.Present(null) sends an explicit
 * null, so callers wrap only the filters they set. As a data class, it compares and copies by all
 * fields.
 */
data class MapInput(
  val coordinates: List<List<List<Double>>>,
  val zoomLevel: Int,
  val clusterDensity: Optional<String?> = Optional.Absent,
  val includeWorkOrders: Optional<Boolean?> = Optional.Absent,
  val includeAssets: Optional<Boolean?> = Optional.Absent,
  val includeUsers: Optional<Boolean?> = Optional.Absent,
  val dueDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val dueDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val workCreatedDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val workCreatedDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val plannedStartDateStart: Optional<kotlin.Long?> = Optional.Absent,
  val plannedStartDateEnd: Optional<kotlin.Long?> = Optional.Absent,
  val statusIds: Optional<List<String>?> = Optional.Absent,
  val userIds: Optional<List<String>?> = Optional.Absent,
  val priorityIds: Optional<List<Int>?> = Optional.Absent,
  val workTemplateIds: Optional<List<String>?> = Optional.Absent,
  val workCreatedByIds: Optional<List<String>?> = Optional.Absent,
  val workTemplateFolderIds: Optional<List<String>?> = Optional.Absent,
  val schemaIds: Optional<List<String>?> = Optional.Absent,
  val categoryIds: Optional<List<String>?> = Optional.Absent,
  val showAdmin: Optional<Boolean?> = Optional.Absent,
  val userGroupIds: Optional<List<String>?> = Optional.Absent,
)
