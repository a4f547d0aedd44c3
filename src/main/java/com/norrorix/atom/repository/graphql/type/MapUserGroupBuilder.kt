/*
 * Fills MapUserGroup fields into the inherited field map by name and builds a MapUserGroupMap over
 * that map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class MapUserGroupBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<MapUserGroupMap>(customScalarAdapters) {

  init {
    __typename = "MapUserGroup"
  }

  var id: String by __fields

  var name: String by __fields

  var colorId: Int by __fields

  /**
   * The result reads from the builder's own map rather than a copy.
   */
  override fun build(): MapUserGroupMap = MapUserGroupMap(
    __fields = __fields
  )
}
