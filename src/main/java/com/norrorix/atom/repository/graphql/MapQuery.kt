/*
 * Defines one GraphQL query that fetches map content for a single MapInput: clusters, assets, work
 * orders and users, each with an optional count. Apollo calls id(), document() and name() to send
 * the operation and serializeVariables() to write the input. It then uses adapter() to parse the
 * JSON reply into the nested Data classes, whose fields mirror the selection set in the document.
 * rootField() exposes the same selection tree for normalized caching, and the companion's Data()
 * builds fake replies for tests.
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
import com.norrorix.atom.repository.graphql.adapter.MapQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.MapQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.MapQuerySelections
import com.norrorix.atom.repository.graphql.type.MapInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

data class MapQuery(
  val input: MapInput
) : Query<MapQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The input property is written as the $input variable that OPERATION_DOCUMENT declares.
    MapQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = MapQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    // The root field is named "data" and typed as the schema's Query type, and its selections must
    // cover the same fields that OPERATION_DOCUMENT requests.
    return CompiledField.Builder("data", com.norrorix.atom.repository.graphql.type.Query.type)
    .selections(MapQuerySelections.__root)
    .build()
  }

  /**
   * map is nullable, so a null map in the reply parses as Data(map = null) rather than failing.
   */
  data class Data(
    val map: Map?,
  ) : Query.Data

  /**
   * The lists are never null, but each count may be null on its own, so a count can't be taken
   * from the list size.
   */
  data class Map(
    val clusters: List<Cluster>,
    val assets: List<Asset>,
    val assetsCount: Int?,
    val workOrders: List<WorkOrder>,
    val workOrdersCount: Int?,
    val users: List<User>,
    val usersCount: Int?,
  )

  /**
   * location is typed Any, so readers must cast it to whatever shape the adapter produced.
   */
  data class Cluster(
    val id: String,
    val location: Any,
    val count: Int,
  )

  data class Asset(
    val id: String,
    val name: String,
    val location: Any,
    val assetType: String,
    val markerId: Int,
    val mainPhotoFileId: String?,
    val updatedDate: Long,
  )

  /**
   * A null assignees or userGroups value differs from an empty list, and plannedStartDate may be
   * absent while dueDate is always set.
   */
  data class WorkOrder(
    val id: String,
    val name: String,
    val inventoryAssetName: String?,
    val dueDate: Long,
    val plannedStartDate: Long?,
    val appointmentsEnabled: Boolean?,
    val location: Any,
    val statusId: Int,
    val priorityId: Int,
    val isClosed: Boolean,
    val taskCount: Int,
    val assigneeCount: Int,
    val assignees: List<Assignee>?,
    val userGroups: List<UserGroup>?,
  )

  data class Assignee(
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
  )

  data class User(
    val id: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val location: Any,
    val role: String,
    val photoUrl: String,
  )

  companion object {
    const val OPERATION_ID: String = "5b762c37052ba73df8ff1751769add23a0884181391d721d7018eb13a9341478"

    val OPERATION_DOCUMENT: String
      get() = "query map(\$input: MapInput!) { map(input: \$input) { clusters { id location count } assets { id name location assetType markerId mainPhotoFileId updatedDate } assetsCount workOrders { id name inventoryAssetName dueDate plannedStartDate appointmentsEnabled location statusId priorityId isClosed taskCount assigneeCount assignees { id firstName lastName photoUrl email } userGroups { id name colorId } } workOrdersCount users { id email firstName lastName location role photoUrl } usersCount } }"

    const val OPERATION_NAME: String = "map"

    /**
     * The resolver fills every field the block leaves unset with schema-based fake values. The
     * result is then built through the same response adapter and selections as a real reply.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
      com.norrorix.atom.repository.graphql.type.Query,
      block,
      MapQuery_ResponseAdapter.Data,
      MapQuerySelections.__root,
      "Query",
      resolver,
      __CustomScalarAdapters
    )
  }
}
