package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AddMaterialEntryMutation
import com.norrorix.atom.repository.graphql.type.adapter.MaterialEntryCreateInput_InputAdapter

/**
 * Writes the variables of AddMaterialEntryMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object AddMaterialEntryMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: AddMaterialEntryMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    MaterialEntryCreateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
