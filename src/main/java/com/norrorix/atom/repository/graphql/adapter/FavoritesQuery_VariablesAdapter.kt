package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoritesQuery
import com.norrorix.atom.repository.graphql.type.adapter.FavoritesConnectionInput_InputAdapter

/**
 * Writes the variables of FavoritesQuery (input) under their GraphQL names; the caller opens and
 * closes the variables object.
 */
object FavoritesQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: FavoritesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    FavoritesConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
