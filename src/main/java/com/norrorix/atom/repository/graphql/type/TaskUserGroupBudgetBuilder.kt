/*
 * Collects TaskUserGroupBudget field values into the inherited __fields map through delegated
 * properties and tags them with the type name. build then wraps that map as a
 * TaskUserGroupBudgetMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TaskUserGroupBudgetBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<TaskUserGroupBudgetMap>(customScalarAdapters) {
  var budgetId: String by __fields

  var name: String by __fields

  var rate: Double by __fields

  var restored: Boolean by __fields

  var reopenedWorkOrderIds: List<String> by __fields

  init {
    __typename = "TaskUserGroupBudget"
  }

  /**
   * Only properties assigned before this call appear in the returned map.
   */
  override fun build(): TaskUserGroupBudgetMap = TaskUserGroupBudgetMap(
      __fields = __fields
  )
}
