package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetUsersQuery
import com.norrorix.atom.repository.graphql.type.adapter.UsersConnectionInput_InputAdapter

/**
 * Writes the variables of GetUsersQuery (input) under their GraphQL names; the caller opens and
 * closes the variables object.
 */
object GetUsersQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: GetUsersQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    UsersConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
