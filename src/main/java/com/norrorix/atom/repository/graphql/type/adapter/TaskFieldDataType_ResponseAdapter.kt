/*
 * Converts TaskFieldDataType between the enum and its JSON string form. On read, the raw string
 * goes through the enum's safeValueOf; on write, rawValue is emitted.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType

/**
 * Reads a TaskFieldDataType from its raw string (an unknown value becomes UNKNOWN__) and writes
 * its rawValue.
 */
object TaskFieldDataType_ResponseAdapter : Adapter<TaskFieldDataType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskFieldDataType {
    // The !! makes a JSON null fail here with an exception instead of reaching safeValueOf.
    val rawValue = reader.nextString()!!
    return TaskFieldDataType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskFieldDataType,
  ) {
    writer.value(value.rawValue)
  }
}
