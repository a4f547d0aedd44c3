/*
 * Describes the response shape of the taskUsersAdd mutation: one root field, given the "input"
 * variable, returns a nullable task read for its id, name and estimated cost.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.Task

public object TaskUsersAddMutationSelections {
  /**
   * Task fields read back after users are added; estimatedCost is a non-null float, so every
   * non-null task result carries a cost value.
   */
  private val __taskUsersAdd: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "estimatedCost",
      type = GraphQLFloat.type.notNull()
    ).build(),
  )

  /**
   * The argument definition comes from Mutation.__taskUsersAdd_input, while its value is the
   * operation's "input" variable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskUsersAdd",
      type = Task.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(Mutation.__taskUsersAdd_input)
          .value(CompiledVariable("input")).build()
      ))
      .selections(__taskUsersAdd)
      .build(),
  )
}
