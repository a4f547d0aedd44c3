/*
 * Describes the timeEntriesBulkCreate mutation response as one non-null boolean field fed by the
 * "input" variable, with no nested fields to read.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.Mutation

public object TimeEntriesBulkCreateMutationSelections {
  /**
   * No selections are attached, since a boolean scalar has no sub-fields; only the argument list
   * is built.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "timeEntriesBulkCreate",
      type = GraphQLBoolean.type.notNull()
    )
      .arguments(listOf(
        CompiledArgument.Builder(Mutation.__timeEntriesBulkCreate_input)
          .value(CompiledVariable("input")).build()
      ))
      .build(),
  )
}
