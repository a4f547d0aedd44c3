package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUserGroupUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserGroupUpdateInput_InputAdapter

/**
 * Writes the variables of TaskUserGroupUpdateMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object TaskUserGroupUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskUserGroupUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskUserGroupUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
