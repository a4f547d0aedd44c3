package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TaskBoundingBoxInput

/**
 * Writes a TaskBoundingBoxInput field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object TaskBoundingBoxInput_InputAdapter : Adapter<TaskBoundingBoxInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskBoundingBoxInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskBoundingBoxInput,
  ) {
    writer.name("workId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workId)
    writer.name("todoId")
    StringAdapter.toJson(writer, customScalarAdapters, value.todoId)
  }
}
