/*
 * Converts the JSON response of the assets GraphQL query into AssetsQuery model objects, and
 * writes those objects back as JSON. Parsing runs top-down: Data reads the optional "assets"
 * object through Assets, which reads a required count and a list handled by Asset, and each Asset
 * may hold a Location whose type goes through the LocationType adapter. Each fromJson collects
 * fields into nullable locals in whatever order they arrive, then checks the required ones before
 * building the model. Each toJson emits every field in a fixed order and leaves braces, arrays and
 * JSON null to the obj(), list() and nullable() wrappers.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsQuery
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.adapter.LocationType_ResponseAdapter

@Suppress("DEPRECATION")
object AssetsQuery_ResponseAdapter {
  object Data : Adapter<AssetsQuery.Data> {
    /**
     * A name's position in this list is its branch number in fromJson, so adding or reordering
     * names without renumbering the when branches would route values into the wrong variables.
     */
    val RESPONSE_NAMES: List<String> = listOf("assets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsQuery.Data {
      var _assets: AssetsQuery.Assets? = null
      // The loop ends once selectName yields no index from RESPONSE_NAMES, so the order of fields
      // in the JSON does not matter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable wrapper accepts a JSON null, so a response whose assets value is null or
          // absent yields Data(null) rather than an error.
          0 -> _assets = Assets.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AssetsQuery.Data(_assets)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsQuery.Data) {
      // Only the name and value are written here; the surrounding braces come from the obj()
      // wrapper that invoked this adapter.
      writer.name("assets")
      Assets.obj().nullable().toJson(writer, customScalarAdapters, value.assets)
    }
  }

  object Assets : Adapter<AssetsQuery.Assets> {
    val RESPONSE_NAMES: List<String> = listOf(
      "totalCount",
      "assets",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsQuery.Assets {
      var _totalCount: Int? = null
      var _assets: List<AssetsQuery.Asset>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // Neither the list nor its elements are wrapped in nullable, so a null list or a null
          // entry inside it is rejected while reading.
          1 -> _assets = Asset.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws instead of returning, which is also what lets the nullable locals be
      // passed to the model constructor below.
      if (_totalCount == null) {
        missingField(reader, "totalCount")
      }
      if (_assets == null) {
        missingField(reader, "assets")
      }
      // For example, {"totalCount": 2, "assets": [a, b]} builds Assets with count 2 and two parsed
      // entries, while {"assets": []} fails on the missing totalCount.
      return AssetsQuery.Assets(_totalCount, _assets)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsQuery.Assets) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("assets")
      Asset.obj().list().toJson(writer, customScalarAdapters, value.assets)
    }
  }

  object Asset : Adapter<AssetsQuery.Asset> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "assetType",
      "schemaId",
      "createdDate",
      "updatedDate",
      "attributes",
      "colorId",
      "markerId",
      "isMaterial",
      "archived",
      "mainPhotoFileId",
      "location",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsQuery.Asset {
      var _id: String? = null
      var _name: String? = null
      var _assetType: String? = null
      var _schemaId: String? = null
      var _createdDate: Long? = null
      var _updatedDate: Long? = null
      var _attributes: Any? = null
      var _colorId: Int? = null
      var _markerId: Int? = null
      var _isMaterial: Boolean? = null
      var _archived: Boolean? = null
      var _mainPhotoFileId: String? = null
      var _location: AssetsQuery.Location? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Branch 0 matches "id" in RESPONSE_NAMES; for instance, a "schemaId" key selects index
          // 3 and fills _schemaId.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _assetType = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _schemaId = StringAdapter.fromJson(reader, customScalarAdapters)
          // createdDate and updatedDate use the schema's Long custom scalar, so their adapter is
          // looked up from customScalarAdapters at parse time rather than being a built-in one.
          4 -> _createdDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          5 -> _updatedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          6 -> _attributes = AnyAdapter.fromJson(reader, customScalarAdapters)
          7 -> _colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          8 -> _markerId = IntAdapter.fromJson(reader, customScalarAdapters)
          9 -> _isMaterial = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // archived, mainPhotoFileId, location and both dates are not checked after the loop, so
          // a JSON null or an absent key leaves them null in the model.
          10 -> _archived = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> _mainPhotoFileId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> _location = Location.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Checks run in this order, so the first absent required field, starting with id, is the one
      // reported.
      if (_id == null) {
        missingField(reader, "id")
      }
      if (_name == null) {
        missingField(reader, "name")
      }
      if (_assetType == null) {
        missingField(reader, "assetType")
      }
      if (_schemaId == null) {
        missingField(reader, "schemaId")
      }
      // attributes is read as an untyped value, yet a JSON null here counts as missing, just like
      // an absent key.
      if (_attributes == null) {
        missingField(reader, "attributes")
      }
      if (_colorId == null) {
        missingField(reader, "colorId")
      }
      if (_markerId == null) {
        missingField(reader, "markerId")
      }
      if (_isMaterial == null) {
        missingField(reader, "isMaterial")
      }
      return AssetsQuery.Asset(_id, _name, _assetType, _schemaId, _createdDate, _updatedDate, _attributes, _colorId, _markerId, _isMaterial, _archived, _mainPhotoFileId, _location)
    }

    /**
     * All thirteen fields are written even when the optional ones are null, so the output carries
     * every key, with null for absent optional values.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsQuery.Asset) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("assetType")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetType)
      writer.name("schemaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
      writer.name("createdDate")
      // The scalar adapter is looked up again on write, so serializing needs the same
      // CustomScalarAdapters setup as reading.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.createdDate)
      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.updatedDate)
      writer.name("attributes")
      AnyAdapter.toJson(writer, customScalarAdapters, value.attributes)
      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
      writer.name("markerId")
      IntAdapter.toJson(writer, customScalarAdapters, value.markerId)
      writer.name("isMaterial")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMaterial)
      writer.name("archived")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.archived)
      writer.name("mainPhotoFileId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.mainPhotoFileId)
      writer.name("location")
      Location.obj().nullable().toJson(writer, customScalarAdapters, value.location)
    }
  }

  object Location : Adapter<AssetsQuery.Location> {
    val RESPONSE_NAMES: List<String> = listOf(
      "coordinates",
      "type",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsQuery.Location {
      var _coordinates: Any? = null
      var _type: LocationType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // coordinates stay an untyped value from AnyAdapter, so interpreting their shape is left
          // to whoever consumes AssetsQuery.Location.
          0 -> _coordinates = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = LocationType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both Location fields are required, so a location object that lacks either one fails the
      // whole parse, even though location itself is optional on Asset.
      if (_coordinates == null) {
        missingField(reader, "coordinates")
      }
      if (_type == null) {
        missingField(reader, "type")
      }
      return AssetsQuery.Location(_coordinates, _type)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsQuery.Location) {
      writer.name("coordinates")
      AnyAdapter.toJson(writer, customScalarAdapters, value.coordinates)
      writer.name("type")
      // This mirrors the read path: the LocationType value goes back out through the same enum
      // adapter that parsed it.
      LocationType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }
}
