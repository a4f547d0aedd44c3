/*
 * Input that points at one field of a work order task; data defaults to Absent, so it is left out
 * unless given.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class RelatedFieldInput(
  val workOrderId: String,
  val taskId: String,
  val fieldId: String,
  val `data`: Optional<List<RelatedFieldInputItem?>?> = Optional.Absent
)
