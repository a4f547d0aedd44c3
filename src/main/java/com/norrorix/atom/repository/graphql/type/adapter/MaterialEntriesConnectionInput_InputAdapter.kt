/*
 * Writes a MaterialEntriesConnectionInput as GraphQL variable JSON, and reading one throws. All
 * three ids are optional nullable strings, and each is written only when its Optional is Present.
 * An input with every field Absent therefore adds no keys to the enclosing object.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.MaterialEntriesConnectionInput

object MaterialEntriesConnectionInput_InputAdapter :
    Adapter<MaterialEntriesConnectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MaterialEntriesConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MaterialEntriesConnectionInput
  ) {
    if (value.workOrderId is Optional.Present) {
      writer.name("workOrderId")
      // Present("wo-1") writes "wo-1" and Present(null) writes null. Nothing in this adapter
      // requires any of the three ids to be set, and nothing stops all three from being sent
      // together.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.workOrderId)
    }
    if (value.taskId is Optional.Present) {
      writer.name("taskId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.taskId)
    }
    if (value.assetId is Optional.Present) {
      writer.name("assetId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.assetId)
    }
  }
}
