package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskLocationUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskLocationUpdateInput_InputAdapter

/**
 * Writes the variables of TaskLocationUpdateMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object TaskLocationUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskLocationUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskLocationUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
