package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.WorkOrderFieldUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderFieldUpdateInput_InputAdapter

/**
 * Writes the variables of WorkOrderFieldUpdateMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object WorkOrderFieldUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: WorkOrderFieldUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    WorkOrderFieldUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
