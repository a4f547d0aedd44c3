/*
 * Serializes the two variables of GetTimeEntryApproverUserGroupsQuery into a JSON object the
 * caller has already begun. The id string is written directly, then the input object goes through
 * its obj()-wrapped generated adapter, and both are written on every call.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetTimeEntryApproverUserGroupsQuery
import com.norrorix.atom.repository.graphql.type.adapter.UserInput_InputAdapter

/**
 * Writes the variables of GetTimeEntryApproverUserGroupsQuery (id, input) under their GraphQL
 * names; the caller opens and closes the variables object.
 */
object GetTimeEntryApproverUserGroupsQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: GetTimeEntryApproverUserGroupsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Each value must follow its own name call, because the writer pairs a value with the most
    // recent name.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("input")
    UserInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
