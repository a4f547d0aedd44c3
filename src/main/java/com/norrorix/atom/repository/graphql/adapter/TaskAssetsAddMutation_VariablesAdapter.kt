package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskAssetsAddMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskAssetsAddInput_InputAdapter

/**
 * Writes the variables of TaskAssetsAddMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object TaskAssetsAddMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskAssetsAddMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskAssetsAddInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
