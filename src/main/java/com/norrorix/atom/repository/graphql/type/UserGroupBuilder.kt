/*
 * Collects user-group field values into one shared field map and wraps that map in a UserGroupMap
 * on build. Each property reads and writes its own key, so reading a property that was never
 * assigned fails.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class UserGroupBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<UserGroupMap>(customScalarAdapters) {
  var id: String by __fields

  var name: String by __fields

  var colorId: Int by __fields

  var budgets: List<UserGroupBudgetMap> by __fields

  var groupPath: List<String> by __fields

  var description: String by __fields

  var timeEntryApprovers: List<UserMap> by __fields

  var userCount: Int? by __fields

  init {
    // Sets the type name when the builder is constructed, before any caller block runs.
    __typename = "UserGroup"
  }

  override fun build(): UserGroupMap = UserGroupMap(__fields)
}
