/*
 * Describes the fields the taskUserGroupUpdate mutation fetches: a root field that takes the
 * variable input and returns a Task, with three fields selected under it. The inner list comes
 * first because the object's properties initialize top to bottom.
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

/**
 * Field tree of the taskUserGroupUpdate mutation, as its document selects it.
 */
public object TaskUserGroupUpdateMutationSelections {
  /**
   * Compared with the remove tree, this one adds estimatedCost, a non-null Float, next to the
   * non-null id and name strings.
   */
  private val __taskUserGroupUpdate: List<CompiledSelection> = listOf(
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
   * The root Task is nullable, and its input argument is filled from the operation variable of the
   * same name.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskUserGroupUpdate",
      type = Task.type
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__taskUserGroupUpdate_input).value(CompiledVariable("input")).build()
    )).selections(__taskUserGroupUpdate).build(),
  )
}
