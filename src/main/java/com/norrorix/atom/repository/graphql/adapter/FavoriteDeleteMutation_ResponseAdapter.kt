/*
 * Converts the favorite-delete mutation response, whose only field is the required boolean
 * favoriteDelete, between JSON and FavoriteDeleteMutation.Data. fromJson reads fields until
 * selectName returns an unlisted index, then fails through missingField if favoriteDelete never
 * appeared; toJson writes the single name and value.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.FavoriteDeleteMutation

object FavoriteDeleteMutation_ResponseAdapter {
  object Data : Adapter<FavoriteDeleteMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("favoriteDelete")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteDeleteMutation.Data {
      // Null until the key is read, so an absent favoriteDelete is reported as missing instead of
      // defaulting to false.
      var _favoriteDelete: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _favoriteDelete = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoriteDeleteMutation.Data(
        favoriteDelete = _favoriteDelete ?: missingField(reader, "favoriteDelete")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoriteDeleteMutation.Data,
    ) {
      writer.name("favoriteDelete")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.favoriteDelete)
    }
  }
}
