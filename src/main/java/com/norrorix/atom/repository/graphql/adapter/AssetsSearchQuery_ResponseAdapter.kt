/*
 * Converts the JSON response of AssetsSearchQuery to and from its Kotlin data classes, nesting one
 * adapter per object level: Data holds AssetsSearch, which holds a list of Asset, each with an
 * optional Location and Budget. Each fromJson reads keys through selectName against its
 * RESPONSE_NAMES list, keeps the values in nullable locals, and then builds the object. A required
 * field that never arrived goes to missingField, while an optional one stays null. Each toJson
 * writes every field in a fixed order, and nested objects and lists are delegated to the child
 * adapters wrapped in obj(), list() and nullable().
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsSearchQuery
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.adapter.LocationType_ResponseAdapter

object AssetsSearchQuery_ResponseAdapter {

  /**
   * Adapter for the root object. None of its methods open or close a JSON object, so the caller
   * must already have the reader or writer positioned inside one.
   */
  object Data : Adapter<AssetsSearchQuery.Data> {
    /**
     * The position of each name is the index that selectName returns and that the when branches
     * below match on, so reordering or inserting names must be mirrored in every branch.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "assetsSearch"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsSearchQuery.Data {
      var _assetsSearch: AssetsSearchQuery.AssetsSearch? = null
      // Keys can arrive in any order. With "assets" before "totalCount" in the child adapter,
      // selectName yields 1 and then 0, and both values still land in the right local.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets a JSON null here become a null assetsSearch. obj() supplies the begin
          // and end of the nested object that AssetsSearch.fromJson itself never reads.
          0 -> _assetsSearch = AssetsSearch.obj().nullable().fromJson(reader, customScalarAdapters)
          else ->  return AssetsSearchQuery.Data(
            assetsSearch = _assetsSearch
          )
        }
      }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsSearchQuery.Data) {
      writer.name("assetsSearch")
      AssetsSearch.obj().nullable().toJson(writer, customScalarAdapters, value.assetsSearch)
    }
  }

  object AssetsSearch : Adapter<AssetsSearchQuery.AssetsSearch> {
    val RESPONSE_NAMES: List<String> = listOf(
      "totalCount", 
      "assets"
    )

    /**
     * Same collect-then-build pattern as Data. The loop breaks rather than returning, so the
     * required-field checks below run once all keys are consumed.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsSearchQuery.AssetsSearch {
      var _totalCount: Int? = null
      var _assets: List<AssetsSearchQuery.Asset>? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // Reads a non-null JSON array in which each element is a non-null asset object.
          1 -> _assets = Asset.obj().list().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // totalCount and assets are both required. For example, a payload with only "assets" ends in
      // missingField(reader, "totalCount"), which fails the parse instead of returning a partial
      // object.
      return AssetsSearchQuery.AssetsSearch(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        assets = _assets ?: missingField(reader, "assets")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsSearchQuery.AssetsSearch) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("assets")
      Asset.obj().list().toJson(writer, customScalarAdapters, value.assets)
    }
  }

  object Asset : Adapter<AssetsSearchQuery.Asset> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id", 
      "schemaId", 
      "externalId", 
      "name", 
      "assetType", 
      "markerId", 
      "colorId", 
      "categoryPath", 
      "isMaterial", 
      "archived", 
      "location", 
      "budget"
    )

    /**
     * Twelve locals match the twelve names. The first nine are required, and archived, location
     * and budget may be absent or null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsSearchQuery.Asset {
      var _id: String? = null
      var _schemaId: String? = null
      var _externalId: String? = null
      var _name: String? = null
      var _assetType: String? = null
      var _markerId: Int? = null
      var _colorId: Int? = null
      var _categoryPath: List<String>? = null
      var _isMaterial: Boolean? = null
      var _archived: Boolean? = null
      var _location: AssetsSearchQuery.Location? = null
      var _budget: AssetsSearchQuery.Budget? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _schemaId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _externalId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _assetType = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _markerId = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          // categoryPath is a list of non-null strings, so a null element is rejected by
          // StringAdapter.
          7 -> _categoryPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          8 -> _isMaterial = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // archived uses the nullable Boolean adapter while isMaterial uses the strict one,
          // matching the nullability of the two constructor parameters.
          9 -> _archived = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> _location = Location.obj().nullable().fromJson(reader, customScalarAdapters)
          11 -> _budget = Budget.obj().nullable().fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // If "markerId" is missing, missingField is called. If "budget" is missing, the Asset is
      // still built with budget = null.
      return AssetsSearchQuery.Asset(
        id = _id ?: missingField(reader, "id"),
        schemaId = _schemaId ?: missingField(reader, "schemaId"),
        externalId = _externalId ?: missingField(reader, "externalId"),
        name = _name ?: missingField(reader, "name"),
        assetType = _assetType ?: missingField(reader, "assetType"),
        markerId = _markerId ?: missingField(reader, "markerId"),
        colorId = _colorId ?: missingField(reader, "colorId"),
        categoryPath = _categoryPath ?: missingField(reader, "categoryPath"),
        isMaterial = _isMaterial ?: missingField(reader, "isMaterial"),
        archived = _archived,
        location = _location,
        budget = _budget
      )
    }

    /**
     * Writes all twelve fields, including null ones, so optional fields appear as explicit JSON
     * nulls instead of being left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsSearchQuery.Asset) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("schemaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
      writer.name("externalId")
      StringAdapter.toJson(writer, customScalarAdapters, value.externalId)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("assetType")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetType)
      writer.name("markerId")
      IntAdapter.toJson(writer, customScalarAdapters, value.markerId)
      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
      writer.name("categoryPath")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.categoryPath)
      writer.name("isMaterial")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMaterial)
      writer.name("archived")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.archived)
      writer.name("location")
      Location.obj().nullable().toJson(writer, customScalarAdapters, value.location)
      writer.name("budget")
      Budget.obj().nullable().toJson(writer, customScalarAdapters, value.budget)
    }
  }

  /**
   * type is decoded by the LocationType adapter, and coordinates are kept as an untyped value.
   */
  object Location : Adapter<AssetsSearchQuery.Location> {
    val RESPONSE_NAMES: List<String> = listOf(
      "type", 
      "coordinates"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsSearchQuery.Location {
      var _type: LocationType? = null
      var _coordinates: Any? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = LocationType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter takes whatever JSON value is present (array, object, number and so on)
          // without checking its shape, so code reading coordinates must cast it itself.
          1 -> _coordinates = AnyAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // Both fields are required. A JSON null for coordinates leaves the local null and therefore
      // also reaches missingField.
      return AssetsSearchQuery.Location(
        type = _type ?: missingField(reader, "type"),
        coordinates = _coordinates ?: missingField(reader, "coordinates")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsSearchQuery.Location) {
      writer.name("type")
      LocationType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("coordinates")
      // AnyAdapter writes coordinates back in whatever structure was read, so a round trip keeps
      // the nesting unchanged.
      AnyAdapter.toJson(writer, customScalarAdapters, value.coordinates)
    }
  }

  /**
   * rate is optional, while unit and isStockBased are required.
   */
  object Budget : Adapter<AssetsSearchQuery.Budget> {
    val RESPONSE_NAMES: List<String> = listOf(
      "rate", 
      "unit", 
      "isStockBased"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsSearchQuery.Budget {
      var _rate: Double? = null
      var _unit: String? = null
      var _isStockBased: Boolean? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // rate accepts a JSON null, so a budget without a rate still parses.
          0 -> _rate = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _unit = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isStockBased = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else ->  break
        }
      }
      // For example, a payload of rate 1.5 and unit "h" with no "isStockBased" key fails at
      // missingField even though rate and unit were read.
      return AssetsSearchQuery.Budget(
        rate = _rate,
        unit = _unit ?: missingField(reader, "unit"),
        isStockBased = _isStockBased ?: missingField(reader, "isStockBased")
      )
    }

    /**
     * Writes rate as a JSON null when it is absent, followed by the two required fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsSearchQuery.Budget) {
      writer.name("rate")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("unit")
      StringAdapter.toJson(writer, customScalarAdapters, value.unit)
      writer.name("isStockBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStockBased)
    }
  }
}
