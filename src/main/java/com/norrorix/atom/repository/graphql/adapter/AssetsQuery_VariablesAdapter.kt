package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsQuery
import com.norrorix.atom.repository.graphql.type.adapter.AssetsConnectionInput_InputAdapter

/**
 * Writes the variables of AssetsQuery (input) under their GraphQL names; the caller opens and
 * closes the variables object.
 */
object AssetsQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: AssetsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    AssetsConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
