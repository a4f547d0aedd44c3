package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.SubjectType

/**
 * Reads a SubjectType from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object SubjectType_ResponseAdapter : Adapter<SubjectType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SubjectType {
    val rawValue = reader.nextString()!!
    return SubjectType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SubjectType,
  ) {
    writer.value(value.rawValue)
  }
}
