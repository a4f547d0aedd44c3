/*
 * Serializes a FavoritesListDeleteInput as exactly two string keys, userId then id, appended to a
 * JSON object that the caller has opened and will close. Both fields are required, so no Optional
 * checks are made.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.FavoritesListDeleteInput

/**
 * Writes a FavoritesListDeleteInput field by field; Absent optional fields are left out. Input
 * types are never read.
 */
object FavoritesListDeleteInput_InputAdapter : Adapter<FavoritesListDeleteInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FavoritesListDeleteInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FavoritesListDeleteInput,
  ) {
    // StringAdapter takes a non-null String, so each field is written as a JSON string and never
    // as null.
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
