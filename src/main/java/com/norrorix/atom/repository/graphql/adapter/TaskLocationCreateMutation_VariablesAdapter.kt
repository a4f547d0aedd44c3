package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskLocationCreateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskLocationCreateInput_InputAdapter

/**
 * Writes the variables of TaskLocationCreateMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object TaskLocationCreateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskLocationCreateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskLocationCreateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
