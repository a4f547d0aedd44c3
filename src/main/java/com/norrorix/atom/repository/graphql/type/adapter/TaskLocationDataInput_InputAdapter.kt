package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.Adapters
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TaskLocationDataInput

/**
 * Writes TaskLocationDataInput. All fields are optional, so an all-Absent value becomes an empty
 * object.
 */
object TaskLocationDataInput_InputAdapter : Adapter<TaskLocationDataInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskLocationDataInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskLocationDataInput,
  ) {
    if (value.title is Optional.Present) {
      writer.name("title")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.title)
    }
    if (value.dataType is Optional.Present) {
      writer.name("dataType")
      // The enum is written through TaskLocationDataType_ResponseAdapter, which handles the write
      // direction here as well.
      Adapters._present(Adapters._nullable(TaskLocationDataType_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.dataType)
    }
    if (value.enumeration is Optional.Present) {
      writer.name("enumeration")
      Adapters._present(Adapters._nullable(Adapters._list(Adapters.StringAdapter))).toJson(writer,
          customScalarAdapters, value.enumeration)
    }
    if (value.value is Optional.Present) {
      writer.name("value")
      // value is written as arbitrary JSON through NullableAnyAdapter and is not checked against
      // dataType.
      Adapters._present(Adapters.NullableAnyAdapter).toJson(writer, customScalarAdapters,
          value.value)
    }
  }
}
