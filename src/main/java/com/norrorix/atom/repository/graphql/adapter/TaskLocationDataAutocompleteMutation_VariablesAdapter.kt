package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskLocationDataAutocompleteMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskLocationSimpleInput_InputAdapter

/**
 * Writes the variables of TaskLocationDataAutocompleteMutation (input) under their GraphQL names;
 * the caller opens and closes the variables object.
 */
object TaskLocationDataAutocompleteMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskLocationDataAutocompleteMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskLocationSimpleInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
