/*
 * Serializes a LocationInput into the caller's open JSON object as a type string followed by a
 * coordinates array. Both keys are required and are written on every call.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.norrorix.atom.repository.graphql.type.LocationInput

/**
 * Writes a LocationInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object LocationInput_InputAdapter : Adapter<LocationInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LocationInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LocationInput,
  ) {
    writer.name("type")
    StringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("coordinates")
    // AnyAdapter.list() writes a JSON array and lets each element keep its own runtime shape. For
    // example, listOf(1.0, 2.0) becomes [1.0,2.0], and nested lists become nested arrays.
    AnyAdapter.list().toJson(writer, customScalarAdapters, value.coordinates)
  }
}
