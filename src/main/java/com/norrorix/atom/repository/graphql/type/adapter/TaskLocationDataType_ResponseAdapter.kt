/*
 * Maps TaskLocationDataType to and from a bare JSON string. Reading takes the next string token
 * and resolves it through safeValueOf; writing emits rawValue with no wrapping object.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType

/**
 * Reads a TaskLocationDataType from its raw string (an unknown value becomes UNKNOWN__) and writes
 * its rawValue.
 */
object TaskLocationDataType_ResponseAdapter : Adapter<TaskLocationDataType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskLocationDataType {
    // nextString() consumes exactly one token, and a JSON null there trips the !! and throws.
    val rawValue = reader.nextString()!!
    return TaskLocationDataType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskLocationDataType,
  ) {
    writer.value(value.rawValue)
  }
}
