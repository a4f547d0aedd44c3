/*
 * Serializes a user-group removal request as three required strings, id, workOrderId and
 * userGroupId, written in that order into an object the caller opens. No field is optional, so the
 * output always has exactly these three keys.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TaskUserGroupRemoveInput

/**
 * Writes a TaskUserGroupRemoveInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object TaskUserGroupRemoveInput_InputAdapter : Adapter<TaskUserGroupRemoveInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskUserGroupRemoveInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskUserGroupRemoveInput,
  ) {
    // Each value goes through StringAdapter, which writes it as a JSON string without conversion.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("userGroupId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userGroupId)
  }
}
