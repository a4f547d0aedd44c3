package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.InventoryCategoriesSearchQuery
import com.norrorix.atom.repository.graphql.type.adapter.SearchCategoriesConnectionInput_InputAdapter

/**
 * Writes the variables of InventoryCategoriesSearchQuery (input) under their GraphQL names; the
 * caller opens and closes the variables object.
 */
object InventoryCategoriesSearchQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  fun serializeVariables(
    writer: JsonWriter,
    value: InventoryCategoriesSearchQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    SearchCategoriesConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
