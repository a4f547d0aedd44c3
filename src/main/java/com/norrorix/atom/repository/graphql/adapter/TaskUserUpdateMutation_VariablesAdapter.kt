package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUserUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserUpdateInput_InputAdapter

/**
 * Writes the variables of TaskUserUpdateMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object TaskUserUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskUserUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskUserUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
