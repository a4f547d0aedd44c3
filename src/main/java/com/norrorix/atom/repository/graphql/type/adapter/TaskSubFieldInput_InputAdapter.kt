/*
 * Serializes a sub-field matcher with two optional fields of arbitrary JSON type, matchValue and
 * nestedField. Each is written only when Optional.Present. Both can carry an explicit null, which
 * on the wire differs from leaving the key out.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskSubFieldInput

/**
 * Writes a TaskSubFieldInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object TaskSubFieldInput_InputAdapter : Adapter<TaskSubFieldInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskSubFieldInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskSubFieldInput,
  ) {
    if (value.matchValue is Optional.Present) {
      writer.name("matchValue")
      // NullableAnyAdapter lets Present(null) produce "matchValue":null, while Present(mapOf("a"
      // to 1)) produces "matchValue":{"a":1}.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.matchValue)
    }
    // This is checked independently of matchValue, so all four present/absent combinations can
    // occur, including an empty object.
    if (value.nestedField is Optional.Present) {
      writer.name("nestedField")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.nestedField)
    }
  }
}
