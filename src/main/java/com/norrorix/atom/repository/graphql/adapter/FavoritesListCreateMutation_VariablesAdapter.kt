package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoritesListCreateMutation
import com.norrorix.atom.repository.graphql.type.adapter.FavoritesListCreateInput_InputAdapter

/**
 * Writes the variables of FavoritesListCreateMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object FavoritesListCreateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: FavoritesListCreateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    FavoritesListCreateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
