/*
 * Converts KmlExtendedDataType to and from one JSON string token. fromJson reads the string and
 * looks it up, and toJson writes the constant's rawValue.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.KmlExtendedDataType

/**
 * Reads a KmlExtendedDataType from its raw string (an unknown value becomes UNKNOWN__) and writes
 * its rawValue.
 */
object KmlExtendedDataType_ResponseAdapter : Adapter<KmlExtendedDataType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      KmlExtendedDataType {
    // The !! rejects a null string with NullPointerException before the lookup.
    val rawValue = reader.nextString()!!
    return KmlExtendedDataType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: KmlExtendedDataType,
  ) {
    // No object or array wraps the value.
    writer.value(value.rawValue)
  }
}
