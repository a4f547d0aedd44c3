package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TaskAssetRemoveInput

/**
 * Writes a TaskAssetRemoveInput field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object TaskAssetRemoveInput_InputAdapter : Adapter<TaskAssetRemoveInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskAssetRemoveInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskAssetRemoveInput,
  ) {
    // Each StringAdapter.toJson writes the string right after its name, so every name call must be
    // followed by exactly one value.
    writer.name("todoId")
    StringAdapter.toJson(writer, customScalarAdapters, value.todoId)
    writer.name("workId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workId)
    writer.name("assetId")
    StringAdapter.toJson(writer, customScalarAdapters, value.assetId)
  }
}
