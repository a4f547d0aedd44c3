package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TimeEntriesSubmitByUserMutation
import com.norrorix.atom.repository.graphql.type.adapter.TimeEntriesSubmitByUserInput_InputAdapter

/**
 * Writes the variables of TimeEntriesSubmitByUserMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object TimeEntriesSubmitByUserMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TimeEntriesSubmitByUserMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TimeEntriesSubmitByUserInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
