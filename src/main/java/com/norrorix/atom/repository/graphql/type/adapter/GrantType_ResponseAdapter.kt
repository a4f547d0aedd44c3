package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.GrantType

/**
 * Reads a GrantType from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object GrantType_ResponseAdapter : Adapter<GrantType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrantType {
    val rawValue = reader.nextString()!!
    return GrantType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GrantType,
  ) {
    writer.value(value.rawValue)
  }
}
