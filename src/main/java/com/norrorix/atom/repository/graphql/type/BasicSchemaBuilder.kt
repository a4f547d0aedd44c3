/*
 * Collects BasicSchema field values into the builder's map and wraps them in a BasicSchemaMap when
 * build is called.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class BasicSchemaBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<BasicSchemaMap>(customScalarAdapters) {
  init {
    // Presetting __typename means every built map carries it without the caller setting it.
    __typename = "BasicSchema"
  }

  // Every property is stored under its own name in the builder's field map.
  var id: String by __fields

  var name: String by __fields

  var isPublished: Boolean by __fields

  var assetType: String by __fields

  var colorId: Int by __fields

  var markerId: Int by __fields

  /**
   * Nullable properties can hold null, but reading a non-nullable one that was never set fails,
   * since its key is missing from the map.
   */
  var isMaterial: Boolean? by __fields

  var locationType: String? by __fields

  override fun build(): BasicSchemaMap = BasicSchemaMap(__fields)
}
