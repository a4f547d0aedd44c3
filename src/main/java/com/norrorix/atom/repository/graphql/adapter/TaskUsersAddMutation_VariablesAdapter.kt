package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUsersAddMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskUsersAddInput_InputAdapter

/**
 * Writes the variables of TaskUsersAddMutation (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object TaskUsersAddMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskUsersAddMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskUsersAddInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
