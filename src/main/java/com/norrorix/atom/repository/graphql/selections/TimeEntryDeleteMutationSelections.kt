/*
 * Describes the timeEntryDelete mutation response as one non-null boolean field with no
 * sub-fields.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.Mutation

public object TimeEntryDeleteMutationSelections {
  /**
   * Unlike the other mutations here, the argument comes from Mutation.__timeEntryDelete_id and is
   * bound to an "id" variable rather than "input", so the operation must supply id.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "timeEntryDelete",
      type = GraphQLBoolean.type.notNull()
    )
      .arguments(listOf(
        CompiledArgument.Builder(Mutation.__timeEntryDelete_id)
          .value(CompiledVariable("id")).build()
      ))
      .build(),
  )
}
