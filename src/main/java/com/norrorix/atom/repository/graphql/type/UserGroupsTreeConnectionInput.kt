/*
 * Input with two optional flags, each Absent by default so it is omitted unless set.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class UserGroupsTreeConnectionInput(
  val includeRestoredBudgets: Optional<Boolean?> = Optional.Absent,
  val showAdmin: Optional<Boolean?> = Optional.Absent,
)
