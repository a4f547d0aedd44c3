/*
 * Serializes a TaskUserGroupUpdateInput. The identifiers id, workOrderId and userGroupId are
 * always written as non-null strings, and budgetId, quantity and workTime are written only when
 * Present. The optional fields use nullable adapters, so each one can be left out, set to a value,
 * or set to an explicit null.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.TaskUserGroupUpdateInput

object TaskUserGroupUpdateInput_InputAdapter : Adapter<TaskUserGroupUpdateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaskUserGroupUpdateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskUserGroupUpdateInput
  ) {
    // writer.name needs an object already open on writer, and the caller is responsible for
    // beginning and ending that object.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("userGroupId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userGroupId)
    if (value.budgetId is Optional.Present) {
      writer.name("budgetId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.budgetId)
    }
    if (value.quantity is Optional.Present) {
      writer.name("quantity")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.quantity)
    }
    if (value.workTime is Optional.Present) {
      writer.name("workTime")
      // The adapter is built from the inside out: first the registered Long scalar adapter, then
      // nullable() so that null becomes JSON null, then present() to unwrap Optional.Present. For
      // example, Present(null) writes "workTime": null.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable().present().toJson(writer, customScalarAdapters, value.workTime)
    }
  }
}
