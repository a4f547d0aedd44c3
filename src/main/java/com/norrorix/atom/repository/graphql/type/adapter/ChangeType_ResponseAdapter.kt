package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.ChangeType

/**
 * Reads a ChangeType from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object ChangeType_ResponseAdapter : Adapter<ChangeType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ChangeType {
    val rawValue = reader.nextString()!!
    return ChangeType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChangeType,
  ) {
    writer.value(value.rawValue)
  }
}
