/*
 * Serializes an AssetsPolygonDownloadInput into the variables JSON of a GraphQL request. toJson
 * emits only name/value pairs, with no beginObject or endObject, so the caller must already have
 * opened the enclosing object and must close it afterwards. coordinates is always written first,
 * then schemaIds when present.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.AssetsPolygonDownloadInput

/**
 * Writes a AssetsPolygonDownloadInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object AssetsPolygonDownloadInput_InputAdapter : Adapter<AssetsPolygonDownloadInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AssetsPolygonDownloadInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AssetsPolygonDownloadInput,
  ) {
    writer.name("coordinates")
    AnyAdapter.toJson(writer, customScalarAdapters, value.coordinates)
    // Absent skips both the name and the value. Present(null) still writes "schemaIds": null
    // through the nullable wrapper, and Present(listOf("a", "b")) writes ["a","b"].
    if (value.schemaIds is Optional.Present) {
      writer.name("schemaIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.schemaIds)
    }
  }
}
