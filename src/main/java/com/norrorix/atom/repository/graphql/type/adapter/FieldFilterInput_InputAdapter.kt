/*
 * Serializes a FieldFilterInput into the JSON for a GraphQL variable, and reading one back throws.
 * toJson writes keys into an object its caller has already opened, because it never calls
 * beginObject or endObject itself. GeneralTaskFiltersInput_InputAdapter reaches it through obj(),
 * which supplies that wrapping. id is always written, and each other key appears only when its
 * Optional is Present.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.FieldFilterInput

object FieldFilterInput_InputAdapter : Adapter<FieldFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FieldFilterInput {
    // Input objects only go out in requests, so parsing one from a response is treated as misuse
    // and fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FieldFilterInput
  ) {
    writer.name("id")
    // id is neither Optional nor nullable, so it is written unconditionally and before any
    // optional key.
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // Absent leaves the key out entirely, while Present(null) still writes the key with an
    // explicit JSON null.
    if (value.valueStart is Optional.Present) {
      writer.name("valueStart")
      // NullableAnyAdapter writes whatever the value holds (string, number, map or list) in its
      // JSON form, so these bounds are untyped.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.valueStart)
    }
    if (value.valueEnd is Optional.Present) {
      writer.name("valueEnd")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.valueEnd)
    }
    if (value.value is Optional.Present) {
      writer.name("value")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.value)
    }
    if (value.values is Optional.Present) {
      writer.name("values")
      // Present(listOf("a","b")) writes ["a","b"] and Present(null) writes null, but elements of
      // the list cannot be null.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.values)
    }
  }
}
