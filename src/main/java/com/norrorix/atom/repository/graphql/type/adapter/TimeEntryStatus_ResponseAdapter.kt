/*
 * Converts TimeEntryStatus between the enum and a bare JSON string: fromJson reads one string
 * token and maps it with safeValueOf, and toJson writes rawValue.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus

/**
 * Reads a TimeEntryStatus from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object TimeEntryStatus_ResponseAdapter : Adapter<TimeEntryStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TimeEntryStatus {
    // nextString() returns a nullable String, and the !! turns a JSON null into an exception
    // instead of passing it on.
    val rawValue = reader.nextString()!!
    return TimeEntryStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TimeEntryStatus,
  ) {
    writer.value(value.rawValue)
  }
}
