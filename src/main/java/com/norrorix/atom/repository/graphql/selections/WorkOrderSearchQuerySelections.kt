/*
 * Lays out, as nested lists, the fields fetched by a work order search. The root field workOrders
 * takes the variable input and returns a connection with a total count and a list of work orders.
 * Each work order carries its preferences and tasks, and each task carries its user groups, with
 * their budgets, and its users. Lists are chained through selections(), and each inner list is
 * declared above the list that uses it, because the object's properties initialize top to bottom.
 * Reading the file from the bottom up gives the tree from the root down.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.TaskConnectionItem
import com.norrorix.atom.repository.graphql.type.TaskUser
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserGroup
import com.norrorix.atom.repository.graphql.type.UserGroupBudget
import com.norrorix.atom.repository.graphql.type.WorkOrderConnectionItem
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnection
import com.norrorix.atom.repository.graphql.type.WorkPreferences

/**
 * Field tree of the workOrderSearch query, as its document selects it.
 */
public object WorkOrderSearchQuerySelections {
  /**
   * All three flags are nullable Booleans, and preferences is itself nullable in __workOrders1, so
   * either the object or any single flag may be null.
   */
  private val __preferences: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "disableTaskCreation",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disableTaskDuplication",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "dateTimeEnabled",
      type = GraphQLBoolean.type
    ).build(),
  )

  /**
   * Each budget has four non-null fields and is reached as budgets inside __userGroups, a
   * [UserGroupBudget!]! list.
   */
  private val __budgets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rate",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "restored",
      type = GraphQLBoolean.type.notNull()
    ).build(),
  )

  /**
   * groupPath is written notNull().list().notNull(), which reads from the inside out as
   * [String!]!: neither the list nor any entry may be null. userCount is the only nullable field
   * here.
   */
  private val __userGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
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
    CompiledField.Builder(
      name = "groupPath",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "budgets",
      type = UserGroupBudget.type.notNull().list().notNull()
    ).selections(__budgets).build(),
    CompiledField.Builder(
      name = "userCount",
      type = GraphQLInt.type
    ).build(),
  )

  /**
   * All six user fields are non-null; status is typed TaskUserStatus rather than a plain String.
   */
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = TaskUserStatus.type.notNull()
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
      name = "email",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * userGroups and users are both [T!]!, so per this tree a task carries both lists, possibly
   * empty, and neither list has null entries.
   */
  private val __tasks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "userGroups",
      type = UserGroup.type.notNull().list().notNull()
    ).selections(__userGroups).build(),
    CompiledField.Builder(
      name = "users",
      type = TaskUser.type.notNull().list().notNull()
    ).selections(__users).build(),
  )

  /**
   * The 1 suffix keeps this item list apart from __workOrders, because the connection and its
   * items both hold a field named workOrders. dueDate and plannedStartDate use the schema's Long
   * type and location uses AnyValue. These, along with inventoryAssetName, appointmentsEnabled and
   * preferences, are nullable, while id, name, statusId and priorityId are not.
   */
  private val __workOrders1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "statusId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "priorityId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dueDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "plannedStartDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "inventoryAssetName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "appointmentsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "preferences",
      type = WorkPreferences.type
    ).selections(__preferences).build(),
    CompiledField.Builder(
      name = "tasks",
      type = TaskConnectionItem.type.notNull().list().notNull()
    ).selections(__tasks).build(),
  )

  /**
   * At the connection level, totalCount is a non-null Int and workOrders is a
   * [WorkOrderConnectionItem!]! list whose items use __workOrders1.
   */
  private val __workOrders: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workOrders",
      type = WorkOrderConnectionItem.type.notNull().list().notNull()
    ).selections(__workOrders1).build(),
  )

  /**
   * The root field is named workOrders, not workOrderSearch. Its argument is
   * Query.__workOrders_input, bound to the variable input, and the connection it returns is
   * nullable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrders",
      type = WorkOrdersConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__workOrders_input).value(CompiledVariable("input")).build()
    )).selections(__workOrders).build(),
  )
}
