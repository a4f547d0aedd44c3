package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryUpdate_InputAdapter

/**
 * Writes the variables of TimeEntryUpdateMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object TimeEntryUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TimeEntryUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TimeEntryUpdate_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
