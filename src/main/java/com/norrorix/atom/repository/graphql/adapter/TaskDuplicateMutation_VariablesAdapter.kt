package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.TaskDuplicateMutation

/**
 * Writes the variables of TaskDuplicateMutation (workOrderId, taskId) under their GraphQL names;
 * the caller opens and closes the variables object.
 */
object TaskDuplicateMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskDuplicateMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("workOrderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.workOrderId)
    writer.name("taskId")
    StringAdapter.toJson(writer, customScalarAdapters, value.taskId)
  }
}
