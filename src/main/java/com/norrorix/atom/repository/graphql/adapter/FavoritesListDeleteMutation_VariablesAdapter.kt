package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoritesListDeleteMutation
import com.norrorix.atom.repository.graphql.type.adapter.FavoritesListDeleteInput_InputAdapter

/**
 * Writes the variables of FavoritesListDeleteMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object FavoritesListDeleteMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: FavoritesListDeleteMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    FavoritesListDeleteInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
