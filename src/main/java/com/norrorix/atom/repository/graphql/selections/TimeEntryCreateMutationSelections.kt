/*
 * Describes the response shape of the timeEntryCreate mutation: a root field given the "input"
 * variable returns a non-null time entry, read for its id and a list of computed budgets. The
 * selection lists nest bottom-up, with the computed budget fields inside the entry fields inside
 * the root. Each list is declared before the list that refers to it, so it is initialized when
 * used.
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
import com.norrorix.atom.repository.graphql.type.TimeEntryComputedBudget

public object TimeEntryCreateMutationSelections {
  /**
   * Fields of each computed budget; duration uses the schema's Long scalar type rather than
   * GraphQLInt, and restored is a non-null boolean.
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
    ).build(),
  )

  /**
   * computedBudgets is a non-null list of non-null entries, so it may be empty, but neither the
   * list nor its items are typed nullable.
   */
  private val __timeEntryCreate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "computedBudgets",
      type = TimeEntryComputedBudget.type.notNull().list().notNull()
    )
      .selections(__computedBudgets)
      .build(),
  )

  /**
   * Unlike the Task-returning mutations in this package, this root field is typed non-null, so a
   * null time entry does not fit this shape.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "timeEntryCreate",
      type = TimeEntry.type.notNull()
    )
      .arguments(listOf(
        CompiledArgument.Builder(Mutation.__timeEntryCreate_input)
          .value(CompiledVariable("input")).build()
      ))
      .selections(__timeEntryCreate)
      .build(),
  )
}
