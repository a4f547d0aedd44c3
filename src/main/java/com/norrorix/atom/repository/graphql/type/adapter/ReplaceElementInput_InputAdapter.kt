/*
 * Serializes a ReplaceElementInput as three required strings, elementId, destinationParentAssetId
 * and replacementElementId. They are written in that order into an object the caller has already
 * begun.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.ReplaceElementInput

/**
 * Writes a ReplaceElementInput field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object ReplaceElementInput_InputAdapter : Adapter<ReplaceElementInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ReplaceElementInput {
    // Calling fromJson always fails with IllegalStateException, and the reader is left untouched.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReplaceElementInput,
  ) {
    writer.name("elementId")
    StringAdapter.toJson(writer, customScalarAdapters, value.elementId)
    writer.name("destinationParentAssetId")
    // Unlike MoveElementInput, destinationParentAssetId is required and non-null here, so it is
    // written unconditionally with StringAdapter.
    StringAdapter.toJson(writer, customScalarAdapters, value.destinationParentAssetId)
    writer.name("replacementElementId")
    StringAdapter.toJson(writer, customScalarAdapters, value.replacementElementId)
  }
}
