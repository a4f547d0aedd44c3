/*
 * Serializes a TaskLocationDataInput whose four members are all Optional, so an all-Absent value
 * contributes no pairs. TaskLocationUpdateInput_InputAdapter also applies it to each element of
 * its data list.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskLocationDataInput

object TaskLocationDataInput_InputAdapter : Adapter<TaskLocationDataInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskLocationDataInput {
    // Reading is rejected; this type is only written.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskLocationDataInput,
  ) {
    if (value.title is Optional.Present) {
      writer.name("title")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.title)
    }
    if (value.dataType is Optional.Present) {
      writer.name("dataType")
      // dataType is delegated to TaskLocationDataType_ResponseAdapter, wrapped with nullable() so
      // that Present(null) writes JSON null.
      TaskLocationDataType_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.dataType)
    }
    if (value.enumeration is Optional.Present) {
      writer.name("enumeration")
      // Both layers are nullable: the list itself may be null, and so may each element; for
      // example, Present(listOf("a", null)) writes ["a",null].
      NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.enumeration)
    }
    if (value.value is Optional.Present) {
      writer.name("value")
      // value is untyped and is written as arbitrary JSON through NullableAnyAdapter.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.value)
    }
  }
}
