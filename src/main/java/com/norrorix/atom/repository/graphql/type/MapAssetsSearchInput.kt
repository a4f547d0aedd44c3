/*
 * Holds map asset search input: nested coordinate lists, plus schema ids that are absent unless
 * given.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.Optional

data class MapAssetsSearchInput(
  val coordinates: List<List<List<Double>>>,
  val schemaIds: Optional<List<String>> = Optional.Absent
)
