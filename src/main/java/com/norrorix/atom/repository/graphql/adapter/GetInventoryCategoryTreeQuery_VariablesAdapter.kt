package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetInventoryCategoryTreeQuery
import com.norrorix.atom.repository.graphql.type.adapter.InventoryCategoryTreeInput_InputAdapter

/**
 * Writes the variables of GetInventoryCategoryTreeQuery (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object GetInventoryCategoryTreeQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: GetInventoryCategoryTreeQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    InventoryCategoryTreeInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
