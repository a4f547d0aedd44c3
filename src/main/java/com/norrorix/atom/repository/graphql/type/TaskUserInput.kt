/*
 * GraphQL input naming one user; an Absent budgetId is left out.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class TaskUserInput(
  val userId: String,
  val budgetId: Optional<String?> = Optional.Absent,
)
