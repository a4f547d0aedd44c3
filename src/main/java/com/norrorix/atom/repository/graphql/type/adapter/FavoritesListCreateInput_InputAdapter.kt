/*
 * Writes a FavoritesListCreateInput as GraphQL input object fields in the order name, subjectId,
 * subjectType, subjectName, userId. name, subjectType and userId are written unconditionally.
 * subjectId and subjectName appear only when Present and, since they use StringAdapter, never as
 * null.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.FavoritesListCreateInput

// Serializes [FavoritesListCreateInput] as a GraphQL input object; only present optional fields are written.
object FavoritesListCreateInput_InputAdapter : Adapter<FavoritesListCreateInput> {
  /**
   * Only serialization is supported, and reading throws an IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesListCreateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoritesListCreateInput) {
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    if(value.subjectId is Optional.Present) {
      writer.name("subjectId")
      // Example: with subjectId = Optional.Absent the key is left out, and the output holds name,
      // subjectType, subjectName if Present, and userId.
      StringAdapter.present().toJson(writer, customScalarAdapters, value.subjectId)
    }
    writer.name("subjectType")
    FavoriteSubjectType_ResponseAdapter.toJson(writer, customScalarAdapters, value.subjectType)
    if(value.subjectName is Optional.Present) {
      writer.name("subjectName")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.subjectName)
    }
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
  }
}
