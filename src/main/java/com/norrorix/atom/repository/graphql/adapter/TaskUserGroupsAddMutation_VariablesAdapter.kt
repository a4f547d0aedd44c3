package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskUserGroupsAddMutation
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserGroupsAddInput_InputAdapter

/**
 * Writes the variables of TaskUserGroupsAddMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object TaskUserGroupsAddMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskUserGroupsAddMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskUserGroupsAddInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
