/*
 * Serializes a material-add request: workOrderId and taskId as strings, then assetIds as an array
 * of strings. All three fields are required, so every call writes all three keys in that order.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.norrorix.atom.repository.graphql.type.TaskMaterialsAddInput

/**
 * Writes a TaskMaterialsAddInput field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object TaskMaterialsAddInput_InputAdapter : Adapter<TaskMaterialsAddInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskMaterialsAddInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskMaterialsAddInput,
  ) {
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("taskId")
    StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
    writer.name("assetIds")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.assetIds)
  }
}
