package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.UpdateMaterialEntryMutation
import com.norrorix.atom.repository.graphql.type.adapter.MaterialEntryUpdate_InputAdapter

/**
 * Writes the variables of UpdateMaterialEntryMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object UpdateMaterialEntryMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: UpdateMaterialEntryMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    MaterialEntryUpdate_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
