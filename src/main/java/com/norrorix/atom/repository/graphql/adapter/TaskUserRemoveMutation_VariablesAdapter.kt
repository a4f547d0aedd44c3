package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUserRemoveMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserRemoveInput_InputAdapter

/**
 * Writes the variables of TaskUserRemoveMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object TaskUserRemoveMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskUserRemoveMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskUserRemoveInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
