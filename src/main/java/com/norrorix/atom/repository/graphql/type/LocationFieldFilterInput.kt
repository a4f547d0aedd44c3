/*
 * Filter pair matching a location field's title against a required value.
 */
package com.norrorix.atom.repository.graphql.type

data class LocationFieldFilterInput(
  val title: String,
  val `value`: String,
)
