/*
 * Fills a field map through delegated properties, each keyed by its name, then wraps that map as
 * the result.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class UsersConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<UsersConnectionMap>(customScalarAdapters) {
  init {
    // Preset so every built map carries its type name.
    __typename = "UsersConnection"
  }

  /**
   * Total count
   */
  var totalCount: Int by __fields

  /**
   * Array of users
   */
  var users: List<UserMap> by __fields

  override fun build(): UsersConnectionMap = UsersConnectionMap(__fields)
}
