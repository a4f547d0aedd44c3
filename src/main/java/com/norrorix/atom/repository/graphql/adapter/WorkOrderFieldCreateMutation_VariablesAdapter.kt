package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.WorkOrderFieldCreateMutation
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderFieldCreateInput_InputAdapter

/**
 * Writes the variables of WorkOrderFieldCreateMutation (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object WorkOrderFieldCreateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: WorkOrderFieldCreateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    WorkOrderFieldCreateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
