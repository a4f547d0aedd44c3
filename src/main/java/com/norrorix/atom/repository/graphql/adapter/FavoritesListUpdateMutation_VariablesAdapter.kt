package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoritesListUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.FavoritesListUpdateInput_InputAdapter

/**
 * Writes the variables of FavoritesListUpdateMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object FavoritesListUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: FavoritesListUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    FavoritesListUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
