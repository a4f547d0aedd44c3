/*
 * Describes the response shape of the taskUserUpdate mutation: a single root field fed by the
 * "input" variable returns a nullable task whose id and name are read.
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

public object TaskUserUpdateMutationSelections {
  /**
   * Both task fields are declared non-null, so only the root task itself can come back null.
   */
  private val __taskUserUpdate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * Root field; __taskUserUpdate is declared above it so that list is already initialized when
   * this one is built.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskUserUpdate",
      type = Task.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(Mutation.__taskUserUpdate_input)
          .value(CompiledVariable("input")).build()
      ))
      .selections(__taskUserUpdate)
      .build(),
  )
}
