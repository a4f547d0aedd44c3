/*
 * Describes the monthlyAppointments GraphQL query to the Apollo Kotlin runtime. The runtime reads
 * the document, name and id from the companion constants and writes the one input variable through
 * the generated variables adapter. It parses the response into Data with the response adapter,
 * while rootField exposes the same compiled selections. Data holds a nullable MonthlyAppointments
 * with a total count and per-date work-order counts. The companion Data function builds fake Data
 * for tests, filling unset fields from the schema through a resolver.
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
import com.norrorix.atom.repository.graphql.adapter.MonthlyAppointmentsQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.MonthlyAppointmentsQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.MonthlyAppointmentsQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The document declares input as WorkOrdersConnectionInput!, so the server treats a missing value
 * as an error.
 */
data class MonthlyAppointmentsQuery(
  val input: WorkOrdersConnectionInput
) : Query<MonthlyAppointmentsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writing input to JSON is left to the generated adapter, and withDefaultValues is passed
    // through unchanged.
    MonthlyAppointmentsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = MonthlyAppointmentsQuery_ResponseAdapter.Data.obj()

  /**
   * Pairs the Query root type with the selection tree the response adapter relies on, so the
   * runtime can walk the response field by field.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(MonthlyAppointmentsQuerySelections.__root).build()

  /**
   * Because monthlyAppointments is nullable, a null field in the response gives Data with null
   * here instead of failing to parse.
   */
  data class Data(
    val monthlyAppointments: MonthlyAppointments?
  ) : Query.Data

  data class MonthlyAppointments(
    val totalCount: Int,
    val appointments: List<Appointment>
  )

  /**
   * Each entry pairs a date with its count; totalCount on the parent is read from the response and
   * is not computed from this list.
   */
  data class Appointment(
    val date: Long,
    val totalWorkOrderCount: Int
  )

  companion object {
    const val OPERATION_ID: String =
        "5c286175e7687cade1cec31063ff83167b456e52b222d5510b3cbdf6fbfabbb5"

    /**
     * The ${'$'} template writes a literal dollar sign, so $input reaches the server instead of
     * being read as Kotlin string interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query monthlyAppointments(${'$'}input: WorkOrdersConnectionInput!) { monthlyAppointments(input: ${'$'}input) { totalCount appointments { date totalWorkOrderCount } } }"

    const val OPERATION_NAME: String = "monthlyAppointments"

    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: QueryBuilder.() -> kotlin.Unit = {}): Data = buildData(com.norrorix.atom.repository.graphql.type.Query, block, MonthlyAppointmentsQuery_ResponseAdapter.Data, MonthlyAppointmentsQuerySelections.__root, "Query", resolver, __CustomScalarAdapters)
  }
}
