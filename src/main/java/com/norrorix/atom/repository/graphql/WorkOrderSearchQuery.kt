/*
 * Defines one GraphQL query, workOrderSearch, which takes a single WorkOrdersConnectionInput and
 * returns a page of work orders with their preferences, tasks, user groups, budgets and users. The
 * query class gives Apollo the operation id, name and text. It writes its variables through the
 * variables adapter and parses the reply through the response adapter into the nested immutable
 * data classes. rootField supplies the same selection tree as compiled metadata under the root
 * Query type. The companion also has a Data builder that fills a response from a fake resolver, so
 * results can be built without a server.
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
import com.norrorix.atom.repository.graphql.adapter.WorkOrderSearchQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.WorkOrderSearchQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.WorkOrderSearchQuerySelections
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * As a data class, two queries with equal input compare equal and hash alike.
 */
data class WorkOrderSearchQuery(
  val input: WorkOrdersConnectionInput,
) : Query<WorkOrderSearchQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Hands this query to the adapter so it can read input, and passes withDefaultValues through
    // unchanged.
    WorkOrderSearchQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() makes the object adapter read and write a JSON object, and the parsed shape must match
   * the fields selected in OPERATION_DOCUMENT.
   */
  override fun adapter(): Adapter<Data> = WorkOrderSearchQuery_ResponseAdapter.Data.obj()

  /**
   * Names the top-level field "data", types it by the schema's root Query and gives it the
   * selections the response adapter reads.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.norrorix.atom.repository.graphql.type.Query.type
  ).selections(WorkOrderSearchQuerySelections.__root).build()

  /**
   * workOrders is nullable, so a reply whose workOrders is null still parses, and callers must
   * check it before reading totalCount.
   */
  data class Data(
    val workOrders: WorkOrders?,
  ) : Query.Data

  data class WorkOrders(
    val totalCount: Int,
    val workOrders: List<WorkOrder>,
  )

  /**
   * location is typed Any?, so callers must cast it themselves, and dueDate and plannedStartDate
   * may be absent.
   */
  data class WorkOrder(
    val id: String,
    val name: String,
    val statusId: String,
    val priorityId: Int,
    val dueDate: Long?,
    val plannedStartDate: Long?,
    val location: Any?,
    val inventoryAssetName: String?,
    val appointmentsEnabled: Boolean?,
    val preferences: Preferences?,
    val tasks: List<Task>,
  )

  data class Preferences(
    val disableTaskCreation: Boolean?,
    val disableTaskDuplication: Boolean?,
    val dateTimeEnabled: Boolean?,
  )

  data class Task(
    val id: String,
    val name: String,
    val userGroups: List<UserGroup>,
    val users: List<User>,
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

  /**
   * Every user field is non-null here, unlike several work order fields, so each must be present
   * in the reply or parsing fails.
   */
  data class User(
    val id: String,
    val status: TaskUserStatus,
    val firstName: String,
    val lastName: String,
    val photoUrl: String,
    val email: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "42381b16ad8ba3b0f466df346d16ff11029f03800578f4393f35fbd858248262"

    /**
     * name() returns this, and it matches the operation name written inside OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "workOrderSearch"

    /**
     * The minimized GraphQL document.
     * The un-minimized version is:
     *
     * query workOrderSearch($input: WorkOrdersConnectionInput!) {
     *   workOrders(input: $input) {
     *     totalCount
     *     workOrders {
     *       id
     *       name
     *       statusId
     *       priorityId
     *       dueDate
     *       plannedStartDate
     *       location
     *       inventoryAssetName
     *       appointmentsEnabled
     *       preferences {
     *         disableTaskCreation
     *         disableTaskDuplication
     *         dateTimeEnabled
     *       }
     *       tasks {
     *         id
     *         name
     *         userGroups {
     *           id
     *           name
     *           colorId
     *           groupPath
     *           budgets {
     *             id
     *             name
     *             rate
     *             restored
     *           }
     *           userCount
     *         }
     *         users {
     *           id
     *           status
     *           firstName
     *           lastName
     *           photoUrl
     *           email
     *         }
     *       }
     *     }
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String = buildString {
      // Each literal ends at "$" so Kotlin does not read "$input" as a string template, and the
      // next append adds "input", giving the GraphQL variable reference $input.
      append("query workOrderSearch($")
      append("input: WorkOrdersConnectionInput!) { ")
      append("workOrders(input: $")
      append("input) { ")
      append("totalCount workOrders { ")
      // The fields follow the order of the WorkOrder class and are joined by single spaces, as in
      // the one-line form of the query shown in the comment above.
      append("id name statusId priorityId dueDate plannedStartDate location inventoryAssetName appointmentsEnabled preferences ")
      append("{ ")
      append("disableTaskCreation disableTaskDuplication dateTimeEnabled")
      append(" }")
      append(" tasks ")
      append("{ ")
      append("id name userGroups ")
      append("{ ")
      append("id name colorId groupPath budgets ")
      append("{ ")
      append("id name rate restored")
      append(" }")
      append(" userCount")
      append(" }")
      append(" users ")
      append("{ ")
      append("id status firstName lastName photoUrl email")
      append(" }")
      // These four closing braces end, in order, tasks, the work order list, the workOrders(input)
      // field and the query itself.
      append(" }")
      append(" }")
      append(" }")
      append(" }")
    }

    /**
     * Builds a Data for tests, where block sets fields through QueryBuilder and the resolver fills
     * any field left unset, by default from the full schema. It parses through the same response
     * adapter and root selections as a real reply, with "Query" as the root type name.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Query,
        block,
        WorkOrderSearchQuery_ResponseAdapter.Data,
        WorkOrderSearchQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters
    )
  }
}
