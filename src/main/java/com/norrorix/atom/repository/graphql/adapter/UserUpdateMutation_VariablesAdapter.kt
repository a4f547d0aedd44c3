package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.UserUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.UserUpdateInput_InputAdapter

/**
 * Writes the variables of UserUpdateMutation (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object UserUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: UserUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    UserUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
