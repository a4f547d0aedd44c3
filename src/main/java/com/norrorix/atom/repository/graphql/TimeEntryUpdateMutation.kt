/*
 * Defines a GraphQL mutation that sends one TimeEntryUpdate input and reads back the updated time
 * entry. Apollo calls serializeVariables to write the input as JSON variables and sends the
 * document text. It then parses the reply with adapter(), which builds Data and its nested
 * classes. rootField exposes the same selection tree as compiled metadata, and the companion's
 * Data function builds fake responses without a server.
 */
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
import com.norrorix.atom.repository.graphql.adapter.TimeEntryUpdateMutation_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.TimeEntryUpdateMutation_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.TimeEntryUpdateMutationSelections
import com.norrorix.atom.repository.graphql.type.MutationBuilder
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The input is the only state, so two instances with equal inputs are equal and hash alike.
 */
data class TimeEntryUpdateMutation(
  val input: com.norrorix.atom.repository.graphql.type.TimeEntryUpdate,
) : Mutation<TimeEntryUpdateMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The withDefaultValues flag is passed through unchanged, leaving the generated variables
    // adapter to decide whether schema defaults are written.
    TimeEntryUpdateMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the field adapter so it reads the reply as a JSON object.
   */
  public override fun adapter(): Adapter<Data> =
      TimeEntryUpdateMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" and typed as Mutation, and its selections must match the fields
   * requested in OPERATION_DOCUMENT.
   */
  public override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.norrorix.atom.repository.graphql.type.Mutation.type
      ).selections(TimeEntryUpdateMutationSelections.__root).build()

  public data class Data(
    public val timeEntryUpdate: TimeEntryUpdate,
  ) : Mutation.Data

  /**
   * Nullability follows the selection: the four ids and computedBudgets are required, while date,
   * duration, userGroup, type and budget may come back null.
   */
  public data class TimeEntryUpdate(
    public val id: String,
    public val userId: String,
    public val workOrderId: String,
    public val taskId: String,
    public val date: Long?,
    public val duration: Long?,
    public val userGroup: UserGroup?,
    public val type: TimeEntryType?,
    public val budget: Budget?,
    public val computedBudgets: List<ComputedBudget>,
  )

  public data class UserGroup(
    public val id: String,
    public val name: String,
    public val groupPath: List<String?>,
  )

  public data class Budget(
    public val id: String,
    public val name: String,
    public val rate: Double,
    public val restored: Boolean,
  )

  public data class ComputedBudget(
    public val id: String,
    public val name: String,
    public val duration: Long,
    public val rate: Double,
    public val restored: Boolean,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "034feed5758c361b4e08bd6595973a1698ec4517a91ad550f320ec79d183758c"

    public val OPERATION_DOCUMENT: String
      get() =
          "mutation timeEntryUpdate(${'$'}input: TimeEntryUpdate!) { timeEntryUpdate(input: ${'$'}input) { id userId workOrderId taskId date duration userGroup { id name groupPath } type budget { id name rate restored } computedBudgets { id name duration rate restored } } }"

    public const val OPERATION_NAME: String = "timeEntryUpdate"

    /**
     * This builds a Data value from the schema. Fields set in block are used as given, and the
     * resolver supplies values for everything left unset.
     */
    public fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: MutationBuilder.() -> Unit = {},
    ): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Mutation,
      block,
      TimeEntryUpdateMutation_ResponseAdapter.Data,
      TimeEntryUpdateMutationSelections.__root,
      "Mutation",
      resolver,
      __CustomScalarAdapters,
    )
  }
}
