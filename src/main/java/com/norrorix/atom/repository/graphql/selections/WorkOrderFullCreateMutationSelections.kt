/*
 * Describes the workOrderFullCreate mutation's response. Rather than listing work order fields
 * itself, it selects __typename and an inline fragment on WorkOrder whose fields come from
 * WorkOrderDetailSelections.__root. As a result, any change to that shared detail selection also
 * changes what this mutation reads.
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
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.WorkOrder

object WorkOrderFullCreateMutationSelections {
  /**
   * __typename is requested so that the inline fragment can be matched against the returned
   * object's type. The fragment applies only when that type is WorkOrder, the single entry in
   * possibleTypes, and then it contributes every field from the shared detail selection.
   */
  private val __workOrderFullCreate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "WorkOrder",
      possibleTypes = listOf("WorkOrder")
    ).selections(WorkOrderDetailSelections.__root).build()
  )

  /**
   * The WorkOrder result is nullable, and its input comes from the operation variable named
   * "input".
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrderFullCreate",
      type = WorkOrder.type
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__workOrderFullCreate_input)
        .value(CompiledVariable("input"))
        .build()
))
      .selections(__workOrderFullCreate)
      .build()
  )
}
