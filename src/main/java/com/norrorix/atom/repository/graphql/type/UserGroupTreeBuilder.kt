/*
 * Gathers a user-group tree's id, name and groups into a shared field map, then wraps it in a
 * UserGroupTreeMap on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class UserGroupTreeBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<UserGroupTreeMap>(customScalarAdapters) {
  var id: String by __fields

  var name: String by __fields

  /**
   * Elements are untyped, so the list can hold values of any kind.
   */
  var userGroups: List<Any?> by __fields

  init {
    __typename = "UserGroupTree"
  }

  override fun build(): UserGroupTreeMap = UserGroupTreeMap(__fields)
}
