/*
 * Describes the getWorkTasks query's selection: the nullable workOrder with the given id, reduced
 * to just its tasks list, with each task's assigned users and user groups beneath it. The private
 * lists are built leaf-first: users and userGroups come before tasks, and tasks comes before
 * workOrder, so every nested list exists when the field above takes it as its selections.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.Task
import com.norrorix.atom.repository.graphql.type.TaskUser
import com.norrorix.atom.repository.graphql.type.TaskUserGroup
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.WorkOrder

/**
 * Field tree of the getWorkTasks query, as its document selects it.
 */
public object GetWorkTasksQuerySelections {
  /**
   * Fields of each user assigned to a task; status is the TaskUserStatus enum, and every field in
   * this list is non-null.
   */
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "photoUrl",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = TaskUserStatus.type.notNull()
    ).build(),
  )

  /**
   * Each group attached to a task, keyed by userGroupId rather than id.
   */
  private val __userGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userGroupId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type.notNull()
    ).build(),
  )

  /**
   * Fields of one task. Its id is a GraphQLString, not a GraphQLID. originalName, dueDate,
   * completedBy and completionDate are nullable, while completedByName is declared non-null even
   * where completedBy is null. Both nested lists are [T!]!, so they are always present and hold no
   * null entries.
   */
  private val __tasks: List<CompiledSelection> = listOf(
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
      name = "dueDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "isCompleted",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "completedBy",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "completedByName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "completionDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "users",
      type = TaskUser.type.notNull().list().notNull()
    ).selections(__users).build(),
    CompiledField.Builder(
      name = "userGroups",
      type = TaskUserGroup.type.notNull().list().notNull()
    ).selections(__userGroups).build(),
  )

  /**
   * workOrder selects nothing but tasks, so the response carries no other work order fields.
   */
  private val __workOrder: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "tasks",
      type = Task.type.notNull().list().notNull()
    ).selections(__tasks).build(),
  )

  /**
   * Root field workOrder takes only the id variable; its type has no notNull, so the whole result
   * may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrder",
      type = WorkOrder.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__workOrder_id).value(CompiledVariable("id")).build()
    )).selections(__workOrder).build(),
  )
}
