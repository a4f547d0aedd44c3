package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskBoundingBoxQuery
import com.norrorix.atom.repository.graphql.type.adapter.TaskBoundingBoxInput_InputAdapter

/**
 * Writes the variables of TaskBoundingBoxQuery (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object TaskBoundingBoxQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskBoundingBoxQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskBoundingBoxInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
