/*
 * Converts the favoritesListCreate mutation's JSON response into FavoritesListCreateMutation
 * objects and back, with one Apollo Adapter per object level. Data hands the top-level field to
 * FavoritesListCreate. FavoritesListCreate passes the favorites array to Favorite and the
 * createdBy object to CreatedBy, wrapping each in obj() (plus list() for the array) so the wrapper
 * opens and closes the braces and brackets. Each fromJson gathers fields into nullable locals in
 * whatever order they arrive and calls missingField for any that are still absent, and each toJson
 * writes the fields back in a fixed order. The objects keep no state between calls.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoritesListCreateMutation
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.adapter.FavoriteSubjectType_ResponseAdapter

object FavoritesListCreateMutation_ResponseAdapter {
    // Data
    object Data : Adapter<FavoritesListCreateMutation.Data> {
        /**
         * The position of each name in this list is the branch number matched in fromJson, so
         * adding or reordering a name means renumbering the when branches too.
         */
        val RESPONSE_NAMES = listOf("favoritesListCreate")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesListCreateMutation.Data {
            var favoritesListCreate: FavoritesListCreateMutation.FavoritesListCreate? = null

            // selectName matches keys by name, so fields may arrive in any order, and the loop
            // stops once it returns no index into RESPONSE_NAMES, meaning there is no further
            // field to read. A repeated key simply overwrites the earlier value.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() wraps the nested adapter so the object's begin and end are consumed
                    // around FavoritesListCreate.fromJson, which itself reads only name/value
                    // pairs.
                    0 -> favoritesListCreate = FavoritesListCreate.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // A null here means the key never appeared, and missingField then raises an error
            // instead of building Data without a required field.
            return FavoritesListCreateMutation.Data(
            favoritesListCreate = favoritesListCreate ?: missingField(reader, "favoritesListCreate")
            )
        }

        /**
         * Writes only the name/value pair; the surrounding braces come from whoever wraps this
         * adapter.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoritesListCreateMutation.Data) {
            writer.name("favoritesListCreate")
            FavoritesListCreate.obj().toJson(writer, customScalarAdapters, value.favoritesListCreate)
        }
    }

    // Favorite
    object Favorite : Adapter<FavoritesListCreateMutation.Favorite> {
        val RESPONSE_NAMES = listOf("id")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesListCreateMutation.Favorite {
            var id: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return FavoritesListCreateMutation.Favorite(
            id = id ?: missingField(reader, "id")
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoritesListCreateMutation.Favorite) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
        }
    }

    // FavoritesListCreate
    object FavoritesListCreate : Adapter<FavoritesListCreateMutation.FavoritesListCreate> {
        /**
         * Follows the same pattern with seven fields: index 0 is id and index 6 is createdBy,
         * matching the when branches below.
         */
        val RESPONSE_NAMES = listOf("id", "name", "subjectType", "favorites", "createdDate", "updatedDate", "createdBy")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesListCreateMutation.FavoritesListCreate {
            var id: String? = null
            var name: String? = null
            var subjectType: FavoriteSubjectType? = null
            var favorites: List<FavoritesListCreateMutation.Favorite>? = null
            var createdDate: Long? = null
            var updatedDate: Long? = null
            var createdBy: FavoritesListCreateMutation.CreatedBy? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> subjectType = FavoriteSubjectType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    // list() reads a JSON array and runs the obj()-wrapped Favorite once per
                    // element. An empty array yields an empty list, which is not null and so
                    // passes the check below.
                    3 -> favorites = Favorite.obj().list().fromJson(reader, customScalarAdapters)
                    // The adapter for the schema's Long scalar is looked up in
                    // customScalarAdapters on every read, so whatever adapter is registered for
                    // that type decides how createdDate and updatedDate are decoded.
                    4 -> createdDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
                    5 -> updatedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
                    6 -> createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Checks all seven fields in order, and the first one still null stops construction
            // through missingField.
            return FavoritesListCreateMutation.FavoritesListCreate(
            id = id ?: missingField(reader, "id"),
            name = name ?: missingField(reader, "name"),
            subjectType = subjectType ?: missingField(reader, "subjectType"),
            favorites = favorites ?: missingField(reader, "favorites"),
            createdDate = createdDate ?: missingField(reader, "createdDate"),
            updatedDate = updatedDate ?: missingField(reader, "updatedDate"),
            createdBy = createdBy ?: missingField(reader, "createdBy")
            )
        }

        /**
         * Writes the fields in the same key order as fromJson, using the same adapter for each
         * field as the reading side.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoritesListCreateMutation.FavoritesListCreate) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("subjectType")
            FavoriteSubjectType_ResponseAdapter.toJson(writer, customScalarAdapters, value.subjectType)
            writer.name("favorites")
            // Writes favorites as an array, with each element written as an object holding only
            // id.
            Favorite.obj().list().toJson(writer, customScalarAdapters, value.favorites)
            writer.name("createdDate")
            customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.createdDate)
            writer.name("updatedDate")
            customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.updatedDate)
            writer.name("createdBy")
            CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)
        }
    }

    // CreatedBy
    object CreatedBy : Adapter<FavoritesListCreateMutation.CreatedBy> {
        /**
         * CreatedBy reads id, firstName and lastName as plain strings, and all three are required.
         */
        val RESPONSE_NAMES = listOf("id", "firstName", "lastName")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesListCreateMutation.CreatedBy {
            var id: String? = null
            var firstName: String? = null
            var lastName: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return FavoritesListCreateMutation.CreatedBy(
            id = id ?: missingField(reader, "id"),
            firstName = firstName ?: missingField(reader, "firstName"),
            lastName = lastName ?: missingField(reader, "lastName")
            )
        }

        /**
         * The field order here matches RESPONSE_NAMES, though the reader does not depend on order.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FavoritesListCreateMutation.CreatedBy) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("firstName")
            StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
            writer.name("lastName")
            StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
        }
    }
}
