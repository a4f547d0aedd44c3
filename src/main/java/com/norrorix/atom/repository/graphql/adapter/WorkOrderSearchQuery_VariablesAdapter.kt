package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrdersConnectionInput_InputAdapter

/**
 * Writes the variables of WorkOrderSearchQuery (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object WorkOrderSearchQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: WorkOrderSearchQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    WorkOrdersConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
