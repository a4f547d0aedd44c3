/*
 * Sends the list of time entry inputs as one JSON array under the single variable input.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TimeEntriesBulkCreateMutation
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntryCreateInput_InputAdapter

/**
 * Writes the variables of TimeEntriesBulkCreateMutation (timeEntryCreateInputs, sent as "input");
 * the caller opens and closes the variables object.
 */
object TimeEntriesBulkCreateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TimeEntriesBulkCreateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The Kotlin property timeEntryCreateInputs is written under the GraphQL name input, and the
    // name has to be written before its value.
    writer.name("input")
    // list() writes a JSON array with one object per element, in list order, so an empty list
    // becomes [].
    TimeEntryCreateInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.timeEntryCreateInputs)
  }
}
