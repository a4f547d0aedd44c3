/*
 * Writes an InventoryCategoryTreeInput whose four fields are all Optional, so toJson emits
 * anywhere from zero to four name/value pairs into the caller's open object. When every field is
 * Absent nothing is written, and the enclosing object stays empty, as {}.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.InventoryCategoryTreeInput

/**
 * Writes a InventoryCategoryTreeInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object InventoryCategoryTreeInput_InputAdapter : Adapter<InventoryCategoryTreeInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InventoryCategoryTreeInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InventoryCategoryTreeInput,
  ) {
    if (value.schemaId is Optional.Present) {
      writer.name("schemaId")
      // NullableStringAdapter sends Present(null) as "schemaId": null, while Present("s1") writes
      // "s1".
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.schemaId)
    }
    if (value.materials is Optional.Present) {
      writer.name("materials")
      // BooleanAdapter has no nullable wrapper, so each boolean field that is sent is true or
      // false and never null. For example, Present(true) writes "materials": true.
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.materials)
    }
    if (value.locationBased is Optional.Present) {
      writer.name("locationBased")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.locationBased)
    }
    if (value.onlyPublished is Optional.Present) {
      writer.name("onlyPublished")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.onlyPublished)
    }
  }
}
