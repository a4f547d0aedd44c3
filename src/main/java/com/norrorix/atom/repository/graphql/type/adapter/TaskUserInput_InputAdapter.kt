/*
 * Serializes one user assignment with a required userId string and an optional nullable budgetId.
 * It is the element adapter for the users list in the users-add input.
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
import com.norrorix.atom.repository.graphql.type.TaskUserInput

/**
 * Writes a TaskUserInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object TaskUserInput_InputAdapter : Adapter<TaskUserInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskUserInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskUserInput,
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    if (value.budgetId is Optional.Present) {
      writer.name("budgetId")
      // Absent budgetId gives {"userId":"u1"}, Present(null) gives
      // {"userId":"u1","budgetId":null}, and Present("b1") writes "budgetId":"b1" after userId.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.budgetId)
    }
  }
}
