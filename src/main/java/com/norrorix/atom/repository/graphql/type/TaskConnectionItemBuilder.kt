/*
 * Collects task connection item fields into a map through delegated properties, then wraps that
 * map as a TaskConnectionItemMap on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TaskConnectionItemBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TaskConnectionItemMap>(customScalarAdapters) {
  init {
    __typename = "TaskConnectionItem"
  }

  /**
   * Reading a property before assigning it throws, since map delegation needs the key.
   */
  var id: String by __fields

  var name: String by __fields

  var isCompleted: Boolean by __fields

  var users: List<TaskUserMap> by __fields

  var userGroups: List<UserGroupMap> by __fields

  override fun build(): TaskConnectionItemMap = TaskConnectionItemMap(__fields)
}
