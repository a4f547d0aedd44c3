/*
 * Writes a FavoritesListsTreeConnectionInput as GraphQL input object fields: userId always, then
 * subjectType, sortBy and isAscending when Present. FavoritesConnectionInput has the same four
 * fields, but here every optional goes through a nullable adapter. So Present(null) is sent as an
 * explicit JSON null, while Absent omits the key.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.FavoritesListsTreeConnectionInput

// Serializes [FavoritesListsTreeConnectionInput] as a GraphQL input object; only present optional fields are written.
object FavoritesListsTreeConnectionInput_InputAdapter : Adapter<FavoritesListsTreeConnectionInput> {
  /**
   * As an input-only type it cannot be read from JSON, and the call throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesListsTreeConnectionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoritesListsTreeConnectionInput) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    if(value.subjectType is Optional.Present) {
      writer.name("subjectType")
      // nullable() wraps the subject-type adapter, so a null subjectType is written as null rather
      // than passed to FavoriteSubjectType_ResponseAdapter.
      FavoriteSubjectType_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.subjectType)
    }
    if(value.sortBy is Optional.Present) {
      writer.name("sortBy")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.sortBy)
    }
    if(value.isAscending is Optional.Present) {
      writer.name("isAscending")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isAscending)
    }
  }
}
