/*
 * Describes the workOrderFieldDelete mutation as one root field. It passes the operation variable
 * "input" and reads back a non-null Boolean scalar, with no nested selection.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.Mutation

object WorkOrderFieldDeleteMutationSelections {
  /**
   * A Boolean scalar needs no sub-selection. Because it is declared non-null, a null from the
   * server cannot be read as false.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrderFieldDelete",
      type = GraphQLBoolean.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__workOrderFieldDelete_input)
        .value(CompiledVariable("input"))
        .build()
))
      .build()
  )
}
