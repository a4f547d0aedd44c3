package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.norrorix.atom.repository.graphql.type.TaskAssetsAddInput

/**
 * Writes a TaskAssetsAddInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object TaskAssetsAddInput_InputAdapter : Adapter<TaskAssetsAddInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskAssetsAddInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskAssetsAddInput,
  ) {
    writer.name("todoId")
    StringAdapter.toJson(writer, customScalarAdapters, value.todoId)
    writer.name("workId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workId)
    writer.name("assetIds")
    // Each element goes through StringAdapter, and an empty list is written as [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.assetIds)
  }
}
