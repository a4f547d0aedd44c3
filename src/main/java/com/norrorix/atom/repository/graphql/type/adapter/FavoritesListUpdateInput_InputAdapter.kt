/*
 * Writes a FavoritesListUpdateInput as three required string entries, in the order userId, id,
 * name, inside an object opened by the caller. Nothing is skipped because none of the fields is
 * Optional.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.FavoritesListUpdateInput

/**
 * Writes a FavoritesListUpdateInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object FavoritesListUpdateInput_InputAdapter : Adapter<FavoritesListUpdateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FavoritesListUpdateInput {
    // Any attempt to parse this type from JSON ends in IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FavoritesListUpdateInput,
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // name is written last. Changing the key order here changes only the JSON text, since JSON
    // object keys are unordered.
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
