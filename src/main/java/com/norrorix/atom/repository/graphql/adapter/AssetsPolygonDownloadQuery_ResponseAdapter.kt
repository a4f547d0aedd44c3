/*
 * Converts the Data of AssetsPolygonDownloadQuery: fromJson scans the object's names and keeps
 * only assetsPolygonDownload, and toJson writes that one field back.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.AssetsPolygonDownloadQuery

/**
 * Adapter for the assetsPolygonDownload response: a nullable list of untyped asset entries, read
 * as they come.
 */
object AssetsPolygonDownloadQuery_ResponseAdapter {
  object Data : Adapter<AssetsPolygonDownloadQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("assetsPolygonDownload")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AssetsPolygonDownloadQuery.Data {
      // Stays null if the field is missing from the reply.
      var _assetsPolygonDownload: List<Any?>? = null

      while (true) {
        // selectName returns the field's index in RESPONSE_NAMES, skipping names not listed, and
        // -1 at the end of the object, which ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _assetsPolygonDownload = NullableAnyAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AssetsPolygonDownloadQuery.Data(
        assetsPolygonDownload = _assetsPolygonDownload
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AssetsPolygonDownloadQuery.Data,
    ) {
      // Writes only the field; the obj() wrapper opens and closes the object.
      writer.name("assetsPolygonDownload")
      NullableAnyAdapter.list().nullable().toJson(writer, customScalarAdapters, value.assetsPolygonDownload)
    }
  }
}
