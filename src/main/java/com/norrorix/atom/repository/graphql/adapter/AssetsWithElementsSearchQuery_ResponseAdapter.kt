/*
 * Converts the JSON response of the assets-with-elements search query to and from the
 * AssetsWithElementsSearchQuery model classes, with one adapter object per nested model. Reading
 * starts at Data, which passes the search object to AssetsWithElementsSearch, which passes each
 * list element to Asset; Asset in turn uses Location, Budget, Ancestor, Category and
 * AttributeGroup. Every fromJson follows one pattern: it stores fields in local nullable variables
 * while selectName matches them, then builds the model, calling missingField for any required
 * field still null. Every toJson writes its keys in the same order as its RESPONSE_NAMES list, and
 * each call works only on the reader or writer it is given.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsWithElementsSearchQuery
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.adapter.LocationType_ResponseAdapter

/**
 * The nested adapters refer to each other by name, so when Asset reads a Location or a Budget it
 * uses the objects declared later in this same group.
 */
object AssetsWithElementsSearchQuery_ResponseAdapter {

  /**
   * Top-level adapter for the response's data object, which holds the single search field.
   */
  object Data : Adapter<AssetsWithElementsSearchQuery.Data> {
    /**
     * A name's position in this list is the number selectName returns, so the when branch 0 below
     * depends on "assetsWithElementsSearch" staying first.
     */
    val RESPONSE_NAMES: List<String> = listOf("assetsWithElementsSearch")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsSearchQuery.Data {
      var assetsWithElementsSearch: AssetsWithElementsSearchQuery.AssetsWithElementsSearch? = null

      // The loop reads names until selectName returns an index that no branch handles. If the key
      // never appears, the variable stays null and Data is still built, because this field is
      // optional.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            // obj() wraps the nested adapter so it reads a whole JSON object, and nullable()
            // accepts a JSON null, which gives a null field instead of an error.
            assetsWithElementsSearch = AssetsWithElementsSearch.obj().nullable().fromJson(reader, customScalarAdapters)
          }
          else -> break
        }
      }

      return AssetsWithElementsSearchQuery.Data(
        assetsWithElementsSearch = assetsWithElementsSearch
      )
    }

    /**
     * The key is always written. When the value is null, nullable() writes a JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsSearchQuery.Data) {
      writer.name("assetsWithElementsSearch")
      AssetsWithElementsSearch.obj().nullable().toJson(writer, customScalarAdapters, value.assetsWithElementsSearch)
    }
  }

  /**
   * Reads the search result, which has a required total and a required list of assets.
   */
  object AssetsWithElementsSearch : Adapter<AssetsWithElementsSearchQuery.AssetsWithElementsSearch> {
    val RESPONSE_NAMES: List<String> = listOf("totalCount", "assets")

    /**
     * Unlike in Data, both fields here are mandatory, so a response with "assets" but no
     * "totalCount" fails when the model is built instead of defaulting to zero.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsSearchQuery.AssetsWithElementsSearch {
      var totalCount: Int? = null
      var assets: List<AssetsWithElementsSearchQuery.Asset>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and applies the Asset adapter to each element. An empty
          // array gives an empty list, which passes the required check because only null leads to
          // missingField.
          1 -> assets = Asset.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The elvis operator reaches missingField only when a variable is still null after the loop.
      // missingField raises an error naming the field instead of returning a partial model.
      return AssetsWithElementsSearchQuery.AssetsWithElementsSearch(
        totalCount = totalCount ?: missingField(reader, "totalCount"),
        assets = assets ?: missingField(reader, "assets")
      )
    }

    /**
     * Writes totalCount before assets, matching the RESPONSE_NAMES order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsSearchQuery.AssetsWithElementsSearch) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("assets")
      Asset.obj().list().toJson(writer, customScalarAdapters, value.assets)
    }
  }

  /**
   * Reads one asset, which has nine required fields (id through isMaterial) and six optional ones
   * (location, budget, ancestors, categories, attributes, attributeGroups).
   */
  object Asset : Adapter<AssetsWithElementsSearchQuery.Asset> {
    /**
     * Each when branch in fromJson uses the index of its name in this list; for example,
     * "isMaterial" is 8 and "attributeGroups" is 14. Inserting or reordering a name without
     * renumbering the branches would store values in the wrong variables.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "schemaId", "externalId", "name", "assetType", "markerId", "colorId", "categoryPath", "isMaterial", "location", "budget", "ancestors", "categories", "attributes", "attributeGroups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsSearchQuery.Asset {
      var id: String? = null
      var schemaId: String? = null
      var externalId: String? = null
      var name: String? = null
      var assetType: String? = null
      var markerId: Int? = null
      var colorId: Int? = null
      var categoryPath: List<String>? = null
      var isMaterial: Boolean? = null
      var location: AssetsWithElementsSearchQuery.Location? = null
      var budget: AssetsWithElementsSearchQuery.Budget? = null
      var ancestors: List<AssetsWithElementsSearchQuery.Ancestor>? = null
      var categories: List<AssetsWithElementsSearchQuery.Category>? = null
      var attributes: Any? = null
      var attributeGroups: List<AssetsWithElementsSearchQuery.AttributeGroup>? = null

      // Each branch stores its value by the index that selectName returns, so the variable set
      // depends only on the matched name.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> schemaId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> externalId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> assetType = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> markerId = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)
          // categoryPath is a required list of non-null strings. An empty array still counts as
          // present.
          7 -> categoryPath = StringAdapter.list().fromJson(reader, customScalarAdapters)
          8 -> isMaterial = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // The optional nested fields use nullable(), so a JSON null and an absent key both leave
          // the variable null, and neither case reaches missingField below.
          9 -> location = Location.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> budget = Budget.obj().nullable().fromJson(reader, customScalarAdapters)
          // The whole array may be null, but each element is read with the non-nullable Ancestor
          // adapter.
          11 -> ancestors = Ancestor.obj().list().nullable().fromJson(reader, customScalarAdapters)
          12 -> categories = Category.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // attributes has no fixed shape. NullableAnyAdapter keeps whatever JSON value arrives
          // (object, array, scalar or null) as an untyped value for callers to inspect.
          13 -> attributes = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          14 -> attributeGroups = AttributeGroup.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only the first nine arguments are checked. For example, an asset with every key except
      // "colorId" raises through missingField for "colorId", while one without "budget" is built
      // with budget = null.
      return AssetsWithElementsSearchQuery.Asset(
        id = id ?: missingField(reader, "id"),
        schemaId = schemaId ?: missingField(reader, "schemaId"),
        externalId = externalId ?: missingField(reader, "externalId"),
        name = name ?: missingField(reader, "name"),
        assetType = assetType ?: missingField(reader, "assetType"),
        markerId = markerId ?: missingField(reader, "markerId"),
        colorId = colorId ?: missingField(reader, "colorId"),
        categoryPath = categoryPath ?: missingField(reader, "categoryPath"),
        isMaterial = isMaterial ?: missingField(reader, "isMaterial"),
        location = location,
        budget = budget,
        ancestors = ancestors,
        categories = categories,
        attributes = attributes,
        attributeGroups = attributeGroups
      )
    }

    /**
     * Writes all fifteen keys in RESPONSE_NAMES order and writes a JSON null for each optional
     * field whose value is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsSearchQuery.Asset) {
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

      writer.name("location")
      Location.obj().nullable().toJson(writer, customScalarAdapters, value.location)

      writer.name("budget")
      Budget.obj().nullable().toJson(writer, customScalarAdapters, value.budget)

      writer.name("ancestors")
      Ancestor.obj().list().nullable().toJson(writer, customScalarAdapters, value.ancestors)

      writer.name("categories")
      Category.obj().list().nullable().toJson(writer, customScalarAdapters, value.categories)

      writer.name("attributes")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.attributes)

      writer.name("attributeGroups")
      AttributeGroup.obj().list().nullable().toJson(writer, customScalarAdapters, value.attributeGroups)
    }
  }

  /**
   * Reads a category reference made of two required strings. It has the same shape as Ancestor but
   * builds a separate model type.
   */
  object Category : Adapter<AssetsWithElementsSearchQuery.Category> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsSearchQuery.Category {
      var id: String? = null
      var name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing key of either kind raises through missingField, so a category is never built
      // with only an id or only a name.
      return AssetsWithElementsSearchQuery.Category(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsSearchQuery.Category) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Reads budget details, where rate is optional but unit and isStockBased are required.
   */
  object Budget : Adapter<AssetsWithElementsSearchQuery.Budget> {
    val RESPONSE_NAMES: List<String> = listOf("rate", "unit", "isStockBased")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsSearchQuery.Budget {
      var rate: Double? = null
      var unit: String? = null
      var isStockBased: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableDoubleAdapter accepts a JSON null, so a null rate and an absent rate both end
          // up as null.
          0 -> rate = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> unit = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> isStockBased = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {"unit":"h","isStockBased":true} the loop never sets rate, so the result is
      // Budget(rate = null, unit = "h", isStockBased = true). If "unit" were dropped instead,
      // missingField would raise for "unit".
      return AssetsWithElementsSearchQuery.Budget(
        rate = rate,
        unit = unit ?: missingField(reader, "unit"),
        isStockBased = isStockBased ?: missingField(reader, "isStockBased")
      )
    }

    /**
     * rate is written first even when it is null, which keeps the output order the same as
     * RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsSearchQuery.Budget) {
      writer.name("rate")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.rate)

      writer.name("unit")
      StringAdapter.toJson(writer, customScalarAdapters, value.unit)

      writer.name("isStockBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStockBased)
    }
  }

  /**
   * Reads a location made of a LocationType value and coordinates whose JSON shape this adapter
   * does not fix.
   */
  object Location : Adapter<AssetsWithElementsSearchQuery.Location> {
    val RESPONSE_NAMES: List<String> = listOf("type", "coordinates")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsSearchQuery.Location {
      var type: LocationType? = null
      var coordinates: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum conversion is left to LocationType_ResponseAdapter, so the handling of type
          // strings is decided there.
          0 -> type = LocationType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // coordinates uses AnyAdapter instead of the nullable variant used for Asset.attributes,
          // and the constructor below requires it, so a location is built only when coordinates
          // are present.
          1 -> coordinates = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AssetsWithElementsSearchQuery.Location(
        type = type ?: missingField(reader, "type"),
        coordinates = coordinates ?: missingField(reader, "coordinates")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsSearchQuery.Location) {
      writer.name("type")
      LocationType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("coordinates")
      AnyAdapter.toJson(writer, customScalarAdapters, value.coordinates)
    }
  }

  /**
   * Reads an ancestor made of two required strings, parsed the same way as Category.
   */
  object Ancestor : Adapter<AssetsWithElementsSearchQuery.Ancestor> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsSearchQuery.Ancestor {
      var id: String? = null
      var name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both id and name must be present, otherwise missingField raises for the first one missing.
      return AssetsWithElementsSearchQuery.Ancestor(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsSearchQuery.Ancestor) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Reads an attribute group made of id, name and a required list of strings under "attributes".
   */
  object AttributeGroup : Adapter<AssetsWithElementsSearchQuery.AttributeGroup> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "attributes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsWithElementsSearchQuery.AttributeGroup {
      var id: String? = null
      var name: String? = null
      var attributes: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike Asset.attributes, which is untyped, this "attributes" key must be an array of
          // strings.
          2 -> attributes = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required. An empty attributes array is accepted, because only a null
      // variable reaches missingField.
      return AssetsWithElementsSearchQuery.AttributeGroup(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name"),
        attributes = attributes ?: missingField(reader, "attributes")
      )
    }

    /**
     * Writes id, name and attributes in the order listed in RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssetsWithElementsSearchQuery.AttributeGroup) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("attributes")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.attributes)
    }
  }
}
