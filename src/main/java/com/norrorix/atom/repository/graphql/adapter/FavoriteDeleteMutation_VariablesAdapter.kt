package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoriteDeleteMutation
import com.norrorix.atom.repository.graphql.type.adapter.FavoriteDeleteInput_InputAdapter

/**
 * Writes the variables of FavoriteDeleteMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object FavoriteDeleteMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: FavoriteDeleteMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    FavoriteDeleteInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
