/*
 * Describes for Apollo the fields the appointments query selects: a nullable connection with a
 * total count and a list of work order items. Each item carries its tasks, their users and user
 * groups, the groups' budgets, and the work preferences. The longest path is five object levels
 * deep, running __root to __appointments to __appointments1 to __tasks to __userGroups to
 * __budgets, with each level linked by selections(). Only object-typed fields get a nested list;
 * scalars, including the string list groupPath, end the path. Property initializers run top to
 * bottom, so child lists are declared first.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledListType
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.AppointmentsConnection
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long as GraphQLLong
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.TaskConnectionItem
import com.norrorix.atom.repository.graphql.type.TaskUser
import com.norrorix.atom.repository.graphql.type.UserGroup
import com.norrorix.atom.repository.graphql.type.UserGroupBudget
import com.norrorix.atom.repository.graphql.type.WorkOrderConnectionItem
import com.norrorix.atom.repository.graphql.type.WorkPreferences

object AppointmentsQuerySelections {
  /**
   * Selections for each task user. All five fields are wrapped in CompiledNotNullType, so photoUrl
   * and email are declared as never null, unlike many of the optional fields further down.
   */
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    )
    .build(),
    CompiledField.Builder(
      name = "firstName",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "lastName",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "photoUrl",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "email",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build()
  )

  /**
   * Each budget of a user group: id, name, a non-null Float rate and a non-null Boolean restored
   * flag. No field at this level is nullable.
   */
  private val __budgets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "rate",
      type = CompiledNotNullType(ofType = GraphQLFloat.type)
    )
    .build(),
    CompiledField.Builder(
      name = "restored",
      type = CompiledNotNullType(ofType = GraphQLBoolean.type)
    )
    .build()
  )

  /**
   * Selections for each user group. groupPath is [String!]!, a non-null list of non-null strings,
   * and as a scalar list it takes no selections. budgets is a list of UserGroupBudget objects and
   * so points at __budgets. userCount is the only nullable field in the group.
   */
  private val __userGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "colorId",
      type = CompiledNotNullType(ofType = GraphQLInt.type)
    )
    .build(),
    CompiledField.Builder(
      name = "groupPath",
      type = CompiledNotNullType(ofType = CompiledListType(ofType =
          CompiledNotNullType(ofType = GraphQLString.type)))
    )
    .build(),
    CompiledField.Builder(
      name = "budgets",
      type = CompiledNotNullType(ofType = CompiledListType(ofType =
          CompiledNotNullType(ofType = UserGroupBudget.type)))
    )
    .selections(__budgets)
    .build(),
    CompiledField.Builder(
      name = "userCount",
      type = GraphQLInt.type
    )
    .build()
  )

  /**
   * Each task contributes only its assignees. users and userGroups are both typed as non-null
   * lists of non-null items, so by the schema a task with no assignees has empty lists, not null.
   */
  private val __tasks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "users",
      type = CompiledNotNullType(ofType = CompiledListType(ofType =
          CompiledNotNullType(ofType = TaskUser.type)))
    )
    .selections(__users)
    .build(),
    CompiledField.Builder(
      name = "userGroups",
      type = CompiledNotNullType(ofType = CompiledListType(ofType =
          CompiledNotNullType(ofType = UserGroup.type)))
    )
    .selections(__userGroups)
    .build()
  )

  /**
   * Work preference flags. All three are nullable Booleans, so a missing value is distinct from
   * false.
   */
  private val __preferences: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "disableTaskCreation",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "disableTaskDuplication",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "dateTimeEnabled",
      type = GraphQLBoolean.type
    )
    .build()
  )

  /**
   * Fields of each work order item. Five are non-null: id, name, the Int priorityId, the String
   * statusId, and tasks; the rest may be null. location uses the AnyValue scalar, so no selection
   * set describes its inner structure. preferences is a nullable object, so __preferences applies
   * only when it is present.
   */
  private val __appointments1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    )
    .build(),
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "priorityId",
      type = CompiledNotNullType(ofType = GraphQLInt.type)
    )
    .build(),
    CompiledField.Builder(
      name = "statusId",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    )
    .build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type
    )
    .build(),
    CompiledField.Builder(
      name = "dueDate",
      type = GraphQLLong.type
    )
    .build(),
    CompiledField.Builder(
      name = "inventoryAssetName",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "tasks",
      type = CompiledNotNullType(ofType = CompiledListType(ofType =
          CompiledNotNullType(ofType = TaskConnectionItem.type)))
    )
    .selections(__tasks)
    .build(),
    CompiledField.Builder(
      name = "appointmentsEnabled",
      type = GraphQLBoolean.type
    )
    .build(),
    CompiledField.Builder(
      name = "preferences",
      type = WorkPreferences.type
    )
    .selections(__preferences)
    .build(),
    CompiledField.Builder(
      name = "plannedStartDate",
      type = GraphQLLong.type
    )
    .build()
  )

  /**
   * The connection's two fields: a non-null Int totalCount and the appointments list, typed
   * [WorkOrderConnectionItem!]!. The list's item selections live in __appointments1, which carries
   * a suffix because this list already uses the field's name.
   */
  private val __appointments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = CompiledNotNullType(ofType = GraphQLInt.type)
    )
    .build(),
    CompiledField.Builder(
      name = "appointments",
      type = CompiledNotNullType(ofType = CompiledListType(ofType =
          CompiledNotNullType(ofType = WorkOrderConnectionItem.type)))
    )
    .selections(__appointments1)
    .build()
  )

  /**
   * Nullable root field whose input argument is bound to the operation variable named input, so
   * the same selection tree serves any input value.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "appointments",
      type = AppointmentsConnection.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(Query.__appointments_input)
        .value(CompiledVariable("input"))
        .build()
    ))
    .selections(__appointments)
    .build()
  )
}
