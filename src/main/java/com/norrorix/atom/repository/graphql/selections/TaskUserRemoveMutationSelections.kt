/*
 * Describes the response shape of the taskUserRemove mutation: one root field that takes the
 * "input" variable and returns a nullable task, from which only the id is read.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.Task

public object TaskUserRemoveMutationSelections {
  private val __taskUserRemove: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * The argument value is a reference to the "input" variable, resolved from the operation's
   * variables when it runs, rather than a literal.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskUserRemove",
      type = Task.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(Mutation.__taskUserRemove_input)
          .value(CompiledVariable("input")).build()
      ))
      .selections(__taskUserRemove)
      .build(),
  )
}
