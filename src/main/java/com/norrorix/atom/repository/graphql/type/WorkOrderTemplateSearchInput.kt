/*
 * Holds the arguments for a work order template search.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

/**
 * Only query and action are required; every Optional field defaults to Optional.Absent, which
 * Apollo leaves out of the request rather than sending as null.
 */
data class WorkOrderTemplateSearchInput(
  val query: String,
  val schemaId: Optional<String> = Optional.Absent,
  val hasSchema: Optional<Boolean> = Optional.Absent,
  val appointmentsEnabled: Optional<Boolean> = Optional.Absent,
  val page: Optional<Int> = Optional.Absent,
  val limit: Optional<Int> = Optional.Absent,
  val action: PolicyAction,
  val published: Optional<Boolean> = Optional.Absent,
  val type: Optional<WorkOrderType> = Optional.Absent,
)
