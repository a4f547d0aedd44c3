/*
 * Writes a FavoritesConnectionInput as GraphQL input object fields: userId always, then
 * subjectType, sortBy and isAscending only when Present. The optional fields use non-nullable
 * adapters, so they can be left out but never sent as an explicit null.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.FavoritesConnectionInput

// Serializes [FavoritesConnectionInput] as a GraphQL input object; only present optional fields are written.
object FavoritesConnectionInput_InputAdapter : Adapter<FavoritesConnectionInput> {
  /**
   * This adapter has no read path, and decoding throws an IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoritesConnectionInput) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    if(value.subjectType is Optional.Present) {
      writer.name("subjectType")
      // subjectType is written through FavoriteSubjectType_ResponseAdapter, the same adapter the
      // two favorites-list inputs use for this field.
      FavoriteSubjectType_ResponseAdapter.present().toJson(writer, customScalarAdapters, value.subjectType)
    }
    if(value.sortBy is Optional.Present) {
      writer.name("sortBy")
      // StringAdapter is used here rather than NullableStringAdapter, so the type does not allow
      // Present(null), unlike sortBy in FavoritesListsTreeConnectionInput.
      StringAdapter.present().toJson(writer, customScalarAdapters, value.sortBy)
    }
    if(value.isAscending is Optional.Present) {
      writer.name("isAscending")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.isAscending)
    }
  }
}
