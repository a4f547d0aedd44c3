package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.MapQuery
import com.norrorix.atom.repository.graphql.type.adapter.MapInput_InputAdapter

/**
 * Writes the variables of MapQuery (input) under their GraphQL names; the caller opens and closes
 * the variables object.
 */
object MapQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: MapQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    MapInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
