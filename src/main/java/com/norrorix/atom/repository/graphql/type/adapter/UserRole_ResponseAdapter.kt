package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.UserRole

/**
 * Reads a UserRole from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object UserRole_ResponseAdapter : Adapter<UserRole> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserRole {
    val rawValue = reader.nextString()!!
    return UserRole.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserRole,
  ) {
    writer.value(value.rawValue)
  }
}
