package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsSearchQuery
import com.norrorix.atom.repository.graphql.type.adapter.SearchAssetsConnectionInput_InputAdapter

/**
 * Writes the variables of AssetsSearchQuery (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object AssetsSearchQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: AssetsSearchQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    SearchAssetsConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
