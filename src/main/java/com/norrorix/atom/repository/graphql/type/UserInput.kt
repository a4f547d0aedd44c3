/*
 * Input with three optional flags; Absent leaves a flag out, while Present(null) sends an explicit
 * null.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class UserInput(
  val includeRestoredBudgets: Optional<Boolean?> = Optional.Absent,
  val includeTimeEntryApproverInfo: Optional<Boolean?> = Optional.Absent,
  val showAdmin: Optional<Boolean?> = Optional.Absent,
)
