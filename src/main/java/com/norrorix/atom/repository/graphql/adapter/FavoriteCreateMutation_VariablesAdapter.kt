package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoriteCreateMutation
import com.norrorix.atom.repository.graphql.type.adapter.FavoriteCreateInput_InputAdapter

/**
 * Writes the variables of FavoriteCreateMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object FavoriteCreateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: FavoriteCreateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    FavoriteCreateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
