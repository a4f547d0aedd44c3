package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskLocationsQuery
import com.norrorix.atom.repository.graphql.type.adapter.TaskLocationsConnectionInput_InputAdapter

/**
 * Writes the variables of TaskLocationsQuery (input) under their GraphQL names; the caller opens
 * and closes the variables object.
 */
object TaskLocationsQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: TaskLocationsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    TaskLocationsConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
