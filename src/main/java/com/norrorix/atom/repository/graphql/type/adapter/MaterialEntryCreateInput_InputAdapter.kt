/*
 * Turns a material-entry creation request into JSON for a GraphQL operation's variables and
 * refuses to read one back. toJson writes only name/value pairs, so the caller must already have
 * opened the enclosing JSON object and must close it afterwards. Keys come out in code order: the
 * three ids first, then each optional field whose Optional is Present.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.MaterialEntryCreateInput

object MaterialEntryCreateInput_InputAdapter : Adapter<MaterialEntryCreateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MaterialEntryCreateInput {
    // Input objects only travel to the server, so there is no parsing path and any read fails at
    // once.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MaterialEntryCreateInput,
  ) {
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("taskId")
    StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
    writer.name("assetId")
    StringAdapter.toJson(writer, customScalarAdapters, value.assetId)
    // Optional.Absent leaves the key out, while Present(null) writes "userId": null, so the JSON
    // can tell unsent from cleared.
    if (value.userId is Optional.Present) {
      writer.name("userId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userId)
    }
    if (value.date is Optional.Present) {
      writer.name("date")
      // The adapter for this custom scalar is fetched from customScalarAdapters on every call, so
      // the written form of date depends on what the caller registered.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.date)
    }
    if (value.amount is Optional.Present) {
      writer.name("amount")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.amount)
    }
    if (value.startReading is Optional.Present) {
      writer.name("startReading")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.startReading)
    }
    if (value.endReading is Optional.Present) {
      writer.name("endReading")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.endReading)
    }
  }
}
