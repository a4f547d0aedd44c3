/*
 * Describes the shape used to read timesheet status: for each user returned by the users field,
 * its id and the status of its time entries. input is bound to the root field and
 * timeSheetEntriesInput to the nested timeEntries field, so both variables must be supplied.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.TimeEntriesConnection
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.User
import com.norrorix.atom.repository.graphql.type.UsersConnection

/**
 * Field tree of the getTimesheetStatus query, as its document selects it.
 */
public object GetTimesheetStatusQuerySelections {
  /**
   * Only the non-null status of each user's time entries connection is read.
   */
  private val __timeEntries: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "status",
      type = TimeEntryStatus.type.notNull()
    ).build(),
  )

  /**
   * Each user is read as its id plus the nullable timeEntries connection.
   */
  private val __users1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "timeEntries",
      type = TimeEntriesConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(User.__timeEntries_input).value(CompiledVariable("timeSheetEntriesInput")).build()
    )).selections(__timeEntries).build(),
  )

  /**
   * Unlike getTimesheetGroupUsers, this selects no totalCount, only the users list.
   */
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "users",
      type = User.type.notNull().list().notNull()
    ).selections(__users1).build(),
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "users",
      type = UsersConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__users_input).value(CompiledVariable("input")).build()
    )).selections(__users).build(),
  )
}
