package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.LocationType

/**
 * Reads a LocationType from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object LocationType_ResponseAdapter : Adapter<LocationType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LocationType {
    val rawValue = reader.nextString()!!
    return LocationType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LocationType,
  ) {
    writer.value(value.rawValue)
  }
}
