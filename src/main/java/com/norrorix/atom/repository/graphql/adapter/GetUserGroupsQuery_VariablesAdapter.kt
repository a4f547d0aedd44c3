package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetUserGroupsQuery
import com.norrorix.atom.repository.graphql.type.adapter.UserGroupsConnectionInput_InputAdapter

/**
 * Writes the variables of GetUserGroupsQuery (param) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object GetUserGroupsQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: GetUserGroupsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("param")
    UserGroupsConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.param)
  }
}
