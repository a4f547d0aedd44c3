/*
 * Converts the JSON response of AssetsWithElementsQuery to and from its Kotlin classes, with one
 * nested adapter per level: Data holds AssetsWithElements, which holds a list of Asset, and each
 * Asset may hold lists of ElementGroup and AttributeGroup. Each fromJson loops over the object's
 * keys with selectName, keeps each recognised value in a local, and stops when selectName returns
 * an index not handled by the branches. After the loop, required fields that are still null throw
 * through missingField, while optional ones stay null. Each toJson writes every field in a fixed
 * order and hands nested values to the adapter one level down through obj(), list() and nullable()
 * wrappers.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsWithElementsQuery

object AssetsWithElementsQuery_ResponseAdapter {
  object Data : Adapter<AssetsWithElementsQuery.Data> {
    /**
     * selectName returns an index into this list, so the when branches below rely on its order;
     * reordering names without reordering the branches would store values in the wrong fields.
     */
    val RESPONSE_NAMES = listOf(
      "assetsWithElements"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsQuery.Data {
      var _assetsWithElements: AssetsWithElementsQuery.AssetsWithElements? = null

      // Keys can arrive in any order; if "assetsWithElements" never appears, the local stays null
      // and Data is built with a null field instead of failing.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() lets the nested adapter read the fields inside the JSON object, and nullable()
          // maps a JSON null to a Kotlin null before AssetsWithElements.fromJson is reached.
          0 -> _assetsWithElements = AssetsWithElements.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AssetsWithElementsQuery.Data(
        assetsWithElements = _assetsWithElements
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsQuery.Data) {
      // Only a name and value are written here; the surrounding object is opened and closed by the
      // caller, in the same way obj() does for the nested adapters.
      writer.name("assetsWithElements")
      AssetsWithElements.obj().nullable().toJson(writer, customScalarAdapters, value.assetsWithElements)
    }
  }

  object AssetsWithElements : Adapter<AssetsWithElementsQuery.AssetsWithElements> {
    val RESPONSE_NAMES = listOf(
      "totalCount",
      "assets"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsQuery.AssetsWithElements {
      var _totalCount: Int? = null
      var _assets: List<AssetsWithElementsQuery.Asset>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // totalCount and assets are both required: if either key never appears, missingField
          // after the loop throws instead of building a partial object.
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and applies Asset's adapter to each item in order, so the
          // resulting list keeps the response order.
          1 -> _assets = Asset.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AssetsWithElementsQuery.AssetsWithElements(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        assets = _assets ?: missingField(reader, "assets")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsQuery.AssetsWithElements) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("assets")
      Asset.obj().list().toJson(writer, customScalarAdapters, value.assets)
    }
  }

  object Asset : Adapter<AssetsWithElementsQuery.Asset> {
    /**
     * This follows the same index rule as above, so for example a selectName result of 4 means the
     * key was "markerId" and 5 means "attributes".
     */
    val RESPONSE_NAMES = listOf(
      "id",
      "name",
      "assetType",
      "schemaId",
      "markerId",
      "attributes",
      "elements",
      "elementGroups",
      "attributeGroups"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsQuery.Asset {
      var _id: String? = null
      var _name: String? = null
      var _assetType: String? = null
      var _schemaId: String? = null
      var _markerId: Int? = null
      var _attributes: Any? = null
      var _elements: List<Any>? = null
      var _elementGroups: List<AssetsWithElementsQuery.ElementGroup>? = null
      var _attributeGroups: List<AssetsWithElementsQuery.AttributeGroup>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _assetType = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _schemaId = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _markerId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter returns whatever JSON value is present, whether object, array or scalar,
          // without checking its shape, so later code must inspect attributes itself.
          5 -> _attributes = AnyAdapter.fromJson(reader, customScalarAdapters)
          // Because nullable() wraps the whole list, either a missing key or a JSON null gives
          // elements = null.
          6 -> _elements = AnyAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          7 -> _elementGroups = ElementGroup.obj().list().nullable().fromJson(reader, customScalarAdapters)
          8 -> _attributeGroups = AttributeGroup.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Of the nine fields, id, name, assetType, schemaId and attributes are required; markerId,
      // elements, elementGroups and attributeGroups stay null when they are absent.
      return AssetsWithElementsQuery.Asset(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        assetType = _assetType ?: missingField(reader, "assetType"),
        schemaId = _schemaId ?: missingField(reader, "schemaId"),
        markerId = _markerId,
        attributes = _attributes ?: missingField(reader, "attributes"),
        elements = _elements,
        elementGroups = _elementGroups,
        attributeGroups = _attributeGroups
      )
    }

    /**
     * All nine keys are written even when optional values are null, so the output always has the
     * full key set, with JSON null for absent optional fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsQuery.Asset) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("assetType")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetType)

      writer.name("schemaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaId)

      writer.name("markerId")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.markerId)

      writer.name("attributes")
      AnyAdapter.toJson(writer, customScalarAdapters, value.attributes)

      writer.name("elements")
      NullableAnyAdapter.list().nullable().toJson(writer, customScalarAdapters, value.elements)

      writer.name("elementGroups")
      ElementGroup.obj().list().nullable().toJson(writer, customScalarAdapters, value.elementGroups)

      writer.name("attributeGroups")
      AttributeGroup.obj().list().nullable().toJson(writer, customScalarAdapters, value.attributeGroups)
    }
  }

  object ElementGroup : Adapter<AssetsWithElementsQuery.ElementGroup> {
    val RESPONSE_NAMES = listOf(
      "id",
      "name",
      "elements"
    )

    /**
     * Only elements is optional here; a response without id or name makes missingField throw after
     * the loop.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsQuery.ElementGroup {
      var _id: String? = null
      var _name: String? = null
      var _elements: List<Any>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _elements = AnyAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AssetsWithElementsQuery.ElementGroup(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        elements = _elements
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsQuery.ElementGroup) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("elements")
      NullableAnyAdapter.list().nullable().toJson(writer, customScalarAdapters, value.elements)
    }
  }

  object AttributeGroup : Adapter<AssetsWithElementsQuery.AttributeGroup> {
    val RESPONSE_NAMES = listOf(
      "id",
      "name",
      "attributes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsQuery.AttributeGroup {
      var _id: String? = null
      var _name: String? = null
      var _attributes: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // This list has no nullable() wrapper and is checked with missingField, so attributes
          // must be present as a non-null array of strings.
          2 -> _attributes = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AssetsWithElementsQuery.AttributeGroup(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        attributes = _attributes ?: missingField(reader, "attributes")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsQuery.AttributeGroup) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("attributes")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.attributes)
    }
  }
}
