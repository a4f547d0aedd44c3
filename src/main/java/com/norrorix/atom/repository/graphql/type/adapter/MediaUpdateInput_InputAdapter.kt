/*
 * Serializes a media update into GraphQL input JSON and rejects reads. The non-null id is always
 * written first. name, description and capturedDate follow only when Present, so a caller can
 * change one attribute without sending keys for the others.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.MediaUpdateInput

object MediaUpdateInput_InputAdapter : Adapter<MediaUpdateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MediaUpdateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MediaUpdateInput,
  ) {
    writer.name("id")
    // StringAdapter takes a non-null String, so unlike the optional fields below, id cannot be
    // sent as null.
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.name)
    }
    if (value.description is Optional.Present) {
      writer.name("description")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.description)
    }
    if (value.capturedDate is Optional.Present) {
      writer.name("capturedDate")
      // capturedDate goes through the same registered custom-scalar adapter as the Long dates in
      // the material-entry inputs. It is made nullable so that Present(null) writes an explicit
      // null.
      customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().present().toJson(writer, customScalarAdapters, value.capturedDate)
    }
  }
}
