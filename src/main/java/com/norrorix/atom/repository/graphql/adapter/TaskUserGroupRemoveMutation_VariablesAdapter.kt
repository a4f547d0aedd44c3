package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUserGroupRemoveMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserGroupRemoveInput_InputAdapter

/**
 * Writes the variables of TaskUserGroupRemoveMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object TaskUserGroupRemoveMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskUserGroupRemoveMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskUserGroupRemoveInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
