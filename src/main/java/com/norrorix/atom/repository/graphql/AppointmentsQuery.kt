/*
 * Defines a GraphQL query that fetches a page of appointments for a `WorkOrdersConnectionInput`.
 * Apollo writes the single `input` variable through the variables adapter and sends
 * `OPERATION_DOCUMENT` with `OPERATION_NAME`. The response adapter then parses the JSON into the
 * nested `Data` classes, from `Appointments` down to `Appointment`, `Task`, `User`/`UserGroup`,
 * `Budget` and `Preferences`. `rootField` gives the same selections in compiled form, and the
 * companion `Data` builder makes fake responses from the schema.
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
import com.norrorix.atom.repository.graphql.adapter.AppointmentsQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.AppointmentsQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.AppointmentsQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * The only variable is `input`; because this is a data class, two queries with equal input compare
 * equal.
 */
data class AppointmentsQuery(
  val `input`: WorkOrdersConnectionInput,
) : Query<AppointmentsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The generated adapter writes `input` under its variable name, passing `withDefaultValues`
    // through unchanged.
    AppointmentsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * Response JSON is read by the generated `Data` adapter, wrapped with `obj()` so it is used as
   * an object adapter.
   */
  override fun adapter(): Adapter<Data> = AppointmentsQuery_ResponseAdapter.Data.obj()

  /**
   * The root is a field named `data` of the schema's `Query` type, carrying the generated
   * selection tree that mirrors `OPERATION_DOCUMENT`.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.norrorix.atom.repository.graphql.type.Query.type
      ).selections(AppointmentsQuerySelections.__root).build()

  /**
   * `appointments` is null when the server returns null for that field.
   */
  data class Data(
    val appointments: Appointments?,
  ) : Query.Data

  /**
   * `totalCount` is read from the server separately from the returned list.
   */
  data class Appointments(
    val totalCount: Int,
    val appointments: List<Appointment>,
  )

  data class Appointment(
    val id: String,
    val name: String,
    val priorityId: Int,
    val statusId: String,
    val location: Any?,
    val dueDate: Long?,
    val inventoryAssetName: String?,
    val tasks: List<Task>,
    val appointmentsEnabled: Boolean?,
    val preferences: Preferences?,
    val plannedStartDate: Long?,
  )

  data class Task(
    val users: List<User>,
    val userGroups: List<UserGroup>,
  )

  data class User(
    val id: String,
    val firstName: String,
    val lastName: String,
    val photoUrl: String,
    val email: String,
  )

  data class UserGroup(
    val id: String,
    val name: String,
    val colorId: Int,
    val groupPath: List<String>,
    val budgets: List<Budget>,
    val userCount: Int?,
  )

  data class Budget(
    val id: String,
    val name: String,
    val rate: Double,
    val restored: Boolean,
  )

  data class Preferences(
    val disableTaskCreation: Boolean?,
    val disableTaskDuplication: Boolean?,
    val dateTimeEnabled: Boolean?,
  )

  companion object {
    /**
     * Returned by `id()` to identify this exact operation.
     */
    const val OPERATION_ID: String =
        "97d6267ab8ce41a6604c75d6a18c109eb86543e066c912542c84b88ac0d704ee"

    const val OPERATION_NAME: String = "appointments"

    /**
     * `${'$'}` emits a literal dollar sign, so `$input` reaches the server instead of being read
     * as a Kotlin template; the getter rebuilds the string on each access.
     */
    val OPERATION_DOCUMENT: String
      get() = "query appointments(${'$'}input: WorkOrdersConnectionInput!) { appointments(input: ${'$'}input) { totalCount appointments { id name priorityId statusId location dueDate inventoryAssetName tasks { users { id firstName lastName photoUrl email } userGroups { id name colorId groupPath budgets { id name rate restored } userCount } } appointmentsEnabled preferences { disableTaskCreation disableTaskDuplication dateTimeEnabled } plannedStartDate } } }"

    /**
     * Builds a `Data` without a server: `block` sets chosen fields, and `resolver` fills the rest
     * from the types in `__Schema.all`. The result is decoded through the same adapter and root
     * selections as real responses.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Query,
        block,
        AppointmentsQuery_ResponseAdapter.Data,
        AppointmentsQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters,
      )
  }
}
