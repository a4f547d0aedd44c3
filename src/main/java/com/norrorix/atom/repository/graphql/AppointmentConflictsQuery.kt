/*
 * Defines the appointmentConflicts GraphQL query for the Apollo client: it sends one
 * AppointmentConflictsConnectionInput and reads back conflicts, each pairing a user with that
 * user's work orders. Apollo calls serializeVariables to write the request variables and adapter()
 * to parse the response into the nested data classes. rootField() supplies the selection tree for
 * the response. The companion holds the operation's id, text and name, plus a builder for fake
 * Data.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.AppointmentConflictsQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AppointmentConflictsQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AppointmentConflictsQuerySelections
import com.norrorix.atom.repository.graphql.type.AppointmentConflictsConnectionInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

import java.io.IOException

/**
 * Being a data class, two queries with equal input are equal.
 */
data class AppointmentConflictsQuery(
  val input: AppointmentConflictsConnectionInput,
) : Query<AppointmentConflictsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writing the variables is left to the generated variables adapter, and withDefaultValues is
    // passed through unchanged.
    AppointmentConflictsQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * The generated response adapter, wrapped by obj(), turns the response JSON into Data.
   */
  override fun adapter(): Adapter<Data> = AppointmentConflictsQuery_ResponseAdapter.Data.obj()

  /**
   * The root is a field named "data" of the schema's Query type, holding the selections generated
   * for this operation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(selections = AppointmentConflictsQuerySelections.__root).build()

  /**
   * appointmentConflicts is nullable, so callers must handle a null result.
   */
  data class Data(
    val appointmentConflicts: AppointmentConflicts?,
  ) : Query.Data

  data class AppointmentConflicts(
    val appointmentConflicts: List<AppointmentConflict>,
  )

  /**
   * A null workOrders is distinct from an empty list.
   */
  data class AppointmentConflict(
    val user: User,
    val workOrders: List<WorkOrder>?,
  )

  data class User(
    val id: String,
    val firstName: String,
    val lastName: String,
  )

  data class WorkOrder(
    val id: String,
    val name: String,
    val dueDate: Long?,
    val plannedStartDate: Long?,
  )

  companion object {
    const val OPERATION_ID: String = "7787404c4ced3a601012aa92b9f3a4fb648121d3745357da73dcd39852e583a2"

    /**
     * ${'$'} emits a literal dollar sign so Kotlin does not treat $input as string interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query appointmentConflicts(${'$'}input: AppointmentConflictsConnectionInput!) { appointmentConflicts(input: ${'$'}input) { appointmentConflicts { user { id firstName lastName } workOrders { id name dueDate plannedStartDate } } } }"

    const val OPERATION_NAME: String = "appointmentConflicts"

    /**
     * buildData uses the resolver to fill every field that block leaves unset, by default from the
     * types in __Schema.all.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
        block: QueryBuilder.() -> Unit = {}): Data = buildData(com.norrorix.atom.repository.graphql.type.Query.Companion, block,
        AppointmentConflictsQuery_ResponseAdapter.Data,
        AppointmentConflictsQuerySelections.__root, "Query", resolver,
        __CustomScalarAdapters)
  }
}
