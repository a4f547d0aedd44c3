/*
 * Gathers MapUser field values in the inherited field map, then wraps that map as a MapUserMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class MapUserBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<MapUserMap>(customScalarAdapters) {

  init {
    // Set first so the built map names MapUser.
    __typename = "MapUser"
  }

  /**
   * Each property stores under its own name; one never set throws when read.
   */
  var id: String by __fields

  var email: String by __fields

  var firstName: String by __fields

  var lastName: String by __fields

  var photoUrl: String by __fields

  var location: Any by __fields

  var role: String by __fields

  override fun build(): MapUserMap = MapUserMap(
    __fields = __fields
  )
}
