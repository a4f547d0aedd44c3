/*
 * Serializes a location-creation request: workOrderId, taskId and name as strings, geometry as an
 * arbitrary JSON value through AnyAdapter, then an optional data list. Each data element is
 * delegated to TaskLocationDataInput_InputAdapter wrapped in obj().
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskLocationCreateInput

/**
 * Writes a TaskLocationCreateInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object TaskLocationCreateInput_InputAdapter : Adapter<TaskLocationCreateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskLocationCreateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskLocationCreateInput,
  ) {
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("taskId")
    StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("geometry")
    // AnyAdapter writes whatever map, list or primitive geometry holds as nested JSON. It is typed
    // non-null, so geometry must hold a value.
    AnyAdapter.toJson(writer, customScalarAdapters, value.geometry)
    if (value.data is Optional.Present) {
      writer.name("data")
      // Read the chain inside-out: each element may be null, the list itself may be null, and the
      // whole is Optional. So Present(null) writes "data":null, Present(listOf(x, null)) writes
      // [{...},null], and Absent skips the key.
      TaskLocationDataInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.data)
    }
  }
}
