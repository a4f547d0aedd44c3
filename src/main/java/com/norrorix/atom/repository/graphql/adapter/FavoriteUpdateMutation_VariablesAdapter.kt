package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoriteUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.FavoriteUpdateInput_InputAdapter

/**
 * Writes the variables of FavoriteUpdateMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object FavoriteUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: FavoriteUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    FavoriteUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
