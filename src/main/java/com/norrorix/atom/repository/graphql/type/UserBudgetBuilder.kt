/*
 * Exposes UserBudget fields as typed properties stored by name in the inherited __fields map. Then
 * build wraps that same map in a UserBudgetMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class UserBudgetBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<UserBudgetMap>(customScalarAdapters) {
  var id: String by __fields

  var name: String by __fields

  var rate: Double by __fields

  var groupPath: List<String> by __fields

  var isEditable: Boolean by __fields

  var restored: Boolean by __fields

  var reopenedWorkOrderIds: List<String> by __fields

  init {
    // Set at construction, before any caller block runs, so the type name needs no manual
    // assignment.
    __typename = "UserBudget"
  }

  override fun build(): UserBudgetMap = UserBudgetMap(__fields)
}
