/*
 * Describes the taskUsersStatusUpdate mutation response as a single non-null boolean, with no
 * nested selections because a scalar has no sub-fields.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.Mutation

public object TaskUsersStatusUpdateMutationSelections {
  /**
   * Root field fed by the "input" variable; its type is non-null, so a null result does not fit
   * this shape.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskUsersStatusUpdate",
      type = GraphQLBoolean.type.notNull()
    )
      .arguments(listOf(
        CompiledArgument.Builder(Mutation.__taskUsersStatusUpdate_input)
          .value(CompiledVariable("input")).build()
      ))
      .build(),
  )
}
