/*
 * Parses the download-size query's response, a nullable object holding three counts, and writes it
 * back in the same shape. Data reads the root field and, when it is not null, passes the object to
 * AssetsPolygonDownloadSize, which reads bytes, assetCount and subItemCount. All three counts go
 * through the adapter that customScalarAdapters gives for the schema's Long scalar, so the scalar
 * adapters passed in must provide one for that type.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsPolygonDownloadSizeQuery

object AssetsPolygonDownloadSizeQuery_ResponseAdapter {
  object AssetsPolygonDownloadSize : Adapter<AssetsPolygonDownloadSizeQuery.AssetsPolygonDownloadSize> {
    val RESPONSE_NAMES: List<String> = listOf(
        "bytes",
        "assetCount",
        "subItemCount"
    )

    /**
     * Runs inside the object opened by obj(). The three counts are required, so once the loop
     * ends, any count that is still null makes missingField fail the parse.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsPolygonDownloadSizeQuery.AssetsPolygonDownloadSize {
      var bytes: Long? = null
      var assetCount: Long? = null
      var subItemCount: Long? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The Long adapter is looked up on every field read rather than cached, so whatever
          // customScalarAdapters holds at parse time decides how a value such as 1048576 becomes a
          // Long.
          0 -> bytes = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          1 -> assetCount = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          2 -> subItemCount = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AssetsPolygonDownloadSizeQuery.AssetsPolygonDownloadSize(
        bytes = bytes ?: missingField(reader, "bytes"),
        assetCount = assetCount ?: missingField(reader, "assetCount"),
        subItemCount = subItemCount ?: missingField(reader, "subItemCount")
      )
    }

    /**
     * Writes the counts in the same order, and through the same Long scalar adapter, that fromJson
     * uses to read them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AssetsPolygonDownloadSizeQuery.AssetsPolygonDownloadSize) {
      writer.name("bytes")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.bytes)

      writer.name("assetCount")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.assetCount)

      writer.name("subItemCount")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.subItemCount)
    }
  }

  object Data : Adapter<AssetsPolygonDownloadSizeQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
        "assetsPolygonDownloadSize"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssetsPolygonDownloadSizeQuery.Data {
      var assetsPolygonDownloadSize: AssetsPolygonDownloadSizeQuery.AssetsPolygonDownloadSize? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The root field is nullable: a JSON null, or a response without this name, leaves
          // assetsPolygonDownloadSize null instead of failing, unlike the required counts inside
          // it.
          0 -> assetsPolygonDownloadSize = AssetsPolygonDownloadSize.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return AssetsPolygonDownloadSizeQuery.Data(
        assetsPolygonDownloadSize = assetsPolygonDownloadSize
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AssetsPolygonDownloadSizeQuery.Data) {
      writer.name("assetsPolygonDownloadSize")
      AssetsPolygonDownloadSize.obj().nullable().toJson(writer,
          customScalarAdapters, value.assetsPolygonDownloadSize)
    }
  }
}
