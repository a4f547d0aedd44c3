/*
 * Serializes one user-group assignment: a required userGroupId string, an optional nullable
 * budgetId, and a required integer quantity. The user-groups add input writes these as list
 * elements, wrapping this adapter in obj() and list().
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.TaskUserGroupInput

/**
 * Writes a TaskUserGroupInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object TaskUserGroupInput_InputAdapter : Adapter<TaskUserGroupInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskUserGroupInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskUserGroupInput,
  ) {
    writer.name("userGroupId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userGroupId)
    if (value.budgetId is Optional.Present) {
      writer.name("budgetId")
      // With budgetId Absent and quantity 3, the output is {"userGroupId":"g1","quantity":3}. With
      // Present(null), a "budgetId":null pair sits between them.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.budgetId)
    }
    writer.name("quantity")
    // IntAdapter writes quantity as a JSON number, and since it is a non-null Int the key is never
    // skipped.
    IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
  }
}
