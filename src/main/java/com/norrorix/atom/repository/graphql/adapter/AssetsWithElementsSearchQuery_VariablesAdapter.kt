package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.AssetsWithElementsSearchQuery
import com.norrorix.atom.repository.graphql.type.adapter.SearchAssetsWithElementsConnectionInput_InputAdapter

object AssetsWithElementsSearchQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: AssetsWithElementsSearchQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Only a name and value are written, so the caller must already have opened the variables
    // object; obj() then encloses the search input's fields in their own nested JSON object.
    writer.name("input")
    SearchAssetsWithElementsConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
