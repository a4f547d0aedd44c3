package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.BasicSchemasQuery
import com.norrorix.atom.repository.graphql.type.adapter.BasicSchemasInputConnectionInput_InputAdapter

/**
 * Writes the variables of BasicSchemasQuery (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object BasicSchemasQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: BasicSchemasQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    BasicSchemasInputConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
