/*
 * Describes the fields the getTimeEntryApproverUserGroups query reads from a single user: the
 * timeEntryApproverUserGroups and timeEntryApproverInfo lists. They are built from the leaf lists
 * upward into __root. The root user field takes two arguments, id and input, each bound to the
 * operation variable of the same name.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.TimeEntryApproverItem
import com.norrorix.atom.repository.graphql.type.User
import com.norrorix.atom.repository.graphql.type.UserGroup

/**
 * Field tree of the getTimeEntryApproverUserGroups query, as its document selects it.
 */
public object GetTimeEntryApproverUserGroupsQuerySelections {
  /**
   * Approvers inside each group are read only by id.
   */
  private val __timeEntryApprovers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
  )

  /**
   * One item of timeEntryApproverUserGroups, with a non-null colorId, a [String!]! groupPath and
   * the approver ids nested below.
   */
  private val __timeEntryApproverUserGroups: List<CompiledSelection> = listOf(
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
      name = "timeEntryApprovers",
      type = User.type.notNull().list().notNull()
    ).selections(__timeEntryApprovers).build(),
  )

  /**
   * One approver info item. Its actions are a [String!]! list of plain strings, not of an enum
   * type.
   */
  private val __timeEntryApproverInfo: List<CompiledSelection> = listOf(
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
      name = "colorId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "actions",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
  )

  /**
   * The two lists differ in nullability. timeEntryApproverUserGroups is [UserGroup]!, a list that
   * is always present but whose items may be null. timeEntryApproverInfo is
   * [TimeEntryApproverItem], where the list itself may also be null.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "timeEntryApproverUserGroups",
      type = UserGroup.type.list().notNull()
    ).selections(__timeEntryApproverUserGroups).build(),
    CompiledField.Builder(
      name = "timeEntryApproverInfo",
      type = TimeEntryApproverItem.type.list()
    ).selections(__timeEntryApproverInfo).build(),
  )

  /**
   * The user field carries no notNull(), so the response may hold null in its place.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__user_id).value(CompiledVariable("id")).build(),
      CompiledArgument.Builder(Query.__user_input).value(CompiledVariable("input")).build()
    )).selections(__user).build(),
  )
}
