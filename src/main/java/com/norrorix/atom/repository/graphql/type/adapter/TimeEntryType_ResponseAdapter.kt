package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TimeEntryType

/**
 * Reads a TimeEntryType from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object TimeEntryType_ResponseAdapter : Adapter<TimeEntryType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TimeEntryType {
    val rawValue = reader.nextString()!!
    return TimeEntryType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TimeEntryType,
  ) {
    writer.value(value.rawValue)
  }
}
