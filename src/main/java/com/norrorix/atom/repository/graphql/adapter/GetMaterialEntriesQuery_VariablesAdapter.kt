package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery
import com.norrorix.atom.repository.graphql.type.adapter.MaterialEntriesConnectionInput_InputAdapter

/**
 * Writes the variables of GetMaterialEntriesQuery (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object GetMaterialEntriesQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: GetMaterialEntriesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    MaterialEntriesConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
