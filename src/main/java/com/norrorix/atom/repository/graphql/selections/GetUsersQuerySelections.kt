/*
 * Describes, as Apollo compiled selections, the field tree that the GetUsers query asks for. The
 * tree starts at a nullable users connection called with the operation variable input, and its
 * totalCount and users list lead down to each user's budgets and user groups. The private lists
 * are leaf-first building blocks: each nested list is passed to the selections of the field one
 * level up. The tree is therefore read from __root down but declared from the top of the object
 * down, so every child list exists when its parent field is built.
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
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.User
import com.norrorix.atom.repository.graphql.type.UserBudget
import com.norrorix.atom.repository.graphql.type.UserGroup
import com.norrorix.atom.repository.graphql.type.UserGroupBudget
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.UsersConnection

/**
 * Field tree of the GetUsers query, as its document selects it.
 */
public object GetUsersQuerySelections {
  /**
   * Fields of each entry in a user's budgets list. It has the same four fields as __budgets1 but
   * is its own list, because it hangs under the UserBudget type rather than UserGroupBudget, so
   * editing one leaves the other unchanged.
   */
  private val __budgets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rate",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "restored",
      type = GraphQLBoolean.type.notNull()
    ).build(),
  )

  /**
   * Fields of each budget inside a user group, attached below by the budgets field of
   * __userGroups.
   */
  private val __budgets1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rate",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "restored",
      type = GraphQLBoolean.type.notNull()
    ).build(),
  )

  /**
   * Fields of each group in a user's userGroups. Type wrappers read outward from the element type:
   * groupPath is GraphQLString.notNull().list().notNull(), that is [String!]!, so neither the list
   * nor any path segment may be null. budgets follows the same pattern for UserGroupBudget.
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
    ).selections(__budgets1).build(),
  )

  /**
   * Fields of each user. level is the only nullable scalar, so a user without a level still
   * parses, and location uses the AnyValue scalar, whose contents are not typed here. budgets and
   * userGroups are list().notNull(), that is [UserBudget]! and [UserGroup]!, so the lists must be
   * present but single entries may be null, unlike the users list one level up.
   */
  private val __users1: List<CompiledSelection> = listOf(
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
      name = "role",
      type = UserRole.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "level",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isActive",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isVerified",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "baseLocation",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "department",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "employeeId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "budgets",
      type = UserBudget.type.list().notNull()
    ).selections(__budgets).build(),
    CompiledField.Builder(
      name = "userGroups",
      type = UserGroup.type.list().notNull()
    ).selections(__userGroups).build(),
  )

  /**
   * Body of the connection: totalCount next to the page of users. The users list is [User!]!, so a
   * page with no users must be an empty list rather than null.
   */
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "users",
      type = User.type.notNull().list().notNull()
    ).selections(__users1).build(),
  )

  /**
   * Entry point: the single root field users, whose input argument is bound to the operation
   * variable named input, so its value comes from the query's variables at run time.
   * UsersConnection.type has no notNull, so the whole result may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "users",
      type = UsersConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__users_input).value(CompiledVariable("input")).build()
    )).selections(__users).build(),
  )
}
