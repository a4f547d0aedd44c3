/*
 * Describes the taskTemplates query: a nullable connection, called with the input variable, that
 * returns a totalCount and a page of task templates. Each template has its settings flags, its
 * users and its user groups, and every group carries one budget object. The private lists are
 * declared innermost first (users and budget, then userGroups, the template list, the connection
 * body and __root), so each is ready when its parent field takes it.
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
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.TaskTemplate
import com.norrorix.atom.repository.graphql.type.TaskTemplatesConnection
import com.norrorix.atom.repository.graphql.type.TaskUserGroup
import com.norrorix.atom.repository.graphql.type.TaskUserGroupBudget
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.User
import com.norrorix.atom.repository.graphql.type.UserRole

/**
 * Field tree of the taskTemplates query, as its document selects it.
 */
public object TaskTemplatesQuerySelections {
  /**
   * Fields of each user on a template, all non-null; role is the UserRole enum and status the
   * TaskUserStatus enum.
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
      name = "email",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "role",
      type = UserRole.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = TaskUserStatus.type.notNull()
    ).build(),
  )

  /**
   * A group's single budget, keyed by budgetId. reopenedWorkOrderIds is [String!]!, so it is
   * present even when empty and never holds null ids.
   */
  private val __budget: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "budgetId",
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
   * Each group attached to a template. budget is a single required object, not a list as in the
   * GetUsers query. userCount is a nullable Int, and groupPath is [String], so both the list and
   * its segments may be null, unlike the [String!]! groupPath selected for user groups in
   * GetUsers.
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
    CompiledField.Builder(
      name = "quantity",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workTime",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "budget",
      type = TaskUserGroupBudget.type.notNull()
    ).selections(__budget).build(),
    CompiledField.Builder(
      name = "userCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "groupPath",
      type = GraphQLString.type.list()
    ).build(),
  )

  /**
   * Fields of one template. Apart from id, name and users, every field is nullable, so the Boolean
   * flags may be absent rather than false. allowedMultiAssetSchemaIds and
   * requiredMultiAssetSchemaIds are [String!], a possibly missing list with no null entries. users
   * is [User!]! while userGroups is [TaskUserGroup!], so only the groups list may be null.
   */
  private val __taskTemplates1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rootSchemaId",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "rootSchemaName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "applicable",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "locationsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "requireAtLeastOneLocation",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "multiAssetsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "allowedMultiAssetSchemaIds",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "requireAtLeastOneMultiAsset",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "requiredMultiAssetSchemaIds",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "users",
      type = User.type.notNull().list().notNull()
    ).selections(__users).build(),
    CompiledField.Builder(
      name = "userGroups",
      type = TaskUserGroup.type.notNull().list()
    ).selections(__userGroups).build(),
  )

  /**
   * Connection body: totalCount and the page of templates, [TaskTemplate!]!.
   */
  private val __taskTemplates: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "taskTemplates",
      type = TaskTemplate.type.notNull().list().notNull()
    ).selections(__taskTemplates1).build(),
  )

  /**
   * Root field bound to the variable input; TaskTemplatesConnection.type has no notNull, so the
   * connection may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskTemplates",
      type = TaskTemplatesConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__taskTemplates_input).value(CompiledVariable("input")).build()
    )).selections(__taskTemplates).build(),
  )
}
