package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.FieldViewType

/**
 * Reads a FieldViewType from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object FieldViewType_ResponseAdapter : Adapter<FieldViewType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FieldViewType {
    val rawValue = reader.nextString()!!
    return FieldViewType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FieldViewType,
  ) {
    writer.value(value.rawValue)
  }
}
