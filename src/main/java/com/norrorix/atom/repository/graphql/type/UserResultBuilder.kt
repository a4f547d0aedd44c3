/*
 * Collects UserResult fields into the inherited __fields map through delegated properties, then
 * wraps that map in a UserResultMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class UserResultBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<UserResultMap>(customScalarAdapters) {
  /**
   * Reading a field before it is assigned fails, because the map delegate finds no key.
   */
  var id: String by __fields

  var firstName: String by __fields

  var lastName: String by __fields

  var email: String by __fields

  var photoUrl: String by __fields

  init {
    // Preset so every built map carries the object type name.
    __typename = "UserResult"
  }

  override fun build(): UserResultMap {
    return UserResultMap(__fields)
  }
}
