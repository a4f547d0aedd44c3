/*
 * Serializes a TaskLocationUpdateInput: the required id is always written, then name, geometry and
 * data only when Present. The data list nests TaskLocationDataInput objects and reuses that
 * adapter for each element, so its omission rules apply inside every entry.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskLocationUpdateInput

object TaskLocationUpdateInput_InputAdapter : Adapter<TaskLocationUpdateInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskLocationUpdateInput {
    // Reading is rejected because the input is only sent.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskLocationUpdateInput,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.name)
    }
    if (value.geometry is Optional.Present) {
      writer.name("geometry")
      // geometry is untyped, so NullableAnyAdapter writes whatever structure it holds, including
      // nested maps and lists, as JSON.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters,
          value.geometry)
    }
    if (value.data is Optional.Present) {
      writer.name("data")
      // The wrappers apply from the inside out: obj() wraps each element's pairs in braces, list()
      // forms the array, nullable() lets Present(null) write null instead of an array, and
      // present() unwraps the Optional.
      TaskLocationDataInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.data)
    }
  }
}
