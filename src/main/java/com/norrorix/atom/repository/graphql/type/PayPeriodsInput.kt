/*
 * Query arguments for pay periods: a year and a current date held as a Long.
 */
package com.norrorix.atom.repository.graphql.type

data class PayPeriodsInput(
  val year: Int,
  val currentDate: kotlin.Long,
)
