package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskUpdateInput_InputAdapter

/**
 * Writes the variables of TaskUpdateMutation (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object TaskUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
