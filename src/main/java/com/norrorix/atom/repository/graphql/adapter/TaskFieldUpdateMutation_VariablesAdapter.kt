package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskFieldUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskFieldUpdateInput_InputAdapter

/**
 * Writes the variables of TaskFieldUpdateMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object TaskFieldUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskFieldUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskFieldUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
