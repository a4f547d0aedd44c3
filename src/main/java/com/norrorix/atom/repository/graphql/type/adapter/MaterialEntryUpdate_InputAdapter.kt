/*
 * Writes a material-entry update as GraphQL input JSON and rejects parsing. Only id is required,
 * so a minimal update carries just the id and the fields to change. Each other field appears only
 * when its Optional is Present. As in the other input writers, only bare fields are emitted,
 * inside an object the caller has opened.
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
import com.norrorix.atom.repository.graphql.type.MaterialEntryUpdate

object MaterialEntryUpdate_InputAdapter : Adapter<MaterialEntryUpdate> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MaterialEntryUpdate {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MaterialEntryUpdate,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    if (value.userId is Optional.Present) {
      writer.name("userId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userId)
    }
    if (value.date is Optional.Present) {
      writer.name("date")
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.date)
    }
    // For example, amount = Optional.Present(2.5) writes "amount": 2.5, Present(null) writes
    // "amount": null, and Optional.Absent writes nothing.
    if (value.amount is Optional.Present) {
      writer.name("amount")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.amount)
    }
    if (value.startReading is Optional.Present) {
      writer.name("startReading")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.startReading)
    }
    // startReading and endReading are checked separately, so one may be sent while the other is
    // omitted.
    if (value.endReading is Optional.Present) {
      writer.name("endReading")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.endReading)
    }
  }
}
