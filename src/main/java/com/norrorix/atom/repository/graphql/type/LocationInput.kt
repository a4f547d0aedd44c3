/*
 * Location input pairing a type string with untyped coordinates, both required.
 */
package com.norrorix.atom.repository.graphql.type

data class LocationInput(
  val type: String,
  val coordinates: List<Any>,
)
