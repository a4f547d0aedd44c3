/*
 * Builds TaskUserGroup test data: each property setter stores its value in the inherited field
 * map, and build wraps that map as a TaskUserGroupMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TaskUserGroupBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TaskUserGroupMap>(customScalarAdapters) {
  var userGroupId: String by __fields

  var name: String by __fields

  var colorId: Int by __fields

  var quantity: Int by __fields

  /**
   * Unlike the other fields, workTime is stored through the adapter registered for the schema Long
   * scalar.
   */
  var workTime: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor(com.norrorix.atom.repository.graphql.type.Long.type))

  var budget: TaskUserGroupBudgetMap by __fields

  var userCount: Int? by __fields

  var groupPath: List<String>? by __fields

  init {
    // Sets the type name when the builder is created.
    __typename = "TaskUserGroup"
  }

  override fun build(): TaskUserGroupMap = TaskUserGroupMap(__fields)
}
