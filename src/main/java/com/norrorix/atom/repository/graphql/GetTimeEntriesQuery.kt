/*
 * Describes the getTimeEntries GraphQL query, which takes one TimeEntriesConnectionInput and
 * returns totals, daily and per-title breakdowns and the matching time entries with their group,
 * budget, work order and task details. Apollo writes the input as the $input variable through
 * serializeVariables, sends the document text or the operation id, and reads the reply into the
 * nested data classes through the response adapter. rootField ties the shared __root selections to
 * the schema's Query type. The companion also builds Data instances from a fake resolver, so tests
 * need no server.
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
import com.norrorix.atom.repository.graphql.adapter.GetTimeEntriesQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetTimeEntriesQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetTimeEntriesQuerySelections.__root
import com.norrorix.atom.repository.graphql.type.PolicyAction
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.TimeEntriesConnectionInput
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * As a data class, two queries with equal input compare equal, and only the input varies between
 * instances.
 */
data class GetTimeEntriesQuery(
  val input: TimeEntriesConnectionInput,
) : Query<GetTimeEntriesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this query itself, so the adapter reads input from it; withDefaultValues is forwarded
    // unchanged.
    GetTimeEntriesQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() turns the object adapter into an Adapter<Data> for the whole response object.
   */
  override fun adapter(): Adapter<Data> = GetTimeEntriesQuery_ResponseAdapter.Data.obj()

  /**
   * The schema Query type is written out in full because the imported name Query here means
   * Apollo's interface that this class implements.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder("data", com.norrorix.atom.repository.graphql.type.Query.type)
          .selections(__root).build()

  /**
   * Holds the single top-level timeEntries field of the query.
   */
  data class Data(
    val timeEntries: TimeEntries,
  ) : Query.Data

  /**
   * Aggregate counts and durations sit beside the lists they summarise.
   */
  data class TimeEntries(
    val totalCount: Int,
    val status: TimeEntryStatus,
    val totalDuration: Long,
    val totalWorkTypes: Int,
    val totalWorkOrders: Int,
    val totalOpenWorkOrders: Int,
    val dailyTotals: List<DailyTotal>,
    val summary: List<Summary>,
    val timeEntries: List<TimeEntry>,
  )

  data class DailyTotal(
    val date: Long,
    val duration: Long,
  )

  data class Summary(
    val title: String,
    val duration: Long,
  )

  /**
   * The id fields are non-null while the linked objects are nullable, so workOrder or task can be
   * null even when workOrderId or taskId is present.
   */
  data class TimeEntry(
    val id: String,
    val userId: String,
    val workOrderId: String,
    val taskId: String,
    val status: TimeEntryStatus,
    val date: Long?,
    val duration: Long?,
    val type: TimeEntryType?,
    val userGroup: UserGroup?,
    val budget: Budget?,
    val workOrder: WorkOrder?,
    val task: Task1?,
    val computedBudgets: List<ComputedBudget>,
  )

  data class UserGroup(
    val id: String,
    val name: String,
    val groupPath: List<String>,
    val timeEntryApprovers: List<TimeEntryApprover>,
  )

  data class TimeEntryApprover(
    val id: String,
  )

  data class Budget(
    val id: String,
    val name: String,
    val rate: Double,
    val restored: Boolean,
    val reopenedWorkOrderIds: List<String>,
  )

  data class WorkOrder(
    val id: String,
    val name: String,
    val statusId: String,
    val dueDate: Long?,
    val inventoryAssetName: String?,
    val completionDate: Long?,
    val completedBy: CompletedBy?,
    val createdBy: CreatedBy?,
    val workTemplate: WorkTemplate?,
    val workTemplateFolderActions: List<PolicyAction>,
    val preferences: Preferences?,
    val tasks: List<Task>,
  )

  /**
   * CompletedBy and CreatedBy have the same fields but stay separate types, one for each field in
   * the selection set.
   */
  data class CompletedBy(
    val id: String,
    val firstName: String,
    val lastName: String,
  )

  data class CreatedBy(
    val id: String,
    val firstName: String,
    val lastName: String,
  )

  data class WorkTemplate(
    val id: String,
    val name: String,
    val isParent: Boolean?,
    val parentId: String?,
  )

  data class Preferences(
    val dateTimeEnabled: Boolean?,
  )

  /**
   * The entry's own task selects only id and name, whereas Task below holds workOrder.tasks and
   * adds isCompleted.
   */
  data class Task1(
    val id: String,
    val name: String,
  )

  /**
   * Unlike Budget, each computed budget carries its own duration and has no reopenedWorkOrderIds.
   */
  data class ComputedBudget(
    val id: String,
    val name: String,
    val rate: Double,
    val duration: Long,
    val restored: Boolean,
  )

  data class Task(
    val id: String,
    val name: String,
    val isCompleted: Boolean,
  )

  companion object {
    const val OPERATION_ID: String =
        "8f76b2f56f247b9092e3af9d8e03a049af6d36873abe3c06a981e6d71acaba69"

    const val OPERATION_NAME: String = "getTimeEntries"

    /**
     * The \$ escapes keep $input literal rather than Kotlin templates. Field names here must stay
     * in step with the data classes and the response adapter, which read the same names.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query getTimeEntries(\$input: TimeEntriesConnectionInput!) { timeEntries(input: \$input) { totalCount status totalDuration totalWorkTypes totalWorkOrders totalOpenWorkOrders dailyTotals { date duration } summary { title duration } timeEntries { id userId workOrderId taskId status date duration type userGroup { id name groupPath timeEntryApprovers { id } } budget { id name rate restored reopenedWorkOrderIds } workOrder { id name statusId dueDate inventoryAssetName completionDate completedBy { id firstName lastName } createdBy { id firstName lastName } workTemplate { id name isParent parentId } workTemplateFolderActions preferences { dateTimeEnabled } tasks { id name isCompleted } } task { id name } computedBudgets { id name rate duration restored } } } }"

    /**
     * Shares its name with the Data class and builds one through buildData, using the same
     * response adapter and __root selections as real replies; values come from block and the
     * resolver, which defaults to one over __Schema.all.
     */
    fun Data(resolver: FakeResolver = DefaultFakeResolver(__Schema.all), block: QueryBuilder.() ->
        Unit = {}) = buildData(com.norrorix.atom.repository.graphql.type.Query, block,
        GetTimeEntriesQuery_ResponseAdapter.Data, __root, "Query", resolver, __CustomScalarAdapters)
  }
}
