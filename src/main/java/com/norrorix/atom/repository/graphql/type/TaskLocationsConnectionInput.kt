/*
 * Carries a required, non-null list of string ids as input.
 */
package com.norrorix.atom.repository.graphql.type

data class TaskLocationsConnectionInput(
  val ids: List<String>,
)
