/*
 * Reads and writes FavoriteSubjectType as a single JSON string. FavoriteCreateInput_InputAdapter
 * uses this toJson for its subjectType field.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType

/**
 * Reads a FavoriteSubjectType from its raw string (an unknown value becomes UNKNOWN__) and writes
 * its rawValue.
 */
object FavoriteSubjectType_ResponseAdapter : Adapter<FavoriteSubjectType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FavoriteSubjectType {
    // A null from nextString fails at the !! with NullPointerException rather than becoming a
    // constant.
    val rawValue = reader.nextString()!!
    return FavoriteSubjectType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FavoriteSubjectType,
  ) {
    // Only rawValue is written, with no surrounding object.
    writer.value(value.rawValue)
  }
}
