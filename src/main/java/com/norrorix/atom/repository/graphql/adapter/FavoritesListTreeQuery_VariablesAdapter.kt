package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.FavoritesListTreeQuery
import com.norrorix.atom.repository.graphql.type.adapter.FavoritesListsTreeConnectionInput_InputAdapter

/**
 * Writes the variables of FavoritesListTreeQuery (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object FavoritesListTreeQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: FavoritesListTreeQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    FavoritesListsTreeConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
