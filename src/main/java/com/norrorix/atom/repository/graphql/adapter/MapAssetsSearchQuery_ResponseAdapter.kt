/*
 * Converts the map assets search response between JSON and MapAssetsSearchQuery models: Data reads
 * a required array under mapAssetsSearch, and MapAssetsSearch reads each element. Each fromJson
 * gathers fields in any arrival order, then ends with an exception through missingField for any
 * required field still null. mainPhotoFileId is the only asset field with no such check. Each
 * toJson writes the fields back in RESPONSE_NAMES order, and updatedDate is converted by an
 * adapter looked up in the customScalarAdapters passed in.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.MapAssetsSearchQuery

public object MapAssetsSearchQuery_ResponseAdapter {
  /**
   * @see [com.norrorix.atom.repository.graphql.MapAssetsSearchQuery.Data] for the definition of the
   * GraphQL `Data` type.
   */
  public object Data : Adapter<MapAssetsSearchQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "mapAssetsSearch",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MapAssetsSearchQuery.Data {
      var mapAssetsSearch: List<MapAssetsSearchQuery.MapAssetsSearch>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> mapAssetsSearch = MapAssetsSearch.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // An empty array passes this check, but a response with no mapAssetsSearch field fails
      // rather than giving null.
      if (mapAssetsSearch == null) {
        missingField(reader, "mapAssetsSearch")
      }
      return MapAssetsSearchQuery.Data(
        mapAssetsSearch = mapAssetsSearch
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MapAssetsSearchQuery.Data,
    ) {
      writer.name("mapAssetsSearch")
      MapAssetsSearch.obj().list().toJson(writer, customScalarAdapters,
          value.mapAssetsSearch)
    }
  }

  /**
   * @see [com.norrorix.atom.repository.graphql.MapAssetsSearchQuery.MapAssetsSearch] for the definition
   * of the GraphQL `MapAssetsSearch` type.
   */
  public object MapAssetsSearch : Adapter<MapAssetsSearchQuery.MapAssetsSearch> {
    /**
     * Indices 0 to 6 of this list select the when branches in fromJson; keep both in step when
     * adding or moving a field.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "location",
      "assetType",
      "markerId",
      "mainPhotoFileId",
      "updatedDate",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MapAssetsSearchQuery.MapAssetsSearch {
      var id: String? = null
      var name: String? = null
      var location: Any? = null
      var assetType: String? = null
      var markerId: Int? = null
      var mainPhotoFileId: String? = null
      var updatedDate: Long? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter keeps location as untyped JSON data (maps, lists or primitives) rather than
          // a model class, so callers must interpret its shape themselves.
          2 -> location = AnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> assetType = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> markerId = IntAdapter.fromJson(reader, customScalarAdapters)
          // mainPhotoFileId may be null or absent without error, because no missingField check
          // follows for it.
          5 -> mainPhotoFileId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // updatedDate is a custom scalar: its Long adapter is fetched from customScalarAdapters
          // by schema type on each call, so the conversion depends on what the client registered.
          // toJson uses the same lookup, so a value read here can be written back the same way.
          6 -> updatedDate = customScalarAdapters.responseAdapterFor<Long>(
              com.norrorix.atom.repository.graphql.type.Long.type)
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (id == null) {
        missingField(reader, "id")
      }
      if (name == null) {
        missingField(reader, "name")
      }
      if (location == null) {
        missingField(reader, "location")
      }
      if (assetType == null) {
        missingField(reader, "assetType")
      }
      if (markerId == null) {
        missingField(reader, "markerId")
      }
      if (updatedDate == null) {
        missingField(reader, "updatedDate")
      }
      return MapAssetsSearchQuery.MapAssetsSearch(
        id = id,
        name = name,
        location = location,
        assetType = assetType,
        markerId = markerId,
        mainPhotoFileId = mainPhotoFileId,
        updatedDate = updatedDate
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MapAssetsSearchQuery.MapAssetsSearch,
    ) {
      // Writes the fields in the same order as RESPONSE_NAMES, each name call directly before its
      // value.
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
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type)
          .toJson(writer, customScalarAdapters, value.updatedDate)
    }
  }
}
