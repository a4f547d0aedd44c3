package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TimeEntryCreateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryCreateInput_InputAdapter

/**
 * Writes the variables of TimeEntryCreateMutation (input) under their GraphQL names; the caller
 * opens and closes the variables object.
 */
object TimeEntryCreateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TimeEntryCreateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TimeEntryCreateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
