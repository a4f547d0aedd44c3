/*
 * Serializes a batch status change: workOrderId and taskId as strings, then users as an array of
 * status entries. Each entry goes through TaskUserStatusUpdateInput_InputAdapter, which in turn
 * writes its enum through TaskUserStatus_ResponseAdapter, so the data passes through three
 * adapters.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.type.TaskUsersStatusUpdateInput

/**
 * Writes a TaskUsersStatusUpdateInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object TaskUsersStatusUpdateInput_InputAdapter : Adapter<TaskUsersStatusUpdateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskUsersStatusUpdateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskUsersStatusUpdateInput,
  ) {
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("taskId")
    StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
    writer.name("users")
    // The list and its elements are non-null. Two entries give
    // [{"userId":...,"status":...},{...}], and an empty list gives [].
    TaskUserStatusUpdateInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.users)
  }
}
