package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUsersStatusUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskUsersStatusUpdateInput_InputAdapter

/**
 * Writes the variables of TaskUsersStatusUpdateMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object TaskUsersStatusUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskUsersStatusUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskUsersStatusUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
