/*
 * Writes a LocationDataFilterInput as GraphQL variable JSON and never reads one. Each field is
 * Optional and is written only when Present. fields nests one object per element through
 * LocationFieldFilterInput_InputAdapter, and the two milepost keys carry plain numbers.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.LocationDataFilterInput

object LocationDataFilterInput_InputAdapter : Adapter<LocationDataFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocationDataFilterInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LocationDataFilterInput
  ) {
    if (value.fields is Optional.Present) {
      writer.name("fields")
      // Unlike the lists in the other filters, elements here may be null, so Present(listOf(x,
      // null)) writes [{...}, null], with each non-null element wrapped in its own object by
      // obj().
      LocationFieldFilterInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.fields)
    }
    if (value.startMilepost is Optional.Present) {
      writer.name("startMilepost")
      // Present(12.5) writes 12.5. startMilepost and endMilepost are checked separately, so either
      // one can be sent without the other.
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.startMilepost)
    }
    if (value.endMilepost is Optional.Present) {
      writer.name("endMilepost")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.endMilepost)
    }
  }
}
