/*
 * Holds optional arguments for a task template query; each defaults to Optional.Absent, which
 * keeps an omitted argument distinct from Optional.Present(null).
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class TaskTemplatesConnectionInput(
  val name: Optional<String?> = Optional.Absent,
  val workOrderId: Optional<String?> = Optional.Absent,
  val workTemplateId: Optional<String?> = Optional.Absent,
  val schemaId: Optional<String?> = Optional.Absent,
  val page: Optional<Int?> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
  val sortBy: Optional<String?> = Optional.Absent,
  val isAscending: Optional<Boolean?> = Optional.Absent,
)
