/*
 * Declares the TaskUserGroupBudget object type and registers TaskUserGroupBudgetBuilder as its
 * builder factory, constructed with the caller's custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskUserGroupBudget {
  companion object : BuilderFactory<TaskUserGroupBudgetBuilder> {
    val type: ObjectType = ObjectType.Builder("TaskUserGroupBudget").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        TaskUserGroupBudgetBuilder(customScalarAdapters)
  }
}
