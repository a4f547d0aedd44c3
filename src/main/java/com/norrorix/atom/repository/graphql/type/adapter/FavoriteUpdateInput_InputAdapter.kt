/*
 * Writes a FavoriteUpdateInput as name/value pairs into an object the caller opened. userId and id
 * are always written, and listIds is appended only when it is Present.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.FavoriteUpdateInput

/**
 * Writes a FavoriteUpdateInput field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object FavoriteUpdateInput_InputAdapter : Adapter<FavoriteUpdateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FavoriteUpdateInput {
    // Always throws, because input objects are only ever serialized.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FavoriteUpdateInput,
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    if (value.listIds is Optional.Present) {
      writer.name("listIds")
      // Unlike FavoriteCreateInput, there is no nullable() wrapper here, so a Present list is
      // non-null. Present(listOf("a")) writes ["a"] and Present(emptyList()) writes [].
      StringAdapter.list().present().toJson(writer, customScalarAdapters, value.listIds)
    }
  }
}
