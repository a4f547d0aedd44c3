package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.MediaUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.MediaUpdateInput_InputAdapter

/**
 * Writes the variables of MediaUpdateMutation (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object MediaUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: MediaUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    MediaUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
