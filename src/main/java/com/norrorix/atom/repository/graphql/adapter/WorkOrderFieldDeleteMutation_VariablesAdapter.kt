package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.WorkOrderFieldDeleteMutation
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderFieldDeleteInput_InputAdapter

/**
 * Writes the variables of WorkOrderFieldDeleteMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object WorkOrderFieldDeleteMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: WorkOrderFieldDeleteMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    WorkOrderFieldDeleteInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
