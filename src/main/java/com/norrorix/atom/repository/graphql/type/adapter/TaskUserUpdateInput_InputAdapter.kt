/*
 * Serializes a user update request: the required strings id, workOrderId and userId, followed by
 * an optional nullable budgetId. Only budgetId can be left out, so the output has either three or
 * four keys.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskUserUpdateInput

/**
 * Writes a TaskUserUpdateInput field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object TaskUserUpdateInput_InputAdapter : Adapter<TaskUserUpdateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskUserUpdateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskUserUpdateInput,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    // There are three cases: Absent omits the key, Present(null) writes "budgetId":null, and
    // Present("b1") writes "budgetId":"b1". This keeps an explicit null distinct from an omitted
    // key on the wire.
    if (value.budgetId is Optional.Present) {
      writer.name("budgetId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.budgetId)
    }
  }
}
