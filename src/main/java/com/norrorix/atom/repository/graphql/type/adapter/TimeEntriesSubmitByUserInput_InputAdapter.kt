/*
 * Serializes a time range made of dateStart and dateEnd, both of the custom scalar Long and held
 * as kotlin.Long. Neither is written by a built-in adapter; each is looked up in
 * customScalarAdapters by the scalar's type.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TimeEntriesSubmitByUserInput

/**
 * Writes a TimeEntriesSubmitByUserInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object TimeEntriesSubmitByUserInput_InputAdapter : Adapter<TimeEntriesSubmitByUserInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TimeEntriesSubmitByUserInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TimeEntriesSubmitByUserInput,
  ) {
    writer.name("dateStart")
    // The lookup runs for each field on every call. So the JSON form of these values depends
    // entirely on the adapter held in customScalarAdapters for that scalar type, not on this file.
    customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.dateStart)
    writer.name("dateEnd")
    customScalarAdapters.responseAdapterFor<kotlin.Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.dateEnd)
  }
}
