/*
 * Describes, as Apollo compiled selections, the response shape of the taskUserGroupsAdd mutation.
 * The lists nest bottom-up: the budget fields sit inside each user group, the user groups sit
 * inside the returned task, and the task hangs off the single root field. Each private list is
 * declared before the list that uses it. Kotlin object properties initialize in textual order, so
 * a list that referred to one declared further down would read it before it was set.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.Task
import com.norrorix.atom.repository.graphql.type.TaskUserGroup
import com.norrorix.atom.repository.graphql.type.TaskUserGroupBudget

/**
 * Holds only immutable selection lists built once when the object is first accessed.
 */
public object TaskUserGroupsAddMutationSelections {
  /**
   * Budget attached to each user group; budgetId, name and rate are all declared non-null, so only
   * the surrounding objects can be absent.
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
  )

  /**
   * Fields read for each task user group; budget is a non-null object whose sub-fields come from
   * __budget above.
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
      name = "budget",
      type = TaskUserGroupBudget.type.notNull()
    )
      .selections(__budget)
      .build(),
  )

  /**
   * Fields of the returned task; userGroups is typed as a non-null list of non-null groups, so it
   * may be empty but neither the list nor any entry is typed nullable.
   */
  private val __taskUserGroupsAdd: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "userGroups",
      type = TaskUserGroup.type.notNull().list().notNull()
    )
      .selections(__userGroups)
      .build(),
  )

  /**
   * Single root field, whose input argument is bound to the operation's "input" variable; its Task
   * type is nullable, unlike the inner fields, so the whole mutation result can be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskUserGroupsAdd",
      type = Task.type
    )
      .arguments(listOf(
        CompiledArgument.Builder(Mutation.__taskUserGroupsAdd_input)
          .value(CompiledVariable("input")).build()
      ))
      .selections(__taskUserGroupsAdd)
      .build(),
  )
}
