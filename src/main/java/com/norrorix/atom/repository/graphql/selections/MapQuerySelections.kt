/*
 * Describes the map query, the largest tree in this package. The nullable map root, called with
 * the input variable, returns clusters, assets, work orders and users side by side, and all but
 * clusters are paired with an optional count. Work orders nest their assignees and user groups one
 * level deeper. The private lists are declared leaf-first (clusters, assets, assignees,
 * userGroups, workOrders, users, then __map), so each nested list exists when its parent field is
 * built.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.MapAsset
import com.norrorix.atom.repository.graphql.type.MapCluster
import com.norrorix.atom.repository.graphql.type.MapData
import com.norrorix.atom.repository.graphql.type.MapUser
import com.norrorix.atom.repository.graphql.type.MapUserGroup
import com.norrorix.atom.repository.graphql.type.MapWorkOrder
import com.norrorix.atom.repository.graphql.type.MapWorkOrderAssignee
import com.norrorix.atom.repository.graphql.type.Query

/**
 * Field tree of the map query, as its document selects it.
 */
public object MapQuerySelections {
  /**
   * A cluster carries an id, an AnyValue location and a count, all non-null.
   */
  private val __clusters: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    ).build(),
  )

  /**
   * The same seven asset fields as the mapAssetsSearch query's list. Each object builds its own
   * list, so changing one does not change the other.
   */
  private val __assets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assetType",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "markerId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mainPhotoFileId",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = Long.type.notNull()
    ).build(),
  )

  /**
   * Assignee of a work order; every field is non-null, including photoUrl and email.
   */
  private val __assignees: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "photoUrl",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * User group of a work order, limited to id, name and colorId.
   */
  private val __userGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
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
  )

  /**
   * Fields of each map work order. The wrapper order matters: assignees and userGroups are
   * notNull().list(), that is [T!], so the list itself may be null while any entries it holds may
   * not. The top-level lists in __map are [T!]! instead. dueDate is required, but plannedStartDate
   * and appointmentsEnabled may be null, and taskCount and assigneeCount are selected separately
   * from the nested lists.
   */
  private val __workOrders: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "inventoryAssetName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "dueDate",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "plannedStartDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "appointmentsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "statusId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "priorityId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isClosed",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "taskCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assigneeCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assignees",
      type = MapWorkOrderAssignee.type.notNull().list()
    ).selections(__assignees).build(),
    CompiledField.Builder(
      name = "userGroups",
      type = MapUserGroup.type.notNull().list()
    ).selections(__userGroups).build(),
  )

  /**
   * Fields of a map user; role here is a plain GraphQLString, not the UserRole enum used by the
   * GetUsers query.
   */
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "role",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "photoUrl",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * The four lists are required, [T!]!, but assetsCount, workOrdersCount and usersCount are
   * nullable Ints, so a response may leave a count out while still sending its list. clusters has
   * no count field.
   */
  private val __map: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clusters",
      type = MapCluster.type.notNull().list().notNull()
    ).selections(__clusters).build(),
    CompiledField.Builder(
      name = "assets",
      type = MapAsset.type.notNull().list().notNull()
    ).selections(__assets).build(),
    CompiledField.Builder(
      name = "assetsCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "workOrders",
      type = MapWorkOrder.type.notNull().list().notNull()
    ).selections(__workOrders).build(),
    CompiledField.Builder(
      name = "workOrdersCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "users",
      type = MapUser.type.notNull().list().notNull()
    ).selections(__users).build(),
    CompiledField.Builder(
      name = "usersCount",
      type = GraphQLInt.type
    ).build(),
  )

  /**
   * Root field map with its input argument bound to the variable input; MapData.type has no
   * notNull, so the whole map may come back null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "map",
      type = MapData.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__map_input).value(CompiledVariable("input")).build()
    )).selections(__map).build(),
  )
}
