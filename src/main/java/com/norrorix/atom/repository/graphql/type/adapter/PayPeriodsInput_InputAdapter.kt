/*
 * Writes a PayPeriodsInput as two required entries, year and currentDate, inside an object the
 * caller has opened. Neither field is Optional, so both keys appear every time.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.PayPeriodsInput

/**
 * Writes a PayPeriodsInput field by field; Absent optional fields are left out. Input types are
 * never read.
 */
object PayPeriodsInput_InputAdapter : Adapter<PayPeriodsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PayPeriodsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PayPeriodsInput,
  ) {
    writer.name("year")
    // year is written as a JSON integer.
    IntAdapter.toJson(writer, customScalarAdapters, value.year)
    writer.name("currentDate")
    // currentDate goes through whatever adapter customScalarAdapters returns for the Long custom
    // scalar type, so the adapter registered there decides its JSON form.
    customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.currentDate)
  }
}
