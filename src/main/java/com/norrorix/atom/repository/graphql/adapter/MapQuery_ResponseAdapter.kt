/*
 * Converts the JSON response of MapQuery into the MapQuery model classes and writes those classes
 * back out as JSON, with one adapter object per selection level. Reading runs from Data, which
 * hands the "map" object to Map, and Map hands each element of its clusters, assets, workOrders
 * and users arrays to Cluster, Asset, WorkOrder and User. WorkOrder nests Assignee and UserGroup
 * the same way. Every fromJson collects values into local nullable variables while the reader
 * yields listed field names, then builds the model and throws through missingField when a required
 * value never arrived. Each toJson emits its fields in the same order as its name table, and the
 * objects hold no state beyond those tables.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.MapQuery

/**
 * Groups the adapters as nested singletons that refer to one another by name, so Map resolves
 * Cluster, Asset, WorkOrder and User from this scope, and WorkOrder resolves Assignee and
 * UserGroup.
 */
public object MapQuery_ResponseAdapter {
  /**
   * Adapter for the top-level result, whose single field holds the map selection.
   */
  object Data : Adapter<MapQuery.Data> {
    /**
     * selectName returns the position of a matched name in this list, so each index here must stay
     * equal to the number of its when branch in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "map"
    )

    /**
     * Reads fields until selectName reports no further listed name. Because the Map adapter is
     * wrapped in nullable(), a JSON null and an absent "map" key both leave _map null and produce
     * Data(map = null) instead of an error, unlike the required fields of the nested adapters.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapQuery.Data {
      var _map: MapQuery.Map? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() makes the reader enter and leave the JSON object around Map.fromJson, so Map
          // itself only deals with field names and values.
          0 -> _map = Map.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return MapQuery.Data(
        map = _map
      )
    }

    /**
     * Writes only the "map" name and its value, so the caller must already have opened the
     * surrounding JSON object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MapQuery.Data) {
      writer.name("map")
      Map.obj().nullable().toJson(writer, customScalarAdapters, value.map)

    }
  }

  /**
   * Adapter for the map selection, which holds four arrays and three optional totals.
   */
  object Map : Adapter<MapQuery.Map> {
    /**
     * Indices 0 to 6 drive the when in fromJson. Reordering these names without renumbering the
     * branches would, for example, give "assetsCount" index 0 and parse its number with the
     * Cluster list adapter.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "clusters",
      "assets",
      "assetsCount",
      "workOrders",
      "workOrdersCount",
      "users",
      "usersCount"
    )

    /**
     * Each local starts null and takes the value of its matching key, and a repeated key
     * overwrites the earlier value. For the totals, an explicit JSON null and an absent key end
     * the same way, with a null total in the result.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapQuery.Map {
      var _clusters: List<MapQuery.Cluster>? = null
      var _assets: List<MapQuery.Asset>? = null
      var _assetsCount: Int? = null
      var _workOrders: List<MapQuery.WorkOrder>? = null
      var _workOrdersCount: Int? = null
      var _users: List<MapQuery.User>? = null
      var _usersCount: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies the Cluster object adapter to every element, so
          // an empty array yields an empty list rather than null, which still passes the required
          // check below.
          0 -> _clusters = Cluster.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _assets = Asset.obj().list().fromJson(reader, customScalarAdapters)
          // NullableIntAdapter accepts a JSON null for this total, unlike the IntAdapter used for
          // required integers in the other adapters.
          2 -> _assetsCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _workOrders = WorkOrder.obj().list().fromJson(reader, customScalarAdapters)
          4 -> _workOrdersCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _users = User.obj().list().fromJson(reader, customScalarAdapters)
          6 -> _usersCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // The four lists are required. If, for example, the response omits "users", _users is still
      // null here and missingField, which returns Nothing and so must throw, aborts the whole
      // parse. The three totals pass through as read.
      return MapQuery.Map(
        clusters = _clusters ?: missingField(reader, "clusters"),
        assets = _assets ?: missingField(reader, "assets"),
        assetsCount = _assetsCount,
        workOrders = _workOrders ?: missingField(reader, "workOrders"),
        workOrdersCount = _workOrdersCount,
        users = _users ?: missingField(reader, "users"),
        usersCount = _usersCount
      )
    }

    /**
     * Emits all seven fields in table order and writes a JSON null for a missing total instead of
     * leaving the key out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MapQuery.Map) {
      writer.name("clusters")
      Cluster.obj().list().toJson(writer, customScalarAdapters, value.clusters)

      writer.name("assets")
      Asset.obj().list().toJson(writer, customScalarAdapters, value.assets)

      writer.name("assetsCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.assetsCount)

      writer.name("workOrders")
      WorkOrder.obj().list().toJson(writer, customScalarAdapters, value.workOrders)

      writer.name("workOrdersCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.workOrdersCount)

      writer.name("users")
      User.obj().list().toJson(writer, customScalarAdapters, value.users)

      writer.name("usersCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.usersCount)

    }
  }

  /**
   * Adapter for one cluster entry, with an identifier, a location of open shape and a required
   * count.
   */
  object Cluster : Adapter<MapQuery.Cluster> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "location",
      "count"
    )

    /**
     * For {"count":3,"id":"c1"}, selectName returns 2 and then 0, so _count becomes 3 and _id
     * becomes "c1". The loop then ends with _location still null, and the missingField call below
     * throws for "location".
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapQuery.Cluster {
      var _id: String? = null
      var _location: Any? = null
      var _count: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter reads the location as plain Kotlin maps, lists and primitives without
          // checking its structure, and a JSON null here also fails the required check below.
          1 -> _location = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return MapQuery.Cluster(
        id = _id ?: missingField(reader, "id"),
        location = _location ?: missingField(reader, "location"),
        count = _count ?: missingField(reader, "count")
      )
    }

    /**
     * Writes the three fields in table order, and AnyAdapter writes the location back in whatever
     * structure was read.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MapQuery.Cluster) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("location")
      AnyAdapter.toJson(writer, customScalarAdapters, value.location)

      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)

    }
  }

  /**
   * Adapter for one entry of the assets array; of its seven fields only mainPhotoFileId is
   * optional.
   */
  object Asset : Adapter<MapQuery.Asset> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "location",
      "assetType",
      "markerId",
      "mainPhotoFileId",
      "updatedDate"
    )

    /**
     * Reads seven fields, and updatedDate is a custom scalar, so its value comes through the
     * adapter registered in customScalarAdapters rather than a built-in one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapQuery.Asset {
      var _id: String? = null
      var _name: String? = null
      var _location: Any? = null
      var _assetType: String? = null
      var _markerId: Int? = null
      var _mainPhotoFileId: String? = null
      var _updatedDate: Long? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _location = AnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> _assetType = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _markerId = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _mainPhotoFileId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // responseAdapterFor looks up the adapter registered for the Long scalar type from the
          // type package, which turns the JSON value into a Long. The lookup is repeated on every
          // read of this field.
          6 -> _updatedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // Six of the seven fields are required, and a missing mainPhotoFileId is allowed and stays
      // null.
      return MapQuery.Asset(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        location = _location ?: missingField(reader, "location"),
        assetType = _assetType ?: missingField(reader, "assetType"),
        markerId = _markerId ?: missingField(reader, "markerId"),
        mainPhotoFileId = _mainPhotoFileId,
        updatedDate = _updatedDate ?: missingField(reader, "updatedDate")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MapQuery.Asset) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("location")
      AnyAdapter.toJson(writer, customScalarAdapters, value.location)

      writer.name("assetType")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetType)

      writer.name("markerId")
      IntAdapter.toJson(writer, customScalarAdapters, value.markerId)

      writer.name("mainPhotoFileId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mainPhotoFileId)

      writer.name("updatedDate")
      // Writing uses the same registered scalar adapter as reading, so the written form of
      // updatedDate matches what fromJson reads.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.updatedDate)

    }
  }

  /**
   * Adapter for one work order, the widest selection here with fourteen fields, two of which are
   * nested arrays.
   */
  object WorkOrder : Adapter<MapQuery.WorkOrder> {
    /**
     * Indices 0 to 13 match the branches in fromJson. A new field needs a name here, a local, a
     * branch with the next index and a constructor argument.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "inventoryAssetName",
      "dueDate",
      "plannedStartDate",
      "appointmentsEnabled",
      "location",
      "statusId",
      "priorityId",
      "isClosed",
      "taskCount",
      "assigneeCount",
      "assignees",
      "userGroups"
    )

    /**
     * Locals for required and optional fields look alike; only the constructor call below decides
     * which ones go through missingField.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapQuery.WorkOrder {
      var _id: String? = null
      var _name: String? = null
      var _inventoryAssetName: String? = null
      var _dueDate: Long? = null
      var _plannedStartDate: Long? = null
      var _appointmentsEnabled: Boolean? = null
      var _location: Any? = null
      var _statusId: Int? = null
      var _priorityId: Int? = null
      var _isClosed: Boolean? = null
      var _taskCount: Int? = null
      var _assigneeCount: Int? = null
      var _assignees: List<MapQuery.Assignee>? = null
      var _userGroups: List<MapQuery.UserGroup>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _inventoryAssetName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // dueDate is read without nullable() and is required in the constructor.
          // plannedStartDate on the next line wraps the same scalar adapter in nullable(), so a
          // JSON null there becomes null before the scalar adapter sees it.
          3 -> _dueDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          4 -> _plannedStartDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          5 -> _appointmentsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _location = AnyAdapter.fromJson(reader, customScalarAdapters)
          7 -> _statusId = IntAdapter.fromJson(reader, customScalarAdapters)
          8 -> _priorityId = IntAdapter.fromJson(reader, customScalarAdapters)
          9 -> _isClosed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> _taskCount = IntAdapter.fromJson(reader, customScalarAdapters)
          11 -> _assigneeCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // Unlike the arrays in Map, assignees and userGroups are wrapped in nullable(), so a
          // JSON null yields a null list and an absent key leaves it null too; both reach the
          // model unchecked.
          12 -> _assignees = Assignee.obj().list().nullable().fromJson(reader, customScalarAdapters)
          13 -> _userGroups = UserGroup.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // The nine required fields are checked in argument order, so when several are absent the
      // exception names the first of them in this list, id before name and so on.
      return MapQuery.WorkOrder(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        inventoryAssetName = _inventoryAssetName,
        dueDate = _dueDate ?: missingField(reader, "dueDate"),
        plannedStartDate = _plannedStartDate,
        appointmentsEnabled = _appointmentsEnabled,
        location = _location ?: missingField(reader, "location"),
        statusId = _statusId ?: missingField(reader, "statusId"),
        priorityId = _priorityId ?: missingField(reader, "priorityId"),
        isClosed = _isClosed ?: missingField(reader, "isClosed"),
        taskCount = _taskCount ?: missingField(reader, "taskCount"),
        assigneeCount = _assigneeCount ?: missingField(reader, "assigneeCount"),
        assignees = _assignees,
        userGroups = _userGroups
      )
    }

    /**
     * Writes the fourteen fields in table order, and the optional ones go through nullable
     * adapters that write a JSON null for a null value.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MapQuery.WorkOrder) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("inventoryAssetName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.inventoryAssetName)

      writer.name("dueDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.dueDate)

      writer.name("plannedStartDate")
      // nullable() writes null for a missing plannedStartDate without calling the Long scalar
      // adapter.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.plannedStartDate)

      writer.name("appointmentsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.appointmentsEnabled)

      writer.name("location")
      AnyAdapter.toJson(writer, customScalarAdapters, value.location)

      writer.name("statusId")
      IntAdapter.toJson(writer, customScalarAdapters, value.statusId)

      writer.name("priorityId")
      IntAdapter.toJson(writer, customScalarAdapters, value.priorityId)

      writer.name("isClosed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isClosed)

      writer.name("taskCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.taskCount)

      writer.name("assigneeCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.assigneeCount)

      writer.name("assignees")
      Assignee.obj().list().nullable().toJson(writer, customScalarAdapters, value.assignees)

      writer.name("userGroups")
      UserGroup.obj().list().nullable().toJson(writer, customScalarAdapters, value.userGroups)

    }
  }

  /**
   * Adapter for one element of a work order's assignees array; all five string fields are
   * required, including photoUrl and email.
   */
  object Assignee : Adapter<MapQuery.Assignee> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "firstName",
      "lastName",
      "photoUrl",
      "email"
    )

    /**
     * An assignee object carrying only id, firstName and lastName leaves _photoUrl null, so the
     * constructor call throws through missingField for "photoUrl" and the enclosing
     * WorkOrder.fromJson fails with it.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapQuery.Assignee {
      var _id: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _photoUrl: String? = null
      var _email: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _email = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return MapQuery.Assignee(
        id = _id ?: missingField(reader, "id"),
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName"),
        photoUrl = _photoUrl ?: missingField(reader, "photoUrl"),
        email = _email ?: missingField(reader, "email")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MapQuery.Assignee) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)

      writer.name("email")
      StringAdapter.toJson(writer, customScalarAdapters, value.email)

    }
  }

  /**
   * Adapter for one entry of the map's users array, with seven required fields including an
   * untyped location.
   */
  object User : Adapter<MapQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "email",
      "firstName",
      "lastName",
      "location",
      "role",
      "photoUrl"
    )

    /**
     * Has the same loop shape as Asset, but every field here is required, so any one of the seven
     * being absent aborts the parse.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapQuery.User {
      var _id: String? = null
      var _email: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _location: Any? = null
      var _role: String? = null
      var _photoUrl: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _email = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _location = AnyAdapter.fromJson(reader, customScalarAdapters)
          5 -> _role = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return MapQuery.User(
        id = _id ?: missingField(reader, "id"),
        email = _email ?: missingField(reader, "email"),
        firstName = _firstName ?: missingField(reader, "firstName"),
        lastName = _lastName ?: missingField(reader, "lastName"),
        location = _location ?: missingField(reader, "location"),
        role = _role ?: missingField(reader, "role"),
        photoUrl = _photoUrl ?: missingField(reader, "photoUrl")
      )
    }

    /**
     * Writes the fields in table order, and the location goes back out through AnyAdapter in
     * whatever structure fromJson produced.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MapQuery.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("email")
      StringAdapter.toJson(writer, customScalarAdapters, value.email)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("location")
      AnyAdapter.toJson(writer, customScalarAdapters, value.location)

      writer.name("role")
      StringAdapter.toJson(writer, customScalarAdapters, value.role)

      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)

    }
  }

  /**
   * Adapter for one element of a work order's userGroups array, where colorId is a required
   * integer.
   */
  object UserGroup : Adapter<MapQuery.UserGroup> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "colorId"
    )

    /**
     * For {"id":"g1","name":"Crew"}, the loop ends with _colorId null, and the missingField call
     * for "colorId" throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapQuery.UserGroup {
      var _id: String? = null
      var _name: String? = null
      var _colorId: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return MapQuery.UserGroup(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        colorId = _colorId ?: missingField(reader, "colorId")
      )
    }

    /**
     * Writes id, name and colorId in table order. The enclosing JSON object is opened by the obj()
     * wrapper used in WorkOrder.toJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MapQuery.UserGroup) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

    }
  }
}
