/*
 * Writes a AssetsBudgetInput, whose only key is unit; the object's braces come from a wrapping
 * adapter.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.AssetsBudgetInput

/**
 * Writes a AssetsBudgetInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object AssetsBudgetInput_InputAdapter : Adapter<AssetsBudgetInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AssetsBudgetInput {
    // Reading is refused because input objects only travel to the server.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AssetsBudgetInput,
  ) {
    // With unit Absent nothing is written, so the object goes out empty. Present(null) writes
    // "unit": null, and Present("kg") writes "unit": "kg".
    if (value.unit is Optional.Present) {
      writer.name("unit")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.unit)
    }
  }
}
