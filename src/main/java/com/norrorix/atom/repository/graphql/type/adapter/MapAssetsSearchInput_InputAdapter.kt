/*
 * Writes a MapAssetsSearchInput into an object opened by the caller. coordinates is required and
 * is strictly typed as three levels of nested double lists, and schemaIds follows only when it is
 * Present.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.MapAssetsSearchInput

/**
 * Writes a MapAssetsSearchInput field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object MapAssetsSearchInput_InputAdapter : Adapter<MapAssetsSearchInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MapAssetsSearchInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MapAssetsSearchInput,
  ) {
    writer.name("coordinates")
    // Each list() adds one array level, so listOf(listOf(listOf(1.0, 2.0))) is written as
    // [[[1.0,2.0]]]. A value of any other depth would not compile.
    DoubleAdapter.list().list().list().toJson(writer, customScalarAdapters, value.coordinates)
    if (value.schemaIds is Optional.Present) {
      writer.name("schemaIds")
      // There is no nullable() wrapper, so a Present value is always written as an array.
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.schemaIds)
    }
  }
}
