package com.norrorix.atom.repository.graphql.type

/**
 * Input object for submitting time entries by user
 */
data class TimeEntriesSubmitByUserInput(
  val dateStart: kotlin.Long,
  val dateEnd: kotlin.Long,
)
