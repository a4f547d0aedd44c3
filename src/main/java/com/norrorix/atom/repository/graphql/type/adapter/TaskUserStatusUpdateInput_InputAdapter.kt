/*
 * Serializes one user status change: a userId string and a status enum. It is the element adapter
 * for the users list of the users status update input.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TaskUserStatusUpdateInput

/**
 * Writes a TaskUserStatusUpdateInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object TaskUserStatusUpdateInput_InputAdapter : Adapter<TaskUserStatusUpdateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskUserStatusUpdateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskUserStatusUpdateInput,
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("status")
    // The enum goes through TaskUserStatus_ResponseAdapter, so the JSON carries status.rawValue as
    // a plain string rather than an object.
    TaskUserStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
  }
}
