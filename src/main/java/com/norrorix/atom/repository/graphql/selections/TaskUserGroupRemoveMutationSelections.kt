/*
 * Gives the selection tree of the taskUserGroupRemove mutation as data: a root field whose
 * argument takes the operation variable input, with two fields of the returned Task beneath it.
 * The sub-list sits above the root because object properties initialize in order.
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

/**
 * Field tree of the taskUserGroupRemove mutation, as its document selects it.
 */
public object TaskUserGroupRemoveMutationSelections {
  /**
   * Both fields are non-null strings; unlike the taskUpdate tree, there is no originalName.
   */
  private val __taskUserGroupRemove: List<CompiledSelection> = listOf(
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
   * The returned Task is nullable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskUserGroupRemove",
      type = Task.type
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__taskUserGroupRemove_input).value(CompiledVariable("input")).build()
    )).selections(__taskUserGroupRemove).build(),
  )
}
