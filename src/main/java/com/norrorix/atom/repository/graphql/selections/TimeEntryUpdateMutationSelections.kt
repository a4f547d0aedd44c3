/*
 * Describes the response shape of the timeEntryUpdate mutation as a tree of compiled selections
 * that Apollo uses to read and cache the result. __root holds the single mutation field, binds the
 * operation variable "input" to the mutation's input argument, and nests the time entry selection,
 * which in turn nests the user group, budget and computed budget selections. The nested lists are
 * declared above the lists that use them because object properties initialize in textual order,
 * and a list read before its own initializer has run would still be null.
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
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.TimeEntry
import com.norrorix.atom.repository.graphql.type.TimeEntryBudget
import com.norrorix.atom.repository.graphql.type.TimeEntryComputedBudget
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.graphql.type.UserGroup

object TimeEntryUpdateMutationSelections {
  /**
   * Selection for the entry's user group. groupPath is typed [String!]!, so neither the list nor
   * any of its entries may be null.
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
    ).build()
  )

  /**
   * Selection for the single budget. Each of its four fields is non-null, but the budget field
   * that uses this list is nullable, so the whole object may be absent.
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
    ).build()
  )

  /**
   * Selection applied to each element of computedBudgets. It takes the budget fields plus a
   * non-null duration.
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
      name = "duration",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rate",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "restored",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Time entry fields. The four ids are non-null, while date, duration, userGroup, type and budget
   * may be null. Long here is the schema scalar imported from the type package, which shadows
   * kotlin.Long within this file. computedBudgets is [TimeEntryComputedBudget!]!, so an empty list
   * is the only way to have no entries.
   */
  private val __timeEntryUpdate: List<CompiledSelection> = listOf(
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
      name = "date",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "userGroup",
      type = UserGroup.type
    ).selections(__userGroup)
      .build(),
    CompiledField.Builder(
      name = "type",
      type = TimeEntryType.type
    ).build(),
    CompiledField.Builder(
      name = "budget",
      type = TimeEntryBudget.type
    ).selections(__budget)
      .build(),
    CompiledField.Builder(
      name = "computedBudgets",
      type = TimeEntryComputedBudget.type.notNull().list().notNull()
    ).selections(__computedBudgets)
      .build()
  )

  /**
   * The result is declared non-null TimeEntry. The argument's definition comes from
   * Mutation.__timeEntryUpdate_input, and its value is the variable named "input", so renaming the
   * operation's variable means changing this string too.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "timeEntryUpdate",
      type = TimeEntry.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(Mutation.__timeEntryUpdate_input)
        .value(CompiledVariable("input"))
        .build()
))
      .selections(__timeEntryUpdate)
      .build()
  )
}
