/*
 * Turns the JSON response of the favorites-list update mutation into
 * FavoritesListUpdateMutation.Data and back. Data reads the single top-level field and hands its
 * nested object to FavoritesListUpdate, which fills id, name and subjectType, the last through
 * FavoriteSubjectType_ResponseAdapter. Both fromJson methods read names from an object that is
 * already open and leave their loop on any selectName result outside their RESPONSE_NAMES indexes.
 * Each required field still null after the loop makes missingField raise an error. toJson writes
 * the same fields back in a fixed order, whatever order they arrived in.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoritesListUpdateMutation
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.adapter.FavoriteSubjectType_ResponseAdapter

public object FavoritesListUpdateMutation_ResponseAdapter {
  /**
   * @return
   * com.norrorix.atom.repository.graphql.FavoritesListUpdateMutation.Data
   */
  public object Data : Adapter<FavoritesListUpdateMutation.Data> {
    /**
     * Order matters here: selectName returns a position in this list, and the when branches below
     * are keyed on those positions, so adding or reordering names means changing the branches with
     * it.
     */
    public val RESPONSE_NAMES: List<String> = listOf("favoritesListUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesListUpdateMutation.Data {
      var _favoritesListUpdate: FavoritesListUpdateMutation.FavoritesListUpdate? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around FavoritesListUpdate.fromJson,
          // which reads only the fields inside it; if the key appears twice, the later object
          // replaces the earlier one.
          0 -> _favoritesListUpdate =
              FavoritesListUpdate.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      val _favoritesListUpdate_1 = _favoritesListUpdate

      // A response without favoritesListUpdate fails here instead of producing Data with a null
      // field.
      if (_favoritesListUpdate_1 == null) {
        missingField(reader, "favoritesListUpdate")
      }

      return FavoritesListUpdateMutation.Data(
        favoritesListUpdate = _favoritesListUpdate_1
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesListUpdateMutation.Data,
    ) {
      writer.name("favoritesListUpdate")
      FavoritesListUpdate.obj().toJson(writer, customScalarAdapters,
          value.favoritesListUpdate)
    }
  }

  /**
   * @return
   * com.norrorix.atom.repository.graphql.FavoritesListUpdateMutation.FavoritesListUpdate
   */
  public object FavoritesListUpdate : Adapter<FavoritesListUpdateMutation.FavoritesListUpdate> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "subjectType")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FavoritesListUpdateMutation.FavoritesListUpdate {
      var _id: String? = null
      var _name: String? = null
      var _subjectType: FavoriteSubjectType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Decoded by FavoriteSubjectType_ResponseAdapter rather than StringAdapter, so the
          // property holds a FavoriteSubjectType value.
          2 -> _subjectType =
              FavoriteSubjectType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val _id_1 = _id

      // The checks run in the order id, name, subjectType, and missingField raises an error at the
      // first one that fails, so a response lacking both name and subjectType reports name.
      if (_id_1 == null) {
        missingField(reader, "id")
      }

      val _name_1 = _name

      if (_name_1 == null) {
        missingField(reader, "name")
      }

      val _subjectType_1 = _subjectType

      if (_subjectType_1 == null) {
        missingField(reader, "subjectType")
      }

      return FavoritesListUpdateMutation.FavoritesListUpdate(
        id = _id_1,
        name = _name_1,
        subjectType = _subjectType_1
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesListUpdateMutation.FavoritesListUpdate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("subjectType")
      FavoriteSubjectType_ResponseAdapter.toJson(writer, customScalarAdapters, value.subjectType)
    }
  }
}
