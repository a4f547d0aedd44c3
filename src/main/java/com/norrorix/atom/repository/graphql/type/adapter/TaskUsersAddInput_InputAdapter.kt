/*
 * Serializes a request that adds several users: id and workOrderId as strings, then users as an
 * array whose elements are written by TaskUserInput_InputAdapter. All three keys are always
 * written.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.type.TaskUsersAddInput

/**
 * Writes a TaskUsersAddInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object TaskUsersAddInput_InputAdapter : Adapter<TaskUsersAddInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskUsersAddInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskUsersAddInput,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("users")
    // obj() wraps each TaskUserInput in braces. Since each element may omit budgetId, elements in
    // one array can have different keys, e.g. [{"userId":"u1"},{"userId":"u2","budgetId":"b1"}].
    TaskUserInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.users)
  }
}
