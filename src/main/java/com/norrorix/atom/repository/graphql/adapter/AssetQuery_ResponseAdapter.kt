/*
 * Converts the JSON data of an asset query into AssetQuery objects and writes them back out. Data
 * reads the top-level "asset" key and hands it to Asset. Asset passes its nested objects and lists
 * to the sibling adapters AttributeGroup, Location, Ancestor, Budget and Category, and passes
 * enums and custom scalars to type adapters. Each fromJson collects values into local nullable
 * vars while selectName matches keys against RESPONSE_NAMES, then builds the result and calls
 * missingField for required keys that never arrived. Each toJson writes the same keys in list
 * order. The adapters hold no mutable state, but four Asset fields depend on a Long scalar adapter
 * registered in customScalarAdapters.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetQuery
import com.norrorix.atom.repository.graphql.type.CreationType
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.PolicyAction
import com.norrorix.atom.repository.graphql.type.adapter.AssetBudgetType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.ChangeType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.CreationType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.LocationType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.PolicyAction_ResponseAdapter

/**
 * Adapter infrastructure for converting JSON response fields to Kotlin types.
 */
object AssetQuery_ResponseAdapter {
  /**
   * Reads and writes the top-level response object. The body only handles keys, so the caller must
   * already have opened the enclosing JSON object; the nested adapters get the same treatment
   * through obj().
   */
  object Data : Adapter<AssetQuery.Data> {
    /**
     * Keys are matched by position: index 0 in this list drives branch 0 below, so the list and
     * the when branches must change together.
     */
    val RESPONSE_NAMES: List<String> = listOf("asset")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AssetQuery.Data {
      var _asset: AssetQuery.Asset? = null
      // Keys may arrive in any order because selectName matches them by name. If a key appears
      // twice, the later value overwrites the earlier one, because the var is simply reassigned.
      while (true) {
        // Any index without a branch, such as the value selectName gives once no wanted key
        // remains, ends the loop through break.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested object around Asset's key reading, and nullable()
          // passes a JSON null through as null.
          0 -> _asset = Asset.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing key and a null key end the same way: {} and {"asset": null} both produce
      // Data(null), so this adapter never calls missingField.
      return AssetQuery.Data(_asset)
    }

    /**
     * Writes the key even when asset is null, so the output always carries "asset", either as an
     * object or as JSON null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AssetQuery.Data,
    ) {
      writer.name("asset")
      Asset.obj().nullable().toJson(writer, customScalarAdapters, value.asset)
    }
  }

  /**
   * Maps one asset object with 28 keys. It sends enums to the per-type response adapters, four
   * Long-typed fields to the custom Long scalar adapter, and nested objects and lists to the
   * sibling adapters in this file.
   */
  object Asset : Adapter<AssetQuery.Asset> {
    /**
     * A name's position in this list is its branch number in fromJson: "id" is 0 and "categories"
     * is 27. Inserting a name shifts every later index, so the when branches must be renumbered to
     * match.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "address", "externalId", "categoryId", "assetType", "changeType", "creationType", "schemaId", "parentAssetId", "createdDate", "updatedDate", "lastAppliedWorkOrderName", "lastAppliedDate", "locationType", "colorId", "markerId", "isMaterial", "includeChangesBefore", "mainPhotoFileId", "actions", "inactive", "archived", "attributeGroups", "location", "ancestors", "budget", "categories")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AssetQuery.Asset {
      // Every field starts as null, so after the loop null marks a key that was never read. For
      // fields whose adapter also accepts JSON null, the two cases cannot be told apart.
      var _id: String? = null
      var _name: String? = null
      var _address: String? = null
      var _externalId: String? = null
      var _categoryId: String? = null
      var _assetType: String? = null
      // ChangeType and LocationType are written fully qualified, while CreationType is imported.
      // Long refers to the imported GraphQL scalar type, which is why the Kotlin numeric type is
      // spelled kotlin.Long.
      var _changeType: com.norrorix.atom.repository.graphql.type.ChangeType? = null
      var _creationType: CreationType? = null
      var _schemaId: String? = null
      var _parentAssetId: String? = null
      var _createdDate: kotlin.Long? = null
      var _updatedDate: kotlin.Long? = null
      var _lastAppliedWorkOrderName: String? = null
      var _lastAppliedDate: kotlin.Long? = null
      var _locationType: com.norrorix.atom.repository.graphql.type.LocationType? = null
      var _colorId: kotlin.Int? = null
      var _markerId: kotlin.Int? = null
      var _isMaterial: kotlin.Boolean? = null
      var _includeChangesBefore: kotlin.Long? = null
      var _mainPhotoFileId: String? = null
      var _actions: List<PolicyAction>? = null
      var _inactive: kotlin.Boolean? = null
      var _archived: kotlin.Boolean? = null
      var _attributeGroups: List<AssetQuery.AttributeGroup>? = null
      var _location: AssetQuery.Location? = null
      var _ancestors: List<AssetQuery.Ancestor>? = null
      var _budget: AssetQuery.Budget? = null
      var _categories: List<AssetQuery.Category>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Non-null adapters such as StringAdapter, IntAdapter and BooleanAdapter are used for
          // keys that must hold a value, so a JSON null on keys like "id", "colorId" or
          // "isMaterial" is not accepted by these reads.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _address = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _externalId = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          4 -> _categoryId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _assetType = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _changeType = ChangeType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          7 -> _creationType = CreationType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          8 -> _schemaId = StringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _parentAssetId = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          // The Long scalar is looked up on customScalarAdapters by Long.type at each read, so the
          // registered adapter decides how the JSON value becomes a kotlin.Long. nullable() lets
          // JSON null through. Four keys use this path: createdDate, updatedDate, lastAppliedDate
          // and includeChangesBefore.
          10 -> _createdDate =
              customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().fromJson(reader, customScalarAdapters)
          11 -> _updatedDate =
              customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().fromJson(reader, customScalarAdapters)
          12 -> _lastAppliedWorkOrderName =
              NullableStringAdapter.fromJson(reader, customScalarAdapters)
          13 -> _lastAppliedDate =
              customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().fromJson(reader, customScalarAdapters)
          14 -> _locationType = LocationType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          15 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          16 -> _markerId = IntAdapter.fromJson(reader, customScalarAdapters)
          17 -> _isMaterial = BooleanAdapter.fromJson(reader, customScalarAdapters)
          18 -> _includeChangesBefore =
              customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().fromJson(reader, customScalarAdapters)
          19 -> _mainPhotoFileId = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          // list() reads a JSON array element by element with the enum adapter. An empty array
          // yields an empty list, which is not null and so passes the missingField check below.
          20 -> _actions = PolicyAction_ResponseAdapter.list().fromJson(reader, customScalarAdapters)
          21 -> _inactive = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          22 -> _archived = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // Object lists combine obj(), which handles each element's braces, with list(), which
          // handles the array, so each element is read by AttributeGroup.fromJson.
          23 -> _attributeGroups = AttributeGroup.obj().list().fromJson(reader, customScalarAdapters)
          24 -> _location = Location.obj().nullable().fromJson(reader, customScalarAdapters)
          25 -> _ancestors = Ancestor.obj().list().fromJson(reader, customScalarAdapters)
          26 -> _budget = Budget.obj().nullable().fromJson(reader, customScalarAdapters)
          27 -> _categories = Category.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Required keys use ?: missingField, which throws and names the absent key. For example, a
      // response lacking "markerId" leaves _markerId null and stops construction here with
      // "markerId" reported. Optional keys pass their possibly null value through. Arguments are
      // positional, so their order must match the AssetQuery.Asset constructor.
      return AssetQuery.Asset(
        _id ?: missingField(reader, "id"),
        _name ?: missingField(reader, "name"),
        _address ?: missingField(reader, "address"),
        _externalId,
        _categoryId,
        _assetType ?: missingField(reader, "assetType"),
        _changeType,
        _creationType,
        _schemaId ?: missingField(reader, "schemaId"),
        _parentAssetId,
        _createdDate,
        _updatedDate,
        _lastAppliedWorkOrderName,
        _lastAppliedDate,
        _locationType,
        _colorId ?: missingField(reader, "colorId"),
        _markerId ?: missingField(reader, "markerId"),
        _isMaterial ?: missingField(reader, "isMaterial"),
        _includeChangesBefore,
        _mainPhotoFileId,
        _actions ?: missingField(reader, "actions"),
        _inactive,
        _archived,
        _attributeGroups ?: missingField(reader, "attributeGroups"),
        _location,
        _ancestors ?: missingField(reader, "ancestors"),
        _budget,
        _categories ?: missingField(reader, "categories")
      )
    }

    /**
     * Writes all 28 keys in RESPONSE_NAMES order, using the same adapter for each key as fromJson
     * does. Nullable fields are therefore emitted as JSON null rather than omitted.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AssetQuery.Asset,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("address")
      StringAdapter.toJson(writer, customScalarAdapters, value.address)
      writer.name("externalId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)
      writer.name("categoryId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.categoryId)
      writer.name("assetType")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetType)
      writer.name("changeType")
      ChangeType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.changeType)
      writer.name("creationType")
      CreationType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.creationType)
      writer.name("schemaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
      writer.name("parentAssetId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentAssetId)
      writer.name("createdDate")
      // The scalar adapter is looked up again on every write, as on read, so whatever
      // customScalarAdapters registers for Long controls the output form of these four fields.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().toJson(writer, customScalarAdapters, value.createdDate)
      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().toJson(writer, customScalarAdapters, value.updatedDate)
      writer.name("lastAppliedWorkOrderName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastAppliedWorkOrderName)
      writer.name("lastAppliedDate")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().toJson(writer, customScalarAdapters, value.lastAppliedDate)
      writer.name("locationType")
      LocationType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.locationType)
      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
      writer.name("markerId")
      IntAdapter.toJson(writer, customScalarAdapters, value.markerId)
      writer.name("isMaterial")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMaterial)
      writer.name("includeChangesBefore")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().toJson(writer, customScalarAdapters, value.includeChangesBefore)
      writer.name("mainPhotoFileId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mainPhotoFileId)
      writer.name("actions")
      PolicyAction_ResponseAdapter.list().toJson(writer, customScalarAdapters, value.actions)
      writer.name("inactive")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.inactive)
      writer.name("archived")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.archived)
      writer.name("attributeGroups")
      AttributeGroup.obj().list().toJson(writer, customScalarAdapters, value.attributeGroups)
      writer.name("location")
      Location.obj().nullable().toJson(writer, customScalarAdapters, value.location)
      writer.name("ancestors")
      Ancestor.obj().list().toJson(writer, customScalarAdapters, value.ancestors)
      writer.name("budget")
      Budget.obj().nullable().toJson(writer, customScalarAdapters, value.budget)
      writer.name("categories")
      Category.obj().list().toJson(writer, customScalarAdapters, value.categories)
    }
  }

  /**
   * Maps one attribute group entry. Both "id" and "name" are required strings, so an entry lacking
   * either one makes the whole asset read fail through missingField.
   */
  object AttributeGroup : Adapter<AssetQuery.AttributeGroup> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AssetQuery.AttributeGroup {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AssetQuery.AttributeGroup(
        _id ?: missingField(reader, "id"),
        _name ?: missingField(reader, "name")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AssetQuery.AttributeGroup,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Maps the asset's location object. Unlike Asset.locationType, its "type" uses the non-null
   * LocationType adapter and is required.
   */
  object Location : Adapter<AssetQuery.Location> {
    val RESPONSE_NAMES: List<String> = listOf("coordinates", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AssetQuery.Location {
      // Typed Any? because AnyAdapter accepts any JSON value and returns untyped Kotlin values,
      // such as lists of numbers or nested lists, leaving interpretation to users of
      // AssetQuery.Location.
      var _coordinates: Any? = null
      var _type: com.norrorix.atom.repository.graphql.type.LocationType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _coordinates = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = LocationType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AssetQuery.Location(
        _coordinates ?: missingField(reader, "coordinates"),
        _type ?: missingField(reader, "type")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AssetQuery.Location,
    ) {
      writer.name("coordinates")
      // AnyAdapter writes back whatever structure it is given, so coordinates keep their nested
      // shape on output.
      AnyAdapter.toJson(writer, customScalarAdapters, value.coordinates)
      writer.name("type")
      LocationType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }

  /**
   * Maps one ancestor entry with required "id" and "name". It has the same shape as AttributeGroup
   * and Category but builds its own AssetQuery.Ancestor type.
   */
  object Ancestor : Adapter<AssetQuery.Ancestor> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AssetQuery.Ancestor {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AssetQuery.Ancestor(
        _id ?: missingField(reader, "id"),
        _name ?: missingField(reader, "name")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AssetQuery.Ancestor,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Maps the asset's budget. The first four keys are required, with "type" read as an
   * AssetBudgetType enum; the numeric, unit and remaining flag fields are optional.
   */
  object Budget : Adapter<AssetQuery.Budget> {
    val RESPONSE_NAMES: List<String> = listOf("isFixed", "isTimeBased", "isStockBased", "type",
        "quantityOnHand", "rate", "unit", "isStartEndReading", "isStartEndCalculated")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AssetQuery.Budget {
      var _isFixed: kotlin.Boolean? = null
      var _isTimeBased: kotlin.Boolean? = null
      var _isStockBased: kotlin.Boolean? = null
      var _type: com.norrorix.atom.repository.graphql.type.AssetBudgetType? = null
      // Doubles are read with NullableDoubleAdapter, so a JSON null and an absent "quantityOnHand"
      // or "rate" both give null, and a JSON integer such as 5 comes back as 5.0.
      var _quantityOnHand: kotlin.Double? = null
      var _rate: kotlin.Double? = null
      var _unit: String? = null
      var _isStartEndReading: kotlin.Boolean? = null
      var _isStartEndCalculated: kotlin.Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isFixed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isTimeBased = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isStockBased = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _type = AssetBudgetType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          4 -> _quantityOnHand =
              NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          5 -> _rate = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          6 -> _unit = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _isStartEndReading =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> _isStartEndCalculated =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, a budget object carrying only isFixed, isTimeBased and isStockBased reaches
      // the fourth argument with _type still null, and missingField reports "type".
      return AssetQuery.Budget(
        _isFixed ?: missingField(reader, "isFixed"),
        _isTimeBased ?: missingField(reader, "isTimeBased"),
        _isStockBased ?: missingField(reader, "isStockBased"),
        _type ?: missingField(reader, "type"),
        _quantityOnHand,
        _rate,
        _unit,
        _isStartEndReading,
        _isStartEndCalculated
      )
    }

    /**
     * Writes every budget key in RESPONSE_NAMES order, emitting JSON null for the five optional
     * fields when they are unset.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AssetQuery.Budget,
    ) {
      writer.name("isFixed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isFixed)
      writer.name("isTimeBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isTimeBased)
      writer.name("isStockBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStockBased)
      writer.name("type")
      AssetBudgetType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("quantityOnHand")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.quantityOnHand)
      writer.name("rate")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("unit")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.unit)
      writer.name("isStartEndReading")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.isStartEndReading)
      writer.name("isStartEndCalculated")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.isStartEndCalculated)
    }
  }

  /**
   * Maps one category entry, requiring both "id" and "name". Asset reads categories only as list
   * elements, so "categories": [] produces an empty list rather than a failure.
   */
  object Category : Adapter<AssetQuery.Category> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AssetQuery.Category {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AssetQuery.Category(
        _id ?: missingField(reader, "id"),
        _name ?: missingField(reader, "name")
      )
    }

    /**
     * Writes "id" then "name", the same order as RESPONSE_NAMES. fromJson does not rely on that
     * order, because selectName matches keys by name.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AssetQuery.Category,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
