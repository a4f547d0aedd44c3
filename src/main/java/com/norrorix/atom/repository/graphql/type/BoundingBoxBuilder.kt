/*
 * Collects bounding-box coordinates in the inherited field map and wraps that map as a
 * BoundingBoxMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class BoundingBoxBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<BoundingBoxMap>(customScalarAdapters) {
  /**
   * Stored under its own name in __fields, so reading it before it is set throws.
   */
  var xMin: Double by __fields

  var xMax: Double by __fields

  var yMin: Double by __fields

  var yMax: Double by __fields

  init {
    __typename = "BoundingBox"
  }

  override fun build(): BoundingBoxMap = BoundingBoxMap(__fields = __fields)
}
