package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.TaskUserGroupsAddMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TaskUserGroupsAddMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TaskUserGroupsAddMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TaskUserGroupsAddInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * Add task user groups
 */
data class TaskUserGroupsAddMutation(
  val input: TaskUserGroupsAddInput
) : Mutation<TaskUserGroupsAddMutation.Data> {
  /**
   * Must stay paired with OPERATION_DOCUMENT, since this string identifies that exact document
   * text; change neither without the other.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    TaskUserGroupsAddMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = TaskUserGroupsAddMutation_ResponseAdapter.Data.obj()

  /**
   * Root is named "data" with the Mutation type, and its selections tree must mirror the fields
   * requested in OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = com.apollographql.apollo.api.CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Mutation.type
  ).selections(TaskUserGroupsAddMutationSelections.__root).build()

  companion object {
    const val OPERATION_ID: String =
        "24c27dd0c9a831fb6af846aaa2271ee0b9648a887bbdb3bce6c5e1c422258294"

    // ${'$'} writes a literal dollar sign, so Kotlin does not read $input as a template. The
    // selected fields must match TaskUserGroupsAdd, UserGroup, Budget and the response adapter.
    val OPERATION_DOCUMENT: String =
        "mutation taskUserGroupsAdd(${'$'}input: TaskUserGroupsAddInput!) { taskUserGroupsAdd(input: ${'$'}input) { id name userGroups { userGroupId name colorId quantity budget { budgetId name rate } } } }"

    const val OPERATION_NAME: String = "taskUserGroupsAdd"

    // Builds a test Data through the schema's FakeResolver; fields not set in block get resolver
    // values.
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(com.norrorix.atom.repository.graphql.type.Mutation, block,
        TaskUserGroupsAddMutation_ResponseAdapter.Data, TaskUserGroupsAddMutationSelections.__root,
        "Mutation", resolver, __CustomScalarAdapters)
  }

  /**
   * [UserGroup], a set of users described by a name.
   */
  data class UserGroup(
    /**
     * ID to this [UserGroup]
     */
    val userGroupId: String,
    /**
     * The name of the [UserGroup]
     */
    val name: String,
    /**
     * Color of the [UserGroup]
     */
    val colorId: Int,
    /**
     * The quantity of users that belong to this [UserGroup].
     */
    val quantity: Int,
    /**
     * Budget for each user in quantity
     */
    val budget: Budget
  )

  /**
   * [Budget], a named rate.
   */
  data class Budget(
    /**
     * ID to this [Budget]
     */
    val budgetId: String,
    /**
     * The name of the [Budget]
     */
    val name: String,
    /**
     * The rate of the [Budget]
     */
    val rate: Double
  )

  /**
   * [TaskUserGroupsAdd]
   */
  data class TaskUserGroupsAdd(
    /**
     * ID of the task
     */
    val id: String,
    /**
     * name of the task
     */
    val name: String,
    /**
     * List of [UserGroup] on the task
     */
    val userGroups: List<UserGroup>
  )

  /**
   * taskUserGroupsAdd is nullable, so callers must handle a null result.
   */
  data class Data(
    val taskUserGroupsAdd: TaskUserGroupsAdd?
  ) : Mutation.Data
}
