package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskAddMaterialAssetsMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskMaterialsAddInput_InputAdapter

/**
 * Writes the variables of TaskAddMaterialAssetsMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object TaskAddMaterialAssetsMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskAddMaterialAssetsMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskMaterialsAddInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
