/*
 * Describes the task query: a nullable task found by the id and workOrderId variables, with its
 * name fields and, for each assigned user, only work time and actual cost. The child list comes
 * first so the task's users field can take __users as its selections.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.Task
import com.norrorix.atom.repository.graphql.type.TaskUser

/**
 * Field tree of the task query, as its document selects it.
 */
public object TaskQuerySelections {
  /**
   * Each user has only id, workTime and actualCost, all required; workTime uses the schema's Long
   * scalar and actualCost a GraphQLFloat.
   */
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workTime",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "actualCost",
      type = GraphQLFloat.type.notNull()
    ).build(),
  )

  /**
   * The task id is a GraphQLString; originalName is the only nullable field, and users is
   * [TaskUser!]!.
   */
  private val __task: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "originalName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "users",
      type = TaskUser.type.notNull().list().notNull()
    ).selections(__users).build(),
  )

  /**
   * The argument definition is Query.__task_workOrderID while the variable is spelled workOrderId.
   * The two names are paired only here, so renaming the variable must keep this binding in step.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "task",
      type = Task.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__task_id).value(CompiledVariable("id")).build(),
      CompiledArgument.Builder(Query.__task_workOrderID).value(CompiledVariable("workOrderId")).build()
    )).selections(__task).build(),
  )
}
