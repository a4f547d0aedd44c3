package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TimeEntriesUpdateByApproverMutation
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntriesUpdateByApproverInput_InputAdapter

/**
 * Writes the variables of TimeEntriesUpdateByApproverMutation (input) under their GraphQL names;
 * the caller opens and closes the variables object.
 */
object TimeEntriesUpdateByApproverMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TimeEntriesUpdateByApproverMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TimeEntriesUpdateByApproverInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
