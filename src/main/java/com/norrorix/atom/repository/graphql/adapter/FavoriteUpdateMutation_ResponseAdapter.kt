/*
 * Converts the favorite-update mutation response between JSON and FavoriteUpdateMutation models.
 * Data reads the favoriteUpdate object and passes it through obj(), which handles the object's
 * opening and closing, to FavoriteUpdate, which reads two required integer counts. Each fromJson
 * gathers fields in any order and builds the model only after its loop, failing through
 * missingField for any absent field; each toJson writes fields in a fixed order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoriteUpdateMutation

object FavoriteUpdateMutation_ResponseAdapter {
  /**
   * @see FavoriteUpdate
   */
  object Data : Adapter<FavoriteUpdateMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("favoriteUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteUpdateMutation.Data {
      // Required: a response without favoriteUpdate raises missingField rather than yielding a
      // null update.
      var _favoriteUpdate: FavoriteUpdateMutation.FavoriteUpdate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _favoriteUpdate = FavoriteUpdate.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return FavoriteUpdateMutation.Data(
        favoriteUpdate = _favoriteUpdate ?: missingField(reader, "favoriteUpdate")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoriteUpdateMutation.Data,
    ) {
      writer.name("favoriteUpdate")
      FavoriteUpdate.obj().toJson(writer, customScalarAdapters, value.favoriteUpdate)
    }
  }

  object FavoriteUpdate : Adapter<FavoriteUpdateMutation.FavoriteUpdate> {
    /**
     * selectName returns 0 for totalCount and 1 for totalUniqueFavorites, matching the branches
     * below.
     */
    val RESPONSE_NAMES: List<String> = listOf("totalCount", "totalUniqueFavorites")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoriteUpdateMutation.FavoriteUpdate {
      var _totalCount: Int? = null
      var _totalUniqueFavorites: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _totalUniqueFavorites = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Arguments are evaluated in order, so if both counts are absent the error names totalCount.
      return FavoriteUpdateMutation.FavoriteUpdate(
        totalCount = _totalCount ?: missingField(reader, "totalCount"),
        totalUniqueFavorites = _totalUniqueFavorites ?: missingField(reader, "totalUniqueFavorites")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FavoriteUpdateMutation.FavoriteUpdate,
    ) {
      // Both counts are written as plain JSON integers in the same order as RESPONSE_NAMES.
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("totalUniqueFavorites")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalUniqueFavorites)
    }
  }
}
