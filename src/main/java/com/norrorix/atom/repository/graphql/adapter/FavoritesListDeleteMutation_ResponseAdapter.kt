/*
 * Reads and writes the favoritesListDelete mutation's response, whose Data holds a single Boolean
 * field, using the same selectName loop and missingField check as the create adapters.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.FavoritesListDeleteMutation

object FavoritesListDeleteMutation_ResponseAdapter {
    // Data
    object Data : Adapter<FavoritesListDeleteMutation.Data> {
        val RESPONSE_NAMES = listOf("favoritesListDelete")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesListDeleteMutation.Data {
            var favoritesListDelete: Boolean? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // BooleanAdapter reads the JSON true or false, and the loop exits when
                    // selectName finds no further matching key.
                    0 -> favoritesListDelete = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // If the key never appeared, missingField raises an error, so a Data that does get
            // built never lacks the value.
            return FavoritesListDeleteMutation.Data(
            favoritesListDelete = favoritesListDelete ?: missingField(reader, "favoritesListDelete")
            )
        }

        /**
         * Writes only the name/value pair; any enclosing object is written by the caller.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoritesListDeleteMutation.Data) {
            writer.name("favoritesListDelete")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.favoritesListDelete)
        }
    }
}
