/*
 * Turns AssetRouteDataType values into JSON strings and back, handing the lookup on read to the
 * enum's safeValueOf.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.AssetRouteDataType

/**
 * Reads a AssetRouteDataType from its raw string (an unknown value becomes UNKNOWN__) and writes
 * its rawValue.
 */
object AssetRouteDataType_ResponseAdapter : Adapter<AssetRouteDataType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AssetRouteDataType {
    // A JSON null fails the !! with a NullPointerException instead of becoming UNKNOWN__.
    val rawValue = reader.nextString()!!
    return AssetRouteDataType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AssetRouteDataType,
  ) {
    // Only the constant's rawValue is written, so a value read as UNKNOWN__ does not send back its
    // original string.
    writer.value(value.rawValue)
  }
}
