/*
 * Collects assignee field values in the inherited __fields map and hands that map to a
 * MapWorkOrderAssigneeMap when build is called.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class MapWorkOrderAssigneeBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<MapWorkOrderAssigneeMap>(customScalarAdapters) {
  /**
   * Set at construction so the type name is in __fields before any property, and every built map
   * carries it.
   */
  init {
    __typename = "MapWorkOrderAssignee"
  }

  /**
   * Each map-delegated property is stored in __fields under its own name, so the map keys equal
   * these property names.
   */
  var id: String by __fields

  var firstName: String by __fields

  var lastName: String by __fields

  var photoUrl: String by __fields

  var email: String by __fields

  override fun build(): MapWorkOrderAssigneeMap = MapWorkOrderAssigneeMap(
      __fields = __fields
  )
}
