package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.WorkOrderTemplateSearchQuery
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderTemplateSearchInput_InputAdapter

/**
 * Writes the variables of WorkOrderTemplateSearchQuery (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object WorkOrderTemplateSearchQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: WorkOrderTemplateSearchQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    WorkOrderTemplateSearchInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
