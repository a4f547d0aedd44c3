/*
 * Serializes a MoveElementInput into the caller's open JSON object. elementId is always written,
 * while destinationParentAssetId and validateOnly are each written only when Present. Each
 * optional field therefore has three possible forms: omitted, explicit null or a value.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.MoveElementInput

/**
 * Writes a MoveElementInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object MoveElementInput_InputAdapter : Adapter<MoveElementInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MoveElementInput {
    // Always throws IllegalStateException, since there is no parsing path.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MoveElementInput,
  ) {
    writer.name("elementId")
    StringAdapter.toJson(writer, customScalarAdapters, value.elementId)
    if (value.destinationParentAssetId is Optional.Present) {
      writer.name("destinationParentAssetId")
      // Both optional fields use nullable adapters, so Present(null) writes an explicit null,
      // whereas Absent writes no key.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.destinationParentAssetId)
    }
    if (value.validateOnly is Optional.Present) {
      writer.name("validateOnly")
      // For example, Present(true) gives "validateOnly": true.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.validateOnly)
    }
  }
}
