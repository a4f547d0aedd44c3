/*
 * Describes every field the getTimeEntries query asks for as a tree of Apollo compiled selections,
 * giving each field's schema type and nullability. The tree is built from the leaves up. Each
 * private list holds the sub-fields of one object field and is attached to its parent through
 * selections(). The chain ends in __root, the only public member, where the top-level timeEntries
 * field takes its input argument from the operation variable named input. Property initializers
 * run top to bottom, so every list is declared above the list that uses it. Long here is the
 * schema scalar imported from the type package, and that import shadows kotlin.Long in this file.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.PolicyAction
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.TaskConnectionItem
import com.norrorix.atom.repository.graphql.type.TimeEntriesConnection
import com.norrorix.atom.repository.graphql.type.TimeEntry
import com.norrorix.atom.repository.graphql.type.TimeEntryBudget
import com.norrorix.atom.repository.graphql.type.TimeEntryComputedBudget
import com.norrorix.atom.repository.graphql.type.TimeEntryDailyTotal
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.TimeEntrySummary
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.graphql.type.User
import com.norrorix.atom.repository.graphql.type.UserGroup
import com.norrorix.atom.repository.graphql.type.WorkOrderConnectionItem
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplate
import com.norrorix.atom.repository.graphql.type.WorkPreferences

/**
 * Field tree of the getTimeEntries query, as its document selects it.
 */
public object GetTimeEntriesQuerySelections {
  /**
   * Sub-fields of each dailyTotals entry: a date and a duration. Both are non-null, so an element
   * missing either value does not fit this shape.
   */
  private val __dailyTotals: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "date",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = Long.type.notNull()
    ).build(),
  )

  /**
   * Sub-fields of each summary entry. The shape is the same as __dailyTotals, except that each
   * duration is keyed by a non-null string title instead of a date.
   */
  private val __summary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = Long.type.notNull()
    ).build(),
  )

  /**
   * Approvers of a time entry's user group are read only by id, so any other User field must be
   * added here before it can be read from the response.
   */
  private val __timeEntryApprovers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
  )

  /**
   * User group attached to a time entry. Read the type chain of groupPath from the inside out:
   * notNull() on the element, then list(), then notNull() on the list gives [String!]!, so neither
   * the list nor any item may be null.
   */
  private val __userGroup: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "groupPath",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "timeEntryApprovers",
      type = User.type.notNull().list().notNull()
    ).selections(__timeEntryApprovers).build(),
  )

  /**
   * Budget of a time entry. Here reopenedWorkOrderIds is [String!]!, with non-null items, while
   * the budgets in the user-group queries use [String]!, so the two shapes differ even though they
   * share field names.
   */
  private val __budget: List<CompiledSelection> = listOf(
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
    CompiledField.Builder(
      name = "reopenedWorkOrderIds",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
  )

  /**
   * Person who completed the work order. It matches __createdBy field for field, but the two are
   * separate lists, so a change to one does not reach the other.
   */
  private val __completedBy: List<CompiledSelection> = listOf(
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
  )

  /**
   * Creator of the work order, with the same id, firstName and lastName as __completedBy.
   */
  private val __createdBy: List<CompiledSelection> = listOf(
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
  )

  /**
   * Template of the work order. isParent and parentId carry no notNull(), so either may be null in
   * the response, while id and name may not.
   */
  private val __workTemplate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isParent",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "parentId",
      type = GraphQLID.type
    ).build(),
  )

  /**
   * Only the nullable dateTimeEnabled flag is read from the work order's preferences.
   */
  private val __preferences: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "dateTimeEnabled",
      type = GraphQLBoolean.type
    ).build(),
  )

  /**
   * Tasks listed under the work order, each with id, name and a non-null isCompleted. Compare
   * __task, which selects only id and name for the task field of the entry itself.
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
      name = "isCompleted",
      type = GraphQLBoolean.type.notNull()
    ).build(),
  )

  /**
   * Work order linked to a time entry. completedBy, createdBy, workTemplate and preferences are
   * nullable objects, each with its own sub-selection. workTemplateFolderActions and tasks are
   * [X!]! lists. workTemplateFolderActions is a leaf type, so it takes no selections().
   */
  private val __workOrder: List<CompiledSelection> = listOf(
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
      name = "dueDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "inventoryAssetName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "completionDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "completedBy",
      type = User.type
    ).selections(__completedBy).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = User.type
    ).selections(__createdBy).build(),
    CompiledField.Builder(
      name = "workTemplate",
      type = WorkOrderTemplate.type
    ).selections(__workTemplate).build(),
    CompiledField.Builder(
      name = "workTemplateFolderActions",
      type = PolicyAction.type.notNull().list().notNull()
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
   * The task field of a time entry, reduced to id and name.
   */
  private val __task: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * Each element of computedBudgets. It is like __budget but adds a non-null duration and leaves
   * out reopenedWorkOrderIds.
   */
  private val __computedBudgets: List<CompiledSelection> = listOf(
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
      name = "duration",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "restored",
      type = GraphQLBoolean.type.notNull()
    ).build(),
  )

  /**
   * Fields of one time entry. The suffix 1 keeps this list apart from __timeEntries, the
   * connection one level up that uses the same field name. id, userId, workOrderId, taskId and
   * status are non-null, but date, duration and type may be null, so an entry can arrive without a
   * duration even though the connection's totalDuration cannot.
   */
  private val __timeEntries1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "userId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workOrderId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "taskId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = TimeEntryStatus.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "date",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = TimeEntryType.type
    ).build(),
    CompiledField.Builder(
      name = "userGroup",
      type = UserGroup.type
    ).selections(__userGroup).build(),
    CompiledField.Builder(
      name = "budget",
      type = TimeEntryBudget.type
    ).selections(__budget).build(),
    CompiledField.Builder(
      name = "workOrder",
      type = WorkOrderConnectionItem.type
    ).selections(__workOrder).build(),
    CompiledField.Builder(
      name = "task",
      type = TaskConnectionItem.type
    ).selections(__task).build(),
    CompiledField.Builder(
      name = "computedBudgets",
      type = TimeEntryComputedBudget.type.notNull().list().notNull()
    ).selections(__computedBudgets).build(),
  )

  /**
   * Fields of the TimeEntriesConnection. It holds non-null counts, a status and totalDuration
   * beside the dailyTotals, summary and timeEntries lists. Each list is typed [X!]!, so a valid
   * response with no results gives an empty list rather than null.
   */
  private val __timeEntries: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = TimeEntryStatus.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalDuration",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalWorkTypes",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalWorkOrders",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalOpenWorkOrders",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dailyTotals",
      type = TimeEntryDailyTotal.type.notNull().list().notNull()
    ).selections(__dailyTotals).build(),
    CompiledField.Builder(
      name = "summary",
      type = TimeEntrySummary.type.notNull().list().notNull()
    ).selections(__summary).build(),
    CompiledField.Builder(
      name = "timeEntries",
      type = TimeEntry.type.notNull().list().notNull()
    ).selections(__timeEntries1).build(),
  )

  /**
   * Entry point: the non-null timeEntries field of Query. CompiledArgument binds the schema
   * argument Query.__timeEntries_input to the operation variable named input, so that name must
   * match the variable the query document declares.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "timeEntries",
      type = TimeEntriesConnection.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__timeEntries_input).value(CompiledVariable("input")).build()
    )).selections(__timeEntries).build(),
  )
}
