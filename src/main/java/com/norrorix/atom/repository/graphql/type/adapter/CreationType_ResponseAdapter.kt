package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.CreationType

/**
 * Reads a CreationType from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object CreationType_ResponseAdapter : Adapter<CreationType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreationType {
    val rawValue = reader.nextString()!!
    return CreationType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreationType,
  ) {
    writer.value(value.rawValue)
  }
}
