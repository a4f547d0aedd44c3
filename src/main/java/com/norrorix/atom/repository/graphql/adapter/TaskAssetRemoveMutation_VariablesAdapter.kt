package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskAssetRemoveMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskAssetRemoveInput_InputAdapter

/**
 * Writes the variables of TaskAssetRemoveMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object TaskAssetRemoveMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskAssetRemoveMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskAssetRemoveInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
