package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.WorkOrderUpdateMutation
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderUpdateInput_InputAdapter

/**
 * Writes the variables of WorkOrderUpdateMutation (workOrder) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object WorkOrderUpdateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: WorkOrderUpdateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("workOrder")
    WorkOrderUpdateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.workOrder)
  }
}
