/*
 * Converts the JSON response of GetKmlLayerQuery into its Kotlin model objects and back, through
 * Apollo's Adapter interface. Data reads the top-level "kmlLayers" array by wrapping KmlLayer with
 * obj().list(), and KmlLayer reads its "extendedData" array the same way through ExtendedDatum.
 * The client and type fields go to the ClientType and KmlExtendedDataType response adapters. Each
 * fromJson gathers fields into nullable locals while selectName matches names, then builds the
 * model, calling missingField for any required field never seen. Each toJson writes the fields in
 * the order of its RESPONSE_NAMES list.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery
import com.norrorix.atom.repository.graphql.type.ClientType
import com.norrorix.atom.repository.graphql.type.KmlExtendedDataType
import com.norrorix.atom.repository.graphql.type.adapter.ClientType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.KmlExtendedDataType_ResponseAdapter

@Suppress(
  "RemoveRedundantQualifierName",
  "UnnecessaryVariable",
  "UNCHECKED_CAST",
  "UNUSED_TRAILING_LAMBDA",
)
object GetKmlLayerQuery_ResponseAdapter {
  object Data : Adapter<GetKmlLayerQuery.Data> {
    /**
     * The position of each name is the index selectName returns, so it must match the branch
     * numbers in fromJson below.
     */
    val RESPONSE_NAMES: List<String> = listOf("kmlLayers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetKmlLayerQuery.Data {
      var _kmlLayers: List<GetKmlLayerQuery.KmlLayer>? = null

      // Fields may arrive in any order; the loop keeps reading until selectName gives a result
      // outside the listed indexes.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads each element as a nested JSON object and list() reads the surrounding
          // array, so every element goes through KmlLayer.fromJson.
          0 -> _kmlLayers = KmlLayer.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // An empty array is accepted, but a response with no "kmlLayers" key at all makes
      // missingField fail here.
      return GetKmlLayerQuery.Data(
        kmlLayers = _kmlLayers ?: missingField(reader, "kmlLayers")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetKmlLayerQuery.Data,
    ) {
      // The writer.name call must come right before its value, because the value adapter writes
      // only the value.
      writer.name("kmlLayers")
      KmlLayer.obj().list().toJson(writer, customScalarAdapters,
          value.kmlLayers)
    }
  }

  object KmlLayer : Adapter<GetKmlLayerQuery.KmlLayer> {
    /**
     * Eight names map to branches 0 through 7; adding a field needs a new name here, a new branch
     * and a new write in toJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "markerId", "url",
        "pollingInterval", "suppressInfoWindows", "extendedData", "client")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetKmlLayerQuery.KmlLayer {
      var _id: String? = null
      var _name: String? = null
      var _markerId: Int? = null
      var _url: String? = null
      // pollingInterval is the only field here left nullable in the built object.
      var _pollingInterval: Long? = null
      var _suppressInfoWindows: Boolean? = null
      var _extendedData: List<GetKmlLayerQuery.ExtendedDatum>? = null
      var _client: ClientType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _markerId = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          // The Long scalar adapter is looked up from customScalarAdapters on every read, and
          // nullable() lets a JSON null pass through as null.
          4 -> _pollingInterval = customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          5 -> _suppressInfoWindows = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _extendedData = ExtendedDatum.obj().list().fromJson(reader,
              customScalarAdapters)
          7 -> _client = ClientType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field except pollingInterval is required, so a layer object without, for example,
      // "url" fails here even when the other seven fields were read.
      return GetKmlLayerQuery.KmlLayer(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        markerId = _markerId ?: missingField(reader, "markerId"),
        url = _url ?: missingField(reader, "url"),
        pollingInterval = _pollingInterval,
        suppressInfoWindows = _suppressInfoWindows ?: missingField(reader, "suppressInfoWindows"),
        extendedData = _extendedData ?: missingField(reader, "extendedData"),
        client = _client ?: missingField(reader, "client"),
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetKmlLayerQuery.KmlLayer,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("markerId")
      IntAdapter.toJson(writer, customScalarAdapters, value.markerId)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("pollingInterval")
      // A null pollingInterval is written as an explicit JSON null rather than leaving the key
      // out.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable()
          .toJson(writer, customScalarAdapters, value.pollingInterval)
      writer.name("suppressInfoWindows")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.suppressInfoWindows)
      writer.name("extendedData")
      ExtendedDatum.obj().list().toJson(writer, customScalarAdapters,
          value.extendedData)
      writer.name("client")
      ClientType_ResponseAdapter.toJson(writer, customScalarAdapters, value.client)
    }
  }

  object ExtendedDatum : Adapter<GetKmlLayerQuery.ExtendedDatum> {
    /**
     * Indexes 0 to 2 map to type, key and name in the branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("type", "key", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetKmlLayerQuery.ExtendedDatum {
      var _type: KmlExtendedDataType? = null
      var _key: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The type value is decoded by KmlExtendedDataType_ResponseAdapter, not by a plain
          // string adapter.
          0 -> _type = KmlExtendedDataType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required, so a datum missing any of them fails the whole layer list.
      return GetKmlLayerQuery.ExtendedDatum(
        type = _type ?: missingField(reader, "type"),
        key = _key ?: missingField(reader, "key"),
        name = _name ?: missingField(reader, "name"),
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetKmlLayerQuery.ExtendedDatum,
    ) {
      // The write order matches RESPONSE_NAMES, and each name is followed by exactly one value.
      writer.name("type")
      KmlExtendedDataType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("key")
      StringAdapter.toJson(writer, customScalarAdapters, value.key)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
