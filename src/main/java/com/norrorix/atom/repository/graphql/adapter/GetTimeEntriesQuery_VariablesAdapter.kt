package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntriesConnectionInput_InputAdapter

/**
 * Writes the variables of GetTimeEntriesQuery (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object GetTimeEntriesQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: GetTimeEntriesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TimeEntriesConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
