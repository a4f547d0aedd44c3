/*
 * Describes the workOrderDuplicate mutation as one root field. It takes the operation variable
 * "id" and returns a bare ID with no sub-selection.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.Mutation

object WorkOrderDuplicateMutationSelections {
  /**
   * The result is a nullable scalar ID, so no nested selection is attached. The variable here is
   * named "id", not "input".
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrderDuplicate",
      type = GraphQLID.type
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__workOrderDuplicate_id)
        .value(CompiledVariable("id"))
        .build()
))
      .build()
  )
}
