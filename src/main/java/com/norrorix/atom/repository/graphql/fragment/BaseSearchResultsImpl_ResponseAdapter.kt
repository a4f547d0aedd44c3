/*
 * Converts the JSON of a search-results fragment into BaseSearchResults model objects and writes
 * those objects back out, using one Apollo Adapter per nested type. The top-level
 * BaseSearchResults adapter reads three optional lists and hands each element to the Asset,
 * WorkOrder or User adapter. Asset in turn delegates to Ancestor, Location, Grant and Budget, and
 * Grant and Location call the generated enum adapters. Every fromJson collects fields into local
 * nullable variables by matching keys against its RESPONSE_NAMES, leaves the loop on an index it
 * has no branch for, then calls missingField for each required field still null. The adapters hold
 * no state beyond their constant name lists.
 */
package com.norrorix.atom.repository.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.type.GrantType
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.adapter.GrantType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.LocationType_ResponseAdapter

// The fragment model is referenced by its full name because the nested BaseSearchResults adapter shadows it
@Suppress("unused", "RedundantUnit", "RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object BaseSearchResultsImpl_ResponseAdapter {

  /**
   * Adapter for an ancestor entry inside an asset; both of its fields are required strings.
   */
  object Ancestor : Adapter<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Ancestor> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Ancestor {
      // Locals start null so the checks after the loop can tell which required keys never
      // appeared.
      var id: String? = null
      var name: String? = null
      while (true) {
        // selectName returns the position of the current key in RESPONSE_NAMES, so the branch
        // numbers must match that list's order; a key of name, for example, gives 1. Any other
        // result ends the loop. If a key appears twice, the later value overwrites the earlier
        // one.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws rather than returning, so reaching the constructor means id and name
      // are both set and can be passed as non-null.
      if (id == null) {
        missingField(reader, "id")
      }
      if (name == null) {
        missingField(reader, "name")
      }
      return com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Ancestor(
        id = id,
        name = name
      )
    }

    /**
     * Writes only names and values; the enclosing object must already be open on the writer, which
     * obj() arranges when this adapter is used for the ancestors list.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Ancestor) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    /**
     * The order here defines the index numbers used by the when branches in fromJson, so adding or
     * reordering a name means renumbering those branches.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
    )
  }

  /**
   * Adapter for a work-order search hit: two required strings and a required integer status.
   */
  object WorkOrder : Adapter<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.WorkOrder> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.WorkOrder {
      var id: String? = null
      var name: String? = null
      var statusId: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // statusId is read with the non-nullable IntAdapter, and its absence is caught by the
          // check after the loop.
          2 -> statusId = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (id == null) {
        missingField(reader, "id")
      }
      if (name == null) {
        missingField(reader, "name")
      }
      // The checks run in declaration order, so when several fields are missing, the error names
      // the first absent one of id, name and statusId.
      if (statusId == null) {
        missingField(reader, "statusId")
      }
      return com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.WorkOrder(
        id = id,
        name = name,
        statusId = statusId
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.WorkOrder) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("statusId")
      IntAdapter.toJson(writer, customScalarAdapters, value.statusId)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "statusId",
    )
  }

  /**
   * Adapter for a user search hit; all five string fields, photoUrl included, are required, and
   * each absent one fails through missingField.
   */
  object User : Adapter<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.User> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.User {
      var id: String? = null
      var firstName: String? = null
      var lastName: String? = null
      var email: String? = null
      var photoUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> email = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (id == null) {
        missingField(reader, "id")
      }
      if (firstName == null) {
        missingField(reader, "firstName")
      }
      if (lastName == null) {
        missingField(reader, "lastName")
      }
      if (email == null) {
        missingField(reader, "email")
      }
      if (photoUrl == null) {
        missingField(reader, "photoUrl")
      }
      return com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.User(
        id = id,
        firstName = firstName,
        lastName = lastName,
        email = email,
        photoUrl = photoUrl
      )
    }

    /**
     * Fields are written in the same order as RESPONSE_NAMES, though fromJson matches by key name
     * and does not depend on that order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("email")
      StringAdapter.toJson(writer, customScalarAdapters, value.email)

      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "firstName",
      "lastName",
      "email",
      "photoUrl",
    )
  }

  /**
   * Adapter for an asset search hit. It mixes required scalars, nullable strings, a required
   * string list and four nested-object fields that are read by the adapters defined in this
   * object.
   */
  object Asset : Adapter<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Asset> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Asset {
      var id: String? = null
      var schemaId: String? = null
      var externalId: String? = null
      var name: String? = null
      var assetType: String? = null
      var markerId: Int? = null
      var colorId: Int? = null
      var isMaterial: Boolean? = null
      var categoryPath: List<String>? = null
      var isSubItem: Boolean? = null
      var ancestors: List<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Ancestor>? = null
      var location: com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Location? = null
      var grants: List<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Grant>? = null
      var budget: com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Budget? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // schemaId and externalId use the nullable string adapter and have no missingField
          // check, so both a JSON null and an absent key leave them null.
          1 -> schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> assetType = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> markerId = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          7 -> isMaterial = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // list() wraps the element adapter so that a JSON array of strings becomes List<String>.
          // An empty array gives an empty list, which passes the required-field check below.
          8 -> categoryPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          9 -> isSubItem = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // The chain reads from the inside out: Ancestor parses one object's fields, obj() opens
          // and closes that object around it, list() repeats it over an array and nullable() lets
          // a JSON null through as a null list. For example, [{id: a, name: b}] yields one
          // Ancestor(a, b).
          10 -> ancestors = Ancestor.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // location and budget are single optional objects, so they take obj().nullable() without
          // list(), and they are left out of the required checks after the loop.
          11 -> location = Location.obj().nullable().fromJson(reader, customScalarAdapters)
          // grants is a required list, unlike ancestors, so its chain has no nullable() and it is
          // checked with missingField below.
          12 -> grants = Grant.obj().list().fromJson(reader, customScalarAdapters)
          13 -> budget = Budget.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Nine fields are required: id, name, assetType, markerId, colorId, isMaterial,
      // categoryPath, isSubItem and grants. The other five may end up null.
      if (id == null) {
        missingField(reader, "id")
      }
      if (name == null) {
        missingField(reader, "name")
      }
      if (assetType == null) {
        missingField(reader, "assetType")
      }
      if (markerId == null) {
        missingField(reader, "markerId")
      }
      if (colorId == null) {
        missingField(reader, "colorId")
      }
      if (isMaterial == null) {
        missingField(reader, "isMaterial")
      }
      if (categoryPath == null) {
        missingField(reader, "categoryPath")
      }
      if (isSubItem == null) {
        missingField(reader, "isSubItem")
      }
      if (grants == null) {
        missingField(reader, "grants")
      }
      return com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Asset(
        id = id,
        schemaId = schemaId,
        externalId = externalId,
        name = name,
        assetType = assetType,
        markerId = markerId,
        colorId = colorId,
        isMaterial = isMaterial,
        categoryPath = categoryPath,
        isSubItem = isSubItem,
        ancestors = ancestors,
        location = location,
        grants = grants,
        budget = budget
      )
    }

    /**
     * Each nested field is written with the same adapter chain that fromJson reads it with, so the
     * shapes written match the shapes read.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Asset) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("schemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)

      writer.name("externalId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("assetType")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetType)

      writer.name("markerId")
      IntAdapter.toJson(writer, customScalarAdapters, value.markerId)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("isMaterial")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMaterial)

      writer.name("categoryPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.categoryPath)

      writer.name("isSubItem")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSubItem)

      writer.name("ancestors")
      Ancestor.obj().list().nullable().toJson(writer, customScalarAdapters, value.ancestors)

      writer.name("location")
      Location.obj().nullable().toJson(writer, customScalarAdapters, value.location)

      writer.name("grants")
      Grant.obj().list().toJson(writer, customScalarAdapters, value.grants)

      writer.name("budget")
      Budget.obj().nullable().toJson(writer, customScalarAdapters, value.budget)
    }

    /**
     * Fourteen names, indexed 0 to 13. When selectName returns 12, for instance, the current key
     * is grants and the loop takes the Grant list branch.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "schemaId",
      "externalId",
      "name",
      "assetType",
      "markerId",
      "colorId",
      "isMaterial",
      "categoryPath",
      "isSubItem",
      "ancestors",
      "location",
      "grants",
      "budget",
    )
  }

  /**
   * Adapter for an asset's budget: isStockBased and unit are required, and rate is an optional
   * decimal.
   */
  object Budget : Adapter<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Budget> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Budget {
      var isStockBased: Boolean? = null
      var rate: Double? = null
      var unit: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isStockBased = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // rate uses NullableDoubleAdapter and has no check after the loop. So {isStockBased:
          // true, unit: h} parses to Budget(true, null, h), while leaving out unit instead reaches
          // missingField.
          1 -> rate = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> unit = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (isStockBased == null) {
        missingField(reader, "isStockBased")
      }
      if (unit == null) {
        missingField(reader, "unit")
      }
      return com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Budget(
        isStockBased = isStockBased,
        rate = rate,
        unit = unit
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Budget) {
      writer.name("isStockBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStockBased)

      writer.name("rate")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rate)

      writer.name("unit")
      StringAdapter.toJson(writer, customScalarAdapters, value.unit)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "isStockBased",
      "rate",
      "unit",
    )
  }

  /**
   * Adapter for one grant on an asset, pairing an optional GrantType with a required list of id
   * strings.
   */
  object Grant : Adapter<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Grant> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Grant {
      var type: GrantType? = null
      var ids: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum is read through GrantType_ResponseAdapter wrapped in nullable(), so a JSON
          // null type yields null, and type is not among the required checks.
          0 -> type = GrantType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          1 -> ids = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (ids == null) {
        missingField(reader, "ids")
      }
      return com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Grant(
        type = type,
        ids = ids
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Grant) {
      writer.name("type")
      GrantType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)

      writer.name("ids")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.ids)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "type",
      "ids",
    )
  }

  /**
   * Adapter for an asset location: a free-form coordinates value and a required LocationType.
   */
  object Location : Adapter<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Location> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Location {
      var coordinates: Any? = null
      var type: LocationType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // AnyAdapter reads whatever JSON value is present into a plain Kotlin value typed Any,
          // so this adapter does not check the shape of coordinates.
          0 -> coordinates = AnyAdapter.fromJson(reader, customScalarAdapters)
          // Unlike Grant.type, the location type is read without nullable(), and the check below
          // also requires it.
          1 -> type = LocationType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An absent coordinates key leaves the value null and fails here, as does any value that
      // AnyAdapter returns as null.
      if (coordinates == null) {
        missingField(reader, "coordinates")
      }
      if (type == null) {
        missingField(reader, "type")
      }
      return com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Location(
        coordinates = coordinates,
        type = type
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Location) {
      writer.name("coordinates")
      AnyAdapter.toJson(writer, customScalarAdapters, value.coordinates)

      writer.name("type")
      LocationType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "coordinates",
      "type",
    )
  }

  /**
   * Adapter for the fragment itself. It is declared last, and each of its list fields uses one of
   * the adapters above.
   */
  object BaseSearchResults : Adapter<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.BaseSearchResults {
      var assets: List<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.Asset>? = null
      var workOrders: List<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.WorkOrder>? = null
      var users: List<com.norrorix.atom.repository.graphql.fragment.BaseSearchResults.User>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> assets = Asset.obj().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> workOrders = WorkOrder.obj().list().nullable().fromJson(reader, customScalarAdapters)
          2 -> users = User.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // There are no missingField checks here: each of the three lists may be null. An absent key
      // gives null rather than an empty list, so null and an empty list remain distinct results.
      return com.norrorix.atom.repository.graphql.fragment.BaseSearchResults(
        assets = assets, workOrders = workOrders, users = users
      )
    }

    /**
     * Like the nested adapters, this writes only the three named fields and relies on the caller
     * to have opened the enclosing JSON object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.norrorix.atom.repository.graphql.fragment.BaseSearchResults) {
      writer.name("assets")
      Asset.obj().list().nullable().toJson(writer, customScalarAdapters, value.assets)

      writer.name("workOrders")
      WorkOrder.obj().list().nullable().toJson(writer, customScalarAdapters, value.workOrders)

      writer.name("users")
      User.obj().list().nullable().toJson(writer, customScalarAdapters, value.users)
    }

    /**
     * Keys of the top-level object, mapped by position to the assets, workOrders and users
     * branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "assets",
      "workOrders",
      "users",
    )
  }
}
