/*
 * Describes the fields the getUserGroup query reads for one user group: identity, display fields
 * and budgets. The root userGroup field takes id and input arguments, bound to variables of the
 * same names. It selects __userGroup, which in turn nests __budgets.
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
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.UserGroup
import com.norrorix.atom.repository.graphql.type.UserGroupBudget

/**
 * Field tree of the getUserGroup query, as its document selects it.
 */
public object GetUserGroupQuerySelections {
  /**
   * Budgets of the group. reopenedWorkOrderIds is [String]!, so the list is present but its items
   * may be null, unlike the [String!]! form used for time-entry budgets in getTimeEntries.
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
    CompiledField.Builder(
      name = "reopenedWorkOrderIds",
      type = GraphQLString.type.list().notNull()
    ).build(),
  )

  /**
   * Group fields. Every field here is non-null, including description and colorId, and budgets is
   * [UserGroupBudget!]!.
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
      name = "colorId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "budgets",
      type = UserGroupBudget.type.notNull().list().notNull()
    ).selections(__budgets).build(),
  )

  /**
   * userGroup carries no notNull(), so null is an allowed value for it in the response.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userGroup",
      type = UserGroup.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__userGroup_id).value(CompiledVariable("id")).build(),
      CompiledArgument.Builder(Query.__userGroup_input).value(CompiledVariable("input")).build()
    )).selections(__userGroup).build(),
  )
}
