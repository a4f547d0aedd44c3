package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.ClientType

/**
 * Reads a ClientType from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object ClientType_ResponseAdapter : Adapter<ClientType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ClientType {
    val rawValue = reader.nextString()!!
    return ClientType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClientType,
  ) {
    writer.value(value.rawValue)
  }
}
