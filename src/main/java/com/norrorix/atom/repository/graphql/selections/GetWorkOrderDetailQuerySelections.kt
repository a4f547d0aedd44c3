/*
 * Describes the getWorkOrderDetail query's selection: one nullable workOrder field, called with
 * the id and showAdmin variables. Its fields all come from the WorkOrderDetail fragment's own
 * selection tree rather than being listed here.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.fragment.selections.WorkOrderDetailSelections
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.WorkOrder

/**
 * Field tree of the getWorkOrderDetail query, as its document selects it.
 */
public object GetWorkOrderDetailQuerySelections {
  /**
   * __typename is selected next to the inline fragment so the response object's type can be
   * matched against possibleTypes; the fragment's fields apply only when that type is WorkOrder.
   */
  private val __workOrder: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "WorkOrder",
      possibleTypes = listOf("WorkOrder")
    ).selections(WorkOrderDetailSelections.__root).build(),
  )

  /**
   * Both arguments are bound to operation variables, id and showAdmin, so each call supplies them
   * through the query's variables.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrder",
      type = WorkOrder.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__workOrder_id).value(CompiledVariable("id")).build(),
      CompiledArgument.Builder(Query.__workOrder_showAdmin).value(CompiledVariable("showAdmin")).build()
    )).selections(__workOrder).build(),
  )
}
