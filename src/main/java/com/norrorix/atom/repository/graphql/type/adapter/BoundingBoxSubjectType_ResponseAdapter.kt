/*
 * Maps BoundingBoxSubjectType to and from JSON. fromJson reads a single string token and toJson
 * writes one, so the value always occupies exactly one JSON scalar.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.BoundingBoxSubjectType

/**
 * Reads a BoundingBoxSubjectType from its raw string (an unknown value becomes UNKNOWN__) and
 * writes its rawValue.
 */
object BoundingBoxSubjectType_ResponseAdapter : Adapter<BoundingBoxSubjectType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      BoundingBoxSubjectType {
    // The !! throws NullPointerException if nextString yields null, so a null never reaches
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return BoundingBoxSubjectType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BoundingBoxSubjectType,
  ) {
    // Writes a bare JSON string, not an object.
    writer.value(value.rawValue)
  }
}
